package br.com.mitario.ui.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Builds the app's simple message dialogs. The caller shows them on the framework fragment
 * manager; the host activity gets OK clicks if it implements
 * SimpleMessageDialogFragment.OnOkDialogClickListener.
 */
public class DialogFactory {

    public static DialogFragment createSimpleDialog(String title, String message) {
        return createDialogWithSubtitle(title, null, message);
    }

    /**
     * A null or empty subtitle leaves the subtitle hidden. The message may hold HTML.
     */
    public static DialogFragment createDialogWithSubtitle(String title, String subtitle, String message) {
        Bundle args = new Bundle();
        args.putString(SimpleMessageDialogFragment.ARG_TITLE, title);
        args.putString(SimpleMessageDialogFragment.ARG_SUBTITLE, subtitle);
        args.putString(SimpleMessageDialogFragment.ARG_MESSAGE, message);

        SimpleMessageDialogFragment dialog = new SimpleMessageDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }
}
