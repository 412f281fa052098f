/*
 * Asks for confirmation of a no-show in a title-less dialog and tells a listener only when the
 * driver confirms; the back button just closes it. onAttach finds the listener on the parent
 * fragment first, then the host activity. onCreateView binds the layout so the annotated click
 * methods are wired to its two buttons.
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

import br.com.mitario.R;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class ConfirmNoShowDialogFragment extends AppCompatDialogFragment {

    private OnConfirmNoShowClickListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that implements neither interface makes attach fail with a ClassCastException
        // stating which one must implement it.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            try {
                mListener = (OnConfirmNoShowClickListener) parentFragment;
            } catch (ClassCastException e) {
                throw new ClassCastException("Parent fragment must implement OnConfirmNoShowClickListener");
            }
        } else {
            try {
                mListener = (OnConfirmNoShowClickListener) context;
            } catch (ClassCastException e) {
                throw new ClassCastException("Activity must implement OnConfirmNoShowClickListener");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before the dialog is created, so its window is built without a title.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm_no_show, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_confirm)
    void onClickConfirm() {
        // The listener is called before dismiss, while the fragment is still attached to its host.
        mListener.onConfirmNoShowClick();
        dismiss();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_back)
    void onClickCancel() {
        dismiss();
    }

    public interface OnConfirmNoShowClickListener {
        void onConfirmNoShowClick();
    }

}
