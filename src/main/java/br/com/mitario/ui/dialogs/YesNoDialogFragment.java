/*
 * Shows a dialog without a window title, built from a custom layout with title and message text
 * and yes and no buttons, and reports the choice to a host listener. newInstance stores the title
 * and message in the arguments bundle. onCreate reads them back, and onAttach resolves the
 * listener from the parent fragment or else the activity. onCreateView fills the views and wires
 * the buttons, each of which notifies the listener first and then dismisses the dialog.
 */
package br.com.mitario.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import br.com.mitario.R;

public class YesNoDialogFragment extends AppCompatDialogFragment {
	private OnYesNoDialogClickListener mListener;

	public static final String ARG_TITLE = "title";
	public static final String ARG_MESSAGE = "message";

	private String mTitle;
	private String mMessage;

	public interface OnYesNoDialogClickListener {
		void onYesClick();
		void onNoClick();
	}

	/**
	 * Create the fragment through this factory, because onCreate reads the arguments bundle, and
	 * that bundle is null for a fragment made with the bare constructor.
	 */
	public static YesNoDialogFragment newInstance(String title, String message) {
		YesNoDialogFragment fragment = new YesNoDialogFragment();
		Bundle args = new Bundle();
		args.putString(ARG_TITLE, title);
		args.putString(ARG_MESSAGE, message);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * A host that does not implement OnYesNoDialogClickListener fails here with a
	 * ClassCastException naming the interface, rather than later on the first click.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		Fragment parent = getParentFragment();

		if (parent != null) {
			try {
				mListener = (OnYesNoDialogClickListener) parent;
			} catch (ClassCastException e) {
				throw new ClassCastException("Parent fragment must implement OnYesNoDialogClickListener");
			}
		} else {
			try
			{
				mListener = (OnYesNoDialogClickListener) activity;
			}
			catch (ClassCastException e)
			{
				throw new ClassCastException("Activity must implement OnYesNoDialogClickListener");
			}
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// STYLE_NO_TITLE removes the window's own title bar; the layout's title view shows mTitle
		// instead.
		this.setStyle(STYLE_NO_TITLE, 0);

		mTitle = getArguments().getString(ARG_TITLE);
		mMessage = getArguments().getString(ARG_MESSAGE);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_yes_no, container, false);

		final TextView txtTitle = (TextView)view.findViewById(R.id.title);
		final TextView txtMessage = (TextView)view.findViewById(R.id.message);
		final Button btnYes = (Button)view.findViewById(R.id.btn_yes);
		final Button btnNo = (Button)view.findViewById(R.id.btn_no);

		txtTitle.setText(mTitle);
		txtMessage.setText(mMessage);

		btnYes.setOnClickListener(v -> {
			mListener.onYesClick();
			dismiss();
		});
		btnNo.setOnClickListener(v -> {
			mListener.onNoClick();
			dismiss();
		});

		return view;
	}
}
