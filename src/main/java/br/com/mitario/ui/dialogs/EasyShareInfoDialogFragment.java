/*
 * Shows a title-less dialog with the easy-share info layout. Its continue button only dismisses
 * it, and nothing is reported back to the caller.
 */
package br.com.mitario.ui.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import br.com.mitario.R;

public class EasyShareInfoDialogFragment extends AppCompatDialogFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be set in onCreate, before the dialog exists, for the no-title style to apply.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_easy_share_info, container, false);

        Button buttonConfirm = (Button) view.findViewById(R.id.continue_button);
        buttonConfirm.setOnClickListener(v -> dismiss());
        return view;
    }
}
