/*
 * Shows a message dialog with a message icon above the title and two buttons, close and reply,
 * configured from the AlertInfo held by the base class. The dialog is shown first, and only then
 * are its views found and wired. Title and message are set last, and setTextInfo hides whichever
 * of them is empty. Any exception is logged through Crashes, and the dialog reference is returned
 * anyway, which is null if the failure came before create().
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

public class MessagePassengerAlertPresenter extends BaseAlertPresenter {
	
	public MessagePassengerAlertPresenter(AlertInfo alertInfo) {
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
            View view = inflater.inflate(R.layout.alert_message_passenger, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);

            alert = builder.create();
            // Views are looked up only after show(), so the dialog's content is installed by then.
            alert.show();

            final TextView tvTitle = (TextView) alert.findViewById(R.id.tv_title);
            final TextView tvMessage = (TextView) alert.findViewById(R.id.tv_message);
            final Button btnClose = (Button) alert.findViewById(R.id.btn_close);
            final Button btnReply = (Button) alert.findViewById(R.id.btn_reply);

            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_message, 0, 0);

            final AlertDialog shownAlert = alert;
            // Close only dismisses the dialog and never reaches the callback.
            btnClose.setOnClickListener(view1 -> DisplayUtils.dismissQuietly(shownAlert));

            // Reply maps to onPositiveClick when a callback was given, then dismisses the dialog.
            btnReply.setOnClickListener(view12 -> {
                if (alertCallback != null) {
                    alertCallback.onPositiveClick();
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
