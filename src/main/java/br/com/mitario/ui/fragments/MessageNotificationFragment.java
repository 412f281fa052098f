/*
 * Shows an incoming message as a small notification panel and lets the user reply to it or dismiss
 * it. getInstance passes a Message in through the arguments bundle. onAttach picks the parent
 * fragment, or else the host activity, as the OnOpenChatListener. onViewCreated fills in the
 * passenger name from the app's active ride and the message text, then starts an animation on the
 * top panel. Reply asks the listener to open the chat and then removes the fragment, while close
 * and taps on the main container only remove it.
 */
package br.com.mitario.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.domain.Message;
import br.com.mitario.ui.messaging.MessageActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zopim.android.sdk.anim.AnimationListenerAdapter;

public class MessageNotificationFragment extends BaseFragment {

    /**
     * This bundle key is shared by getInstance and onViewCreated, so both must use the same value
     * for the message to be found.
     */
    private static final String EXTRA_MESSAGE = "message";

    private MessageActivity.OnOpenChatListener mListener;

    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.message)
    TextView mMessage;
    @BindView(R.id.top_view)
    RelativeLayout mTopView;

    /**
     * The message goes through arguments rather than a constructor parameter, so it survives when
     * the system recreates the fragment with its no-argument constructor.
     */
    public static MessageNotificationFragment getInstance(Message message) {
        MessageNotificationFragment fragment = new MessageNotificationFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_MESSAGE, message);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A parent fragment takes priority. When this fragment is nested, the activity is never
        // checked, so the parent must implement the listener even if the activity also does.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            try {
                mListener = (MessageActivity.OnOpenChatListener) parentFragment;
            } catch (ClassCastException e) {
                throw new ClassCastException("Parent fragment must implement OnReplyButtonListener");
            }
        } else {
            try {
                mListener = (MessageActivity.OnOpenChatListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException("Activity must implement OnReplyButtonListener");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_notification, container, false);
        // Binding here sets mName, mMessage and mTopView before onViewCreated reads them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the passenger from the global AppState, so an active ride with a passenger is
        // expected to exist by the time the view is created.
        String name = AppState.getInstance().getActiveRide().passenger.getName();
        mName.setText(name);
        Message message = getArguments().getParcelable(EXTRA_MESSAGE);
        mMessage.setText(message.getText());
        slideDownTopView();
    }

    @OnClick(R.id.reply)
    public void replyClick() {
        // Notifies the listener chosen in onAttach before removing this panel.
        mListener.onOpenChatClick();
        closeFragment();
    }

    @OnClick(R.id.close)
    public void closeClick() {
        closeFragment();
    }

    @OnClick(R.id.main_container)
    public void mainContainerClicked() {
        closeFragment();
    }

    private void closeFragment() {
        // Uses a plain commit, so the fragment needs an attached activity, and the call must come
        // before the activity state is saved. A commit after onSaveInstanceState throws.
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    private void slideDownTopView() {
        // Uses the activity as the context, so this runs only while the fragment is attached. The
        // animation plays on the top panel bound in onCreateView.
        Animation topViewAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_to_top);
        topViewAnimation.setAnimationListener(new AnimationListenerAdapter() {
        });
        mTopView.startAnimation(topViewAnimation);
    }
}
