/*
 * Shows a yes/no dialog from the AlertInfo held by the base class, routing each button to the
 * matching callback method before dismissing. The layout is inflated and the dialog shown, and
 * only then are its views located and wired, with title and message filled last. Exceptions
 * anywhere in the sequence are logged through Crashes, and whatever dialog reference exists at
 * that point is returned, which is null if creation failed.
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

public class OptionalAlertPresenter extends BaseAlertPresenter {

	public OptionalAlertPresenter(AlertInfo alertInfo) {
		super(alertInfo);
	}

	@Override
	public AlertDialog buildPresenter() {
		AlertDialog alert = null;
		try {
            final Context context = getAlertInfo().getContext();
            final AlertInfo.OnAlertClick alertCallback = getAlertInfo().getAlertCallback();

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.alert_yes_no, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);

            alert = builder.create();
            // Must come before the findViewById calls below, which search the shown dialog's
            // content.
            alert.show();

            final TextView tvTitle = (TextView) alert.findViewById(R.id.tv_title);
            final TextView tvMessage = (TextView) alert.findViewById(R.id.tv_message);
            final Button btnYes = (Button) alert.findViewById(R.id.btn_yes);
            final Button btnNo = (Button) alert.findViewById(R.id.btn_no);

            final AlertDialog shownAlert = alert;
            // Yes calls onPositiveClick and No calls onNegativeClick; each then dismisses the
            // dialog.
            btnYes.setOnClickListener(view1 -> {
                alertCallback.onPositiveClick();
                DisplayUtils.dismissQuietly(shownAlert);
            });

            btnNo.setOnClickListener(view12 -> {
                alertCallback.onNegativeClick();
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
