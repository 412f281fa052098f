/*
 * Shows a terms-acceptance alert whose HTML message embeds the country's terms and privacy URLs,
 * and reports the user's choice to a host callback. onAttach picks the host and fails fast with
 * ClassCastException if the host does not implement OnTermsDialogButtonClick. The host is the
 * parent fragment if there is one, otherwise the activity. onCreateDialog wires the accept and
 * cancel buttons to that host, and onStart makes the links in the message tappable.
 */
package br.com.mitario.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.core.extensions.StringUtils;
import br.com.mitario.domain.rule.CountryRules;

public class TermsDialogFragment extends AppCompatDialogFragment {

	private OnTermsDialogButtonClick mListener;

	public interface OnTermsDialogButtonClick {
		void onTermsAccepted();
		void onTermsDeclined();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// A parent fragment takes precedence over the activity, so nesting this dialog inside a
		// fragment routes the callbacks to that fragment.
		Fragment parent = getParentFragment();

		if (parent != null) {
			try {
				mListener = (OnTermsDialogButtonClick) parent;
			} catch (ClassCastException e) {
				throw new ClassCastException("Parent fragment must implement OnTermsDialogButtonClick");
			}
		} else {
			try
			{
				mListener = (OnTermsDialogButtonClick) getActivity();
			}
			catch (ClassCastException e)
			{
				throw new ClassCastException("Activity must implement OnTermsDialogButtonClick");
			}
		}
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

		String message = getString(R.string.document_upload_terms, CountryRules.getTermsUrl(getContext()), CountryRules.getPrivacyUrl(getContext()));

		builder.setMessage(StringUtils.fromHtml(message))
			.setPositiveButton(R.string.accept, (dialog, id) -> mListener.onTermsAccepted())
			.setNegativeButton(R.string.button_cancel, (dialog, id) -> mListener.onTermsDeclined());

		final AlertDialog dialog = builder.create();

		return dialog;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Without LinkMovementMethod, the links in the HTML message are displayed, but taps on
		// them are not handled.
		TextView message = (TextView) getDialog().findViewById(android.R.id.message);
		message.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
