package br.com.mitario.ui.fragments;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import br.com.mitario.data.bus.events.maps.FitMapEvent;

import de.greenrobot.event.EventBus;

/**
 * Base of the ride screen's bottom panels. The panel slides in with the transaction's animation,
 * and once it has fully entered its height is final, so the map is asked to fit again around it.
 */
public abstract class AnimatedFragment extends BaseFragment {

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Exits, and transactions without an animation, need nothing here.
        if (!enter || nextAnim == 0) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }

        Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                EventBus.getDefault().post(new FitMapEvent());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return animation;
    }
}
