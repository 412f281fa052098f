/*
 * Shows one generic ride-wallet transaction: its description as the title, its value formatted by
 * the injected CurrencyRules, its transaction id and its date. The transaction is stored as a
 * Serializable, first in the arguments set by newInstance and then in the saved state, which
 * onCreate prefers when present. onCreateView reads the transaction after binding, so one of those
 * two sources must provide it. The OK button closes the dialog through
 * DisplayUtils.dismissQuietly.
 */
package br.com.mitario.ui.dialogs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.core.utils.DisplayUtils;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.net.okhttp.ridewallet.RideWalletTransactionHistoryResult;
import br.com.mitario.domain.rule.CurrencyRules;
import br.com.mitario.ui.di.DriverInjector;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.DateFormat;
import java.util.Locale;

public class RideWalletTransactionDialogFragment extends AppCompatDialogFragment {

    private static final String ARG_TRANSACTION = "transaction";
    /**
     * This key has the same text as ARG_TRANSACTION, but it is used only in the saved-state
     * bundle, never in the arguments, so the two do not clash.
     */
    private static final String STATE_TRANSACTION = "transaction";

    @BindView(R.id.txtTitle)TextView mTxtTitle;
    @BindView(R.id.txtTransactionValue) TextView mTxtTransactionValue;
    @BindView(R.id.txtTransactionCode) TextView mTxtTransactionCode;
    @BindView(R.id.txtTransactionDate) TextView mTxtTransactionDate;

    RideWalletTransactionHistoryResult.Transaction mTransaction;

    public static RideWalletTransactionDialogFragment newInstance(RideWalletTransactionHistoryResult
                                                                          .Transaction transaction) {
        RideWalletTransactionDialogFragment dialogFragment = new RideWalletTransactionDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TRANSACTION, transaction);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(AppCompatDialogFragment.STYLE_NO_TITLE, 0);
        Bundle args = getArguments();
        if(args != null) {
            mTransaction = (RideWalletTransactionHistoryResult.Transaction) args.getSerializable(ARG_TRANSACTION);
        }
        // Saved state overrides the arguments, so after re-creation the value written in
        // onSaveInstanceState is the one shown.
        if(savedInstanceState != null) {
            mTransaction = (RideWalletTransactionHistoryResult.Transaction) savedInstanceState.getSerializable(STATE_TRANSACTION);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(STATE_TRANSACTION, mTransaction);
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_ride_wallet_default_transaction, container, false);
        ButterKnife.bind(this, rootView);

        // An empty description leaves the title as the layout defines it; an empty transaction id
        // below is handled the same way.
        if(StringUtils.isNotEmpty(mTransaction.description)) {
            mTxtTitle.setText(mTransaction.description.toUpperCase(Locale.getDefault()));
        }

        CurrencyRules currencyRules = DriverInjector.getCurrencyRules();
        mTxtTransactionValue.setText(currencyRules.format(getContext(), mTransaction.value, true));

        if(StringUtils.isNotEmpty(mTransaction.transactionId)) {
            mTxtTransactionCode.setText(getString(R.string.transaction_id, mTransaction.transactionId));
        }
        // Full date with short time in the default locale, the same style the detail dialog uses
        // for its transaction date.
        DateFormat simpleDateFormat = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT);
        mTxtTransactionDate.setText(simpleDateFormat.format(mTransaction.date));
        return rootView;
    }

    /**
     * This method takes a View, so it overloads DialogFragment.dismiss() rather than overriding
     * it; calls to dismiss() with no argument do not come here.
     */
    @OnClick(R.id.btOk)
    void dismiss(View v) {
        DisplayUtils.dismissQuietly(this);
    }
}
