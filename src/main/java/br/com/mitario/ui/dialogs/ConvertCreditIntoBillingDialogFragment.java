/*
 * Dialog that lists credit conversion amounts. onAttach casts the host activity to OptionListener.
 * onCreateView reads the Balance from the arguments, shows the wallet balance formatted by
 * CurrencyRules and fills a RecyclerView with CreditOptionAdapter. Each row's click dismisses the
 * dialog and then reports the choice to the listener, so the listener must already be attached
 * when a row is tapped.
 */
package br.com.mitario.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.domain.Balance;
import br.com.mitario.domain.rule.CurrencyRules;
import br.com.mitario.ui.di.DriverInjector;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

/**
 * Offers the suggested amounts to move from the driver wallet into billing, plus an "other value"
 * row. The host activity must implement OptionListener; the arguments carry the Balance under
 * "balance".
 */
public class ConvertCreditIntoBillingDialogFragment extends AppCompatDialogFragment {

    public interface OptionListener {
        /**
         * The value is in whole currency units.
         */
        void onAddCreditClicked(long value);

        /**
         * Called for the trailing "other value" row; no amount is passed.
         */
        void onOtherCreditClicked();
    }

    /**
     * The Balance must be put under this key; if it is missing, onCreateView throws a
     * NullPointerException when it reads the balance.
     */
    private static final String ARG_BALANCE = "balance";

    @BindView(R.id.wallet_balance_available)
    TextView mWalletBalanceAvailable;
    @BindView(R.id.lv_credit_option)
    RecyclerView mCreditOptionList;

    private OptionListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rethrows with a message naming the required interface, so a host without it fails at
        // attach rather than at the first click.
        try {
            mListener = (OptionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement OptionListener");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_convert_credit_into_billing, container, false);
        ButterKnife.bind(this, view);

        Balance balance = getArguments().getParcelable(ARG_BALANCE);
        CurrencyRules currencyRules = DriverInjector.getCurrencyRules();

        mWalletBalanceAvailable.setText(getString(R.string.wallet_balance_available,
                currencyRules.format(getActivity(), balance.getBalanceDriverWallet(), true)));

        mCreditOptionList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter holds the suggested list by reference and reads it again on each bind.
        mCreditOptionList.setAdapter(new CreditOptionAdapter(balance.getSuggestedWithdrawList(), currencyRules));

        return view;
    }

    /**
     * The suggested values first, then the row that opens the free-value screen. Any choice closes
     * the dialog.
     */
    private class CreditOptionAdapter extends RecyclerView.Adapter<CreditOptionAdapter.ViewHolder> {

        private final List<Double> mValues;
        private final CurrencyRules mCurrencyRules;

        CreditOptionAdapter(List<Double> values, CurrencyRules currencyRules) {
            mValues = values;
            mCurrencyRules = currencyRules;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_credit_option, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Positions below the list size are suggested amounts; the one position after them is
            // the "other value" row. For example, three values give four rows, and position 3
            // opens the free-value screen.
            if (position < mValues.size()) {
                // longValue truncates toward zero, so 50.99 becomes 50, and that truncated number
                // is both shown and passed to the listener.
                final long value = mValues.get(position).longValue();
                holder.mText.setText(mCurrencyRules.format(getActivity(), value, true));
                holder.itemView.setOnClickListener(v -> {
                    // dismiss runs before the callback, so the listener is called while the dialog
                    // is already closing.
                    dismiss();
                    mListener.onAddCreditClicked(value);
                });
            } else {
                holder.mText.setText(R.string.convert_credit_other_value);
                holder.itemView.setOnClickListener(v -> {
                    dismiss();
                    mListener.onOtherCreditClicked();
                });
            }
        }

        @Override
        public int getItemCount() {
            // One extra row for "other value"; an empty suggested list still shows that row.
            return mValues.size() + 1;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView mText;

            ViewHolder(View itemView) {
                super(itemView);
                // Looked up once per holder and reused on each bind.
                mText = (TextView) itemView.findViewById(R.id.tv_credit_option);
            }
        }
    }
}
