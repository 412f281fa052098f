/*
 * Shows an OK dialog with a drawable above its title, built from the AlertInfo held by the base
 * class. buildPresenter inflates the layout, shows the dialog, and then wires the button and the
 * texts. Any exception is logged through Crashes, and the dialog reference is still returned: null
 * if the failure came before create(), otherwise a shown but possibly half-configured dialog.
 */
package br.com.mitario.ui.presenters.alert;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.core.crashes.Crashes;
import br.com.mitario.core.utils.DisplayUtils;
import br.com.mitario.ui.factories.AlertInfo;
import br.com.mitario.ui.presenters.bases.BaseAlertPresenter;

public class DrawableAlertPresenter extends BaseAlertPresenter {

	public DrawableAlertPresenter(AlertInfo alertInfo) {
		super(alertInfo);
	}

	@Override
	public AlertDialog buildPresenter() {
		AlertDialog alert = null;
		try {

            final Context context = getAlertInfo().getContext();
            final AlertInfo.OnAlertClick alertCallback = getAlertInfo().getAlertCallback();
            final int drawableResId = getAlertInfo().getResId();

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.alert_ok, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);

            alert = builder.create();
            // Shown before the lookups below so that the dialog's content view is in place when
            // findViewById runs on the dialog.
            alert.show();

            final TextView tvTitle = (TextView) alert.findViewById(R.id.tv_title);
            final TextView tvMessage = (TextView) alert.findViewById(R.id.tv_message);
            final Button btnOk = (Button) alert.findViewById(R.id.btn_ok);

            // Uses the AlertInfo resource id as the top compound drawable, so the image sits above
            // the title text.
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, drawableResId, 0, 0);

            final AlertDialog shownAlert = alert;
            // The callback is optional; the dialog is dismissed after the click whether or not a
            // callback was given.
            btnOk.setOnClickListener(view1 -> {
                if (alertCallback != null) {
                    alertCallback.onNeutralClick();
                }
                DisplayUtils.dismissQuietly(shownAlert);
            });

            String title = getAlertInfo().getTitle();
            String message = getAlertInfo().getMessage();

            setTextInfo(tvTitle, title);
            setTextInfo(tvMessage, message);

        } catch (Exception ex) {
            Crashes.ouch(ex).log();
        }

		
		return alert;
	}

}
