/*
 * Feeds a list widget with wallet statement rows taken from the transaction list inside an
 * earnings result. Each row shows a date, a value colored by statement type and a translated type
 * label. It also holds extra details (description, fee and ride value), which start hidden.
 * getView collapses those details on every bind, and callers expand or collapse a row through
 * toggleExtraContentVisibility with the row view and its position. That method depends on the
 * ViewHolder tag that getView set on the same row.
 */
package br.com.mitario.ui.adapters;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.data.entity.RideWalletTransactionData;
import br.com.mitario.data.net.okhttp.ridewallet.RideWalletEarningsResult;
import br.com.mitario.domain.rule.CurrencyRules;
import br.com.mitario.ui.di.DriverInjector;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;

public class RideWalletEarningsAdapter extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final CurrencyRules mCurrencyRules;

    /**
     * getCount and getItem read mResult.result.getTransactions() on every call, so the result and
     * its inner transaction list must be non-null for the adapter's lifetime.
     */
    private RideWalletEarningsResult mResult;

    public RideWalletEarningsAdapter(Context context, RideWalletEarningsResult result) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mCurrencyRules = DriverInjector.getCurrencyRules();
        mResult = result;
    }

    @Override
    public int getCount() {
        return mResult.result.getTransactions().size();
    }

    @Override
    public Object getItem(int position) {
        return mResult.result.getTransactions().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RideWalletTransactionData item = (RideWalletTransactionData) getItem(position);

        ViewHolder holder;
        // A row is inflated once and its holder is cached in the tag. A recycled convertView must
        // come from this adapter, or the cast to ViewHolder fails.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.row_driver_wallet_statement, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Pattern "dd MMM" gives day and abbreviated month, for example "05 Mar", with the month
        // name in the default locale. A new formatter is built for every row bound.
        SimpleDateFormat sdfWithYear = new SimpleDateFormat("dd MMM");
        holder.txtDate.setText(sdfWithYear.format(item.getCreatedAt().getTime()));

        String actualStatementType = item.getType();
        int actualStatementColor = getValueColorByStatementType(actualStatementType);
        // Builds the formatted fee amount followed by the localized fee label in parentheses, as
        // "<amount> (<label>)".
        String fee = mCurrencyRules.format(mContext, item.getFee(), true) + " (" + mContext.getString(R.string.wallet_statement_fee) + ")";
        String statementType = getStatementTypeTranslated(actualStatementType);

        holder.txtValue.setTextColor(actualStatementColor);
        holder.txtValue.setText(mCurrencyRules.format(mContext, item.getValue(), true));
        holder.txtDescription.setText(item.getDescription());
        holder.txtRideValue.setText(mCurrencyRules.format(mContext, item.getRideValue(), true));
        holder.txtFee.setText(fee);
        holder.txtStatementType.setText(statementType);

        //Defaults
        holder.txtDescription.setVisibility(View.GONE);
        // Every bind collapses the details and hides both arrows, because a recycled view may
        // still show the expanded state of another row.
        holder.txtFee.setVisibility(View.GONE);
        holder.txtRideValue.setVisibility(View.GONE);
        holder.arrowDown.setVisibility(View.INVISIBLE);
        holder.arrowUp.setVisibility(View.INVISIBLE);

        // Only items with a description get the down arrow, which marks the row as expandable. The
        // toggle method ignores rows without one.
        if(item.getDescription() != null) {
            holder.arrowDown.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * The method decides the new state from the description's current visibility: a collapsed row
     * gets VISIBLE, an expanded one gets GONE. Fee and ride value follow only for items that have
     * a ride id, so non-ride statements expand to the description alone.
     */
    public void toggleExtraContentVisibility(View row, int position) {
        RideWalletTransactionData item = (RideWalletTransactionData) getItem(position);
        if(item.getDescription() == null) {
            return;
        }

        ViewHolder holder = (ViewHolder) row.getTag();
        // The arrows are swapped from their own current state, independently of the description
        // check that follows.
        toggleArrowVisibility(holder);

        boolean isVisible = holder.txtDescription.getVisibility() == View.VISIBLE;
        int newVisibility = isVisible ? View.GONE : View.VISIBLE;

        holder.txtDescription.setVisibility(newVisibility);
        if(item.getRideId() != null) {
            holder.txtFee.setVisibility(newVisibility);
            holder.txtRideValue.setVisibility(newVisibility);
        }
    }

    /**
     * Flips the arrow pair based on the down arrow. If it is visible, it is hidden and the up
     * arrow is shown; otherwise the down arrow is shown and the up arrow is hidden.
     */
    private void toggleArrowVisibility(ViewHolder holder) {
        int downArrowVisibility = View.INVISIBLE;
        int upArrowVisibility = View.VISIBLE;

        if(holder.arrowDown.getVisibility() != View.VISIBLE) {
            downArrowVisibility = View.VISIBLE;
            upArrowVisibility = View.INVISIBLE;
        }
        holder.arrowDown.setVisibility(downArrowVisibility);
        holder.arrowUp.setVisibility(upArrowVisibility);
    }

    /**
     * String constants compared with the value of item.getType(). With SOURCE retention the
     * annotation is not kept in compiled classes, but the constants remain usable.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        String CREDIT = "credit";
        String DEBIT = "debit";
        String TRANSFER = "transfer";
        String WITHDRAW = "withdraw";
    }

    @ColorInt
    private int getValueColorByStatementType(String type) {
        // Green is the default, so credit and any unrecognized or null type stay green. Transfer
        // gives yellow, and debit or withdraw give red. The equals calls are made on the
        // constants, so a null type is handled.
        int colorId = ContextCompat.getColor(mContext, R.color.driver_wallet_statement_green);
        if(Type.TRANSFER.equals(type)) {
            colorId = ContextCompat.getColor(mContext, R.color.driver_wallet_statement_yellow);
        } else if (Type.DEBIT.equals(type) || Type.WITHDRAW.equals(type)) {
            colorId = ContextCompat.getColor(mContext, R.color.driver_wallet_statement_red);
        }

        return colorId;
    }

    private String getStatementTypeTranslated(String type) {
        // A Java switch on a null String throws NullPointerException. Any other unrecognized value
        // falls through to the credit label.
        switch (type) {
            case Type.DEBIT:
                return mContext.getString(R.string.wallet_statement_debit);
            case Type.TRANSFER:
                return mContext.getString(R.string.wallet_statement_transfer);
            case Type.WITHDRAW:
                return mContext.getString(R.string.wallet_statement_withdraw);
            default:
                return mContext.getString(R.string.wallet_statement_credit);
        }
    }

    static class ViewHolder {
        @BindView(R.id.txtDate)
        public TextView txtDate;

        @BindView(R.id.txtValue)
        public TextView txtValue;

        @BindView(R.id.txtStatementType)
        public TextView txtStatementType;

        @BindView(R.id.txtDescription)
        public TextView txtDescription;

        @BindView(R.id.txtFee)
        public TextView txtFee;

        @BindView(R.id.txtRideValue)
        public TextView txtRideValue;

        @BindView(R.id.arrowUp)
        public TextView arrowUp;

        @BindView(R.id.arrowDown)
        public TextView arrowDown;

        private ViewHolder(View view) {
            // Binding happens once per inflated row, in the constructor, so every field is set
            // before getView first uses the holder.
            ButterKnife.bind(this, view);
        }
    }
}
