/*
 * Shows a photo-tips dialog and reports every dismissal to its host. onAttach picks the listener:
 * the parent fragment when the dialog is nested, otherwise the activity. If that host does not
 * implement OnPhotoTipDialogDismiss, onAttach throws a ClassCastException right away. The Done
 * view calls dismiss, and onDismiss then notifies the listener, so the host is told whether the
 * dialog closed through Done or through a back press or outside touch.
 */
package br.com.mitario.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.mitario.R;

public class PhotoTipDialogFragment extends AppCompatDialogFragment {

    private OnPhotoTipDialogDismiss mListener;

    @Override
    public void onAttach(Context context) {
      super.onAttach(context);
      // The parent fragment takes priority, so when a parent fragment exists the activity is not
      // notified even if it implements the interface.
      Fragment parent = getParentFragment();
      if(parent != null) {
        try {
          mListener = (OnPhotoTipDialogDismiss) parent;
        } catch (ClassCastException e) {
          throw new ClassCastException("Parent fragment must implement OnPhotoTipDialogDismiss");
        }
      } else {

          try {
              mListener = (OnPhotoTipDialogDismiss) getActivity();
          } catch (ClassCastException e) {
              throw new ClassCastException("Activity must implement OnPhotoTipDialogDismiss");
          }

      }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(AppCompatDialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Dialog_NoActionBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_photo_tips, container, false);
        ((TextView) rootView.findViewById(R.id.done)).setOnClickListener(v -> { PhotoTipDialogFragment.this.dismiss(); });
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
      super.onDismiss(dialog);
      mListener.onPhotoTipDialogDismiss();
    }

    public interface OnPhotoTipDialogDismiss {
        void onPhotoTipDialogDismiss();
    }

}
