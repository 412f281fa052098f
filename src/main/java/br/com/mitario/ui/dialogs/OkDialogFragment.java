/*
 * Shows an alert dialog with a title, a message and a single OK button, and reports the OK press
 * to its host. newInstance stores the texts in the fragment arguments, onCreate reads them back
 * into fields, and onCreateDialog builds the dialog from those fields. onAttach picks the
 * listener, preferring the parent fragment over the activity, so the host must implement
 * OnOkDialogClickListener before the dialog is shown.
 */
package br.com.mitario.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import br.com.mitario.R;

public class OkDialogFragment extends AppCompatDialogFragment {
    public static final String ARG_TITLE = "title";
    public static final String ARG_MESSAGE = "message";
    private OnOkDialogClickListener mListener;
    private String mTitle;
    private String mMessage;

    /**
     * Texts go into the arguments bundle rather than straight into fields so they are still there
     * when the system recreates the fragment.
     */
    public static OkDialogFragment newInstance(String title, String message) {
        OkDialogFragment fragment = new OkDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A dialog nested in a fragment reports to that fragment; only a dialog without a parent
        // fragment reports to the activity.
        Fragment parentFragment = getParentFragment();
        if(parentFragment != null) {
            try {
                mListener = (OnOkDialogClickListener) parentFragment;
            } catch (ClassCastException e) {
                // Rethrown with a message that names which host lacks the interface.
                throw new ClassCastException("Parent fragment must implement OnOkDialogClickListener");
            }
        } else {
            try {
                mListener = (OnOkDialogClickListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException("Activity must implement OnOkDialogClickListener");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // getArguments is used without a null check, so the fragment must be created through
        // newInstance.
        mTitle = args.getString(ARG_TITLE);
        mMessage = args.getString(ARG_MESSAGE);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(mTitle)
                .setMessage(mMessage)
                .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // mListener was set in onAttach, which runs before the dialog is created.
                        mListener.onOkClick();
                    }
                }).create();
    }

    public interface OnOkDialogClickListener {
        void onOkClick();
    }
}
