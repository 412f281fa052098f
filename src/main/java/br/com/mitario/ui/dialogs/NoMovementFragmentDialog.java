/*
 * Shows a dialog saying the driver is waiting for the passenger, using the first name from the
 * active ride in AppState, with buttons to open the chat or close. onAttach takes the chat
 * listener from the parent fragment, or else from the host activity. onCreateView binds tvWaiting
 * and the click methods, and onViewCreated fills in the text.
 */
package br.com.mitario.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.core.crashes.Crashes;
import br.com.mitario.ui.messaging.MessageActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class NoMovementFragmentDialog extends AppCompatDialogFragment {

    @BindView(R.id.tv_waiting) public TextView tvWaiting;

    private MessageActivity.OnOpenChatListener mListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.dialog_no_movement, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Splitting on runs of whitespace turns "First Middle Last" into "First", which fills the
        // waiting_passenger format string. A name made only of spaces splits into an empty array
        // and is reported through Crashes.ouch instead, leaving the layout text unchanged. An
        // active ride with a passenger must exist at this point.
        String[] fullName = AppState.getInstance().getActiveRide().passenger.getName().split("\\s+");
        if (fullName.length > 0) {
            String firstName = fullName[0];
            tvWaiting.setText(String.format(getString(R.string.waiting_passenger), firstName));
        } else {
            Crashes.ouch("Error passenger name. No content in name.");
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        // The parent fragment is checked first. A host implementing neither interface makes attach
        // fail with a ClassCastException naming the one that must implement it.
        if (parentFragment != null) {
            try {
                mListener = (MessageActivity.OnOpenChatListener) parentFragment;
            } catch (ClassCastException e) {
                throw new ClassCastException("Parent fragment must implement OnOpenChatListener");
            }
        } else {
            try {
                mListener = (MessageActivity.OnOpenChatListener) context;
            } catch (ClassCastException e) {
                throw new ClassCastException("Activity must implement OnOpenChatListener");
            }
        }

    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_open_chat)
    public void openChat() {
        // The listener hears of the chat request before the dialog is dismissed.
        mListener.onOpenChatClick();
        dismiss();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_close_dialog)
    public void closeDialog() {
        dismiss();
    }
}
