/*
 * Connects RideWalletAddCreditsActivity to its layout: the constructor looks up each view by id,
 * checks its type and stores it in the activity's matching field, then installs click listeners
 * that call onClickAddCreditByDriverWallet and onClickNext. The one-argument constructor searches
 * the activity window's decor view. unbind clears the fields and the listeners, and a second call
 * throws IllegalStateException.
 */
package br.com.mitario.ui.activities.ridewallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.mitario.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RideWalletAddCreditsActivity_ViewBinding implements Unbinder {
    private RideWalletAddCreditsActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these views.
     */
    private View btConvertCreditView;
    private View btNextView;

    @UiThread
    public RideWalletAddCreditsActivity_ViewBinding(RideWalletAddCreditsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RideWalletAddCreditsActivity_ViewBinding(final RideWalletAddCreditsActivity target, View source) {
        this.target = target;

        View view;
        // A missing view makes the lookup throw, and the quoted text names the field in that
        // error.
        target.mTxtCreditCode = Utils.findRequiredViewAsType(source, R.id.txtCreditCode,
                "field 'mTxtCreditCode'", EditText.class);
        target.mTxtHeader = Utils.findRequiredViewAsType(source, R.id.txtHeader, "field 'mTxtHeader'",
                TextView.class);
        target.mTxtValidatedCode = Utils.findRequiredViewAsType(source, R.id.txtValidatedCode,
                "field 'mTxtValidatedCode'", TextView.class);
        target.mTxtValidationMessage = Utils.findRequiredViewAsType(source, R.id.txtValidationMessage,
                "field 'mTxtValidationMessage'", TextView.class);
        target.mTxtMoreInfo = Utils.findRequiredViewAsType(source, R.id.txtMoreInfo, "field 'mTxtMoreInfo'",
                TextView.class);
        target.mPanelEnterCode = Utils.findRequiredView(source, R.id.panelEnterCode, "field 'mPanelEnterCode'");
        target.mPanelInvalidCode = Utils.findRequiredView(source, R.id.panelInvalidCode,
                "field 'mPanelInvalidCode'");
        target.mPanelValidCode = Utils.findRequiredView(source, R.id.panelValidCode, "field 'mPanelValidCode'");
        target.mUseWalletCreditLayout = Utils.findRequiredViewAsType(source, R.id.ll_use_wallet_credit,
                "field 'mUseWalletCreditLayout'", LinearLayout.class);
        target.mWalletBalanceLabel = Utils.findRequiredViewAsType(source, R.id.txt_wallet_balance_available,
                "field 'mWalletBalanceLabel'", TextView.class);
        // The same view fills the button field and carries the click method, so the error text
        // names both.
        view = Utils.findRequiredView(source, R.id.bt_convert_credit,
                "field 'mBtCovertCredit' and method 'onClickAddCreditByDriverWallet'");
        target.mBtCovertCredit = Utils.castView(view, R.id.bt_convert_credit,
                "field 'mBtCovertCredit'", Button.class);
        btConvertCreditView = view;
        // The debouncing listener drops rapid repeated clicks, so a double tap does not start two
        // requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickAddCreditByDriverWallet();
            }
        });
        // Next has no field in the activity; it is looked up only to attach the click method.
        view = Utils.findRequiredView(source, R.id.btNext, "method 'onClickNext'");
        btNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickNext();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RideWalletAddCreditsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind hit the exception above.
        this.target = null;

        target.mTxtCreditCode = null;
        target.mTxtHeader = null;
        target.mTxtValidatedCode = null;
        target.mTxtValidationMessage = null;
        target.mTxtMoreInfo = null;
        target.mPanelEnterCode = null;
        target.mPanelInvalidCode = null;
        target.mPanelValidCode = null;
        target.mUseWalletCreditLayout = null;
        target.mWalletBalanceLabel = null;
        target.mBtCovertCredit = null;

        btConvertCreditView.setOnClickListener(null);
        btConvertCreditView = null;
        btNextView.setOnClickListener(null);
        btNextView = null;
    }
}
