/*
 * Shows a full-screen tutorial over the host activity that names the active ride's passenger and
 * plays an arrow slide-up animation. The "got it" view clears full screen, removes the fragment
 * and records in Preferences that the tutorial was displayed. When the view is destroyed, a
 * free-now availability update is sent unless the availability manager reports busy.
 */
package br.com.mitario.ui.fragments.tutorial;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.data.net.okhttp.driver.DriverEndpointImpl;
import br.com.mitario.data.preferences.Preferences;
import br.com.mitario.data.repository.DriverAvailabilityRepositoryImpl;
import br.com.mitario.data.repository.cache.DriverAvailabilityCache;
import br.com.mitario.domain.manager.AvailabilityManager;
import br.com.mitario.domain.repository.DriverAvailabilityRepository;
import br.com.mitario.shared.presentation.di.Injectable;
import br.com.mitario.ui.fragments.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zopim.android.sdk.anim.AnimationListenerAdapter;

import javax.inject.Inject;

public class TutorialFragment extends BaseFragment implements Injectable {

  @BindView(R.id.arrow_up)
  ImageView mArrowUp;
  @BindView(R.id.tv_passenger_name)
  TextView mPassengerName;

  private Animation mAnimationSlideUp;
  /**
   * Built in onViewCreated and read in onDestroyView, which relies on the view having been created
   * first.
   */
  private DriverAvailabilityRepository mDriverAvailabilityRepository;

  @Inject
  Preferences mPreferences;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_tutorial, container, false);
    // The fullscreen flag is set on the host window and cleared again when the view is destroyed.
    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mDriverAvailabilityRepository = new DriverAvailabilityRepositoryImpl(new DriverEndpointImpl(),
        DriverAvailabilityCache.INSTANCE);

    // Reads the passenger name from the active ride in AppState, so a ride with a passenger is
    // expected to be active here.
    mPassengerName.setText(AppState.getInstance().getActiveRide().passenger.getName());

    slideUpArrow();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cleared here as well as in closeFragment, so the flag goes away however the view is torn
    // down.
    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // Two managers over the same repository: one checks isBusy, and the other sends the free-now
    // update with a null argument.
    if (!new AvailabilityManager(mDriverAvailabilityRepository).isBusy()) {
      new AvailabilityManager(mDriverAvailabilityRepository).sendFreeNow(null);
    }
  }

  @OnClick(R.id.tv_got_it)
  public void closeFragment() {
    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // Removing the fragment destroys its view, which leads to onDestroyView and its availability
    // update.
    getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    saveTutorialScreenShowed();
  }

  private void saveTutorialScreenShowed() {
    // Stores in Preferences that the tutorial has been displayed.
    mPreferences.setTutorialScreenDisplayed();
  }

  private void slideUpArrow() {
    // Loaded anew each time the view is created and started once on the arrow.
    mAnimationSlideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
    mAnimationSlideUp.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationEnd(Animation animation) {
        // After the first end, the listener is replaced by an empty adapter, so this callback runs
        // only once for each loaded animation.
        mAnimationSlideUp.setAnimationListener(new AnimationListenerAdapter() {
        });
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }

      @Override
      public void onAnimationStart(Animation animation) {
      }
    });

    mArrowUp.startAnimation(mAnimationSlideUp);
  }
}
