/*
 * Builds two standalone dialogs over an activity: a full-screen call-center prompt that can place
 * a phone call, and a details popup for a ride wallet recharge. Although the class extends Dialog,
 * it never shows itself. Each method creates a new Dialog, fills its views and shows it only while
 * the activity is not finishing. Only the call-center dialog is kept in mDialog, so a later call
 * can close the earlier one.
 */
package br.com.mitario.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.core.extensions.ContextUtils;
import br.com.mitario.core.extensions.presentation.ViewExtensionsKt;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.net.okhttp.ridewallet.RideWalletTransactionHistoryResult;

import java.text.DateFormat;
import java.util.Locale;

@Deprecated
public class Dialogs extends Dialog {

    private final Activity mActivity;
    /**
     * Holds the open call-center dialog. Either of its buttons resets this field to null.
     */
    private Dialog mDialog;

    public Dialogs(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public void dialogCallCenter(final String number, String message) {
        ViewExtensionsKt.dismissQuietly(mDialog);

        mDialog = new Dialog(mActivity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mDialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_call_center, null));
        // These window flags let the dialog appear over the lock screen and dismiss a non-secure
        // keyguard.
        mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // setup
        if (message != null) {
            ((TextView) mDialog.findViewById(R.id.textView1)).setText(message);
        }

        // close
        ((Button) mDialog.findViewById(R.id.btClose)).setOnClickListener(v -> {
            ViewExtensionsKt.dismissQuietly(mDialog);
            mDialog = null;
        });

        // call
        ((Button) mDialog.findViewById(R.id.btConfirm)).setOnClickListener(v -> {
            // The dial starts before the dialog closes, using the number captured when the dialog
            // was built.
            ContextUtils.makeDial(mActivity, number);
            ViewExtensionsKt.dismissQuietly(mDialog);
            mDialog = null;
        });

        // On a finishing activity show() is skipped, so no window is attached to an activity that
        // is going away, and the dialog is never displayed.
        if (!mActivity.isFinishing()) {
            mDialog.show();
        }
    }

    public void popupRideWalletTransaction(RideWalletTransactionHistoryResult.Recharge transaction) {
        Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        dialog.setContentView(R.layout.dialog_ride_wallet_credit_recharge_details);

        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        // An empty description keeps the layout's default title. Otherwise the description is
        // upper-cased with the device locale.
        if (StringUtils.isNotEmpty(transaction.description)) {
            txtTitle.setText(transaction.description.toUpperCase(Locale.getDefault()));
        }

        TextView txtCreditCode = dialog.findViewById(R.id.txtCreditCode);
        txtCreditCode.setText(transaction.creditCode);

        TextView txtTransactionCode = dialog.findViewById(R.id.txtTransactionCode);
        if (StringUtils.isNotEmpty(transaction.transactionId)) {
            txtTransactionCode.setText(mActivity.getString(R.string.transaction_id, transaction.transactionId));
        }

        TextView txtTransactionDate = dialog.findViewById(R.id.txtTransactionDate);

        // The date uses the full style and the time the short style, both in the default locale.
        DateFormat outDateFormat = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT);
        txtTransactionDate.setText(outDateFormat.format(transaction.date));

        Button btOk = dialog.findViewById(R.id.btOk);
        btOk.setOnClickListener(v -> {
            ViewExtensionsKt.dismissQuietly(dialog);
        });

        if (!mActivity.isFinishing()) {
            dialog.show();
        }
    }
}
