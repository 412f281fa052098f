/*
 * Flattens a transaction history result into a list of cells, one per row, for a list widget. The
 * constructor walks the result's days once, in the map's iteration order, and builds mCells. A day
 * with no transactions becomes a single previous-balance row. Any other day becomes a header, one
 * row per transaction chosen by its runtime class, and a trailing spacer. getItemViewType returns
 * the cell type's ordinal, so recycled views are only handed back to cells of the same type. Each
 * view method inflates its layout once and caches a holder in the view's tag.
 */
package br.com.mitario.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.application.EasyApp;
import br.com.mitario.core.utils.DisplayUtils;
import br.com.mitario.data.net.okhttp.ridewallet.RideWalletEndpoint;
import br.com.mitario.data.net.okhttp.ridewallet.RideWalletTransactionHistoryResult;
import br.com.mitario.domain.rule.CurrencyRules;
import br.com.mitario.ui.di.DriverInjector;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TransactionHistoryAdapter extends BaseAdapter {
    /**
     * The inflater is built from the application object rather than the list's context, so rows
     * are inflated with application-level resources.
     */
    private final LayoutInflater mInflater = LayoutInflater.from(EasyApp.getInstance());
    /**
     * Weekday names use the default locale. The short date and time formats are also taken from
     * the default locale when the adapter is constructed.
     */
    private final DateFormat mWeekFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
    private final DateFormat mDateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
    private final DateFormat mTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

    /**
     * Each Cell reads the result's period to decide whether it is drawn as the last row of its
     * day.
     */
    private RideWalletTransactionHistoryResult mResult;

    /**
     * Filled only by createCells from the constructor; nothing rebuilds it afterwards.
     */
    private final List<Cell> mCells = new ArrayList<>();

    private final CurrencyRules mCurrencyRules;

    public TransactionHistoryAdapter(RideWalletTransactionHistoryResult result) {
        mCurrencyRules = DriverInjector.getCurrencyRules();
        mResult = result;

        createCells();
    }

    private void createCells() {
        // An empty day map leaves no cells, so getCount returns 0.
        if (mResult.dayMap.isEmpty()) {
            return;
        }

        for (RideWalletTransactionHistoryResult.Day day : mResult.dayMap.values()) {
            // Header
            if (day.transactions.isEmpty()) {
                // A transaction-less day is rendered only as a balance row, with index 0 and no
                // transaction.
                mCells.add(new Cell(CellType.PREVIOUS_BALANCE, day, null, 0, mResult));
                continue;
            }
            mCells.add(new Cell(CellType.DAY_HEADER, day, null, 0, mResult));

            // Numbering starts at 1 so that the last of n transactions gets index n, the value
            // Cell compares against the transaction count. The spacer then receives n+1.
            int itemIndex = 1;
            for (RideWalletTransactionHistoryResult.Transaction transaction : day.transactions) {
                // Recharge is tested first. Any transaction that is neither a Recharge nor a Ride
                // becomes a default-transaction row.
                if (transaction instanceof RideWalletTransactionHistoryResult.Recharge) {
                    mCells.add(new Cell(CellType.RECHARGE, day, transaction, itemIndex++, mResult));
                } else if (transaction instanceof RideWalletTransactionHistoryResult.Ride) {
                    mCells.add(new Cell(CellType.RIDE, day, transaction, itemIndex++, mResult));
                } else {
                    mCells.add(new Cell(CellType.DEFAULT_TRANSACTION, day, transaction, itemIndex++, mResult));
                }
            }
            mCells.add(new Cell(CellType.SPACE, day, null, itemIndex, mResult));
        }
    }

    /**
     * Returns null for header, previous-balance and spacer cells, since those carry no
     * transaction.
     */
    public RideWalletTransactionHistoryResult.Transaction getTransaction(int position) {
        return getItem(position).transaction;
    }

    @Override
    public int getCount() {
        return mCells.size();
    }

    @Override
    public Cell getItem(int position) {
        return mCells.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Six cell types give six view types. The count must cover every ordinal that
        // getItemViewType can return, and deriving it from the enum keeps the two in step.
        return CellType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type.ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Cell eventItem = getItem(position);
        // Every current CellType has a case here. A new constant without one would make getView
        // return null.
        switch (eventItem.type) {
            case DAY_HEADER:
                return getDayHeaderView(eventItem, convertView, parent);
            case RIDE:
                return getRideView(eventItem, convertView, parent);
            case DEFAULT_TRANSACTION:
                return getTransactionView(eventItem, convertView, parent);
            case RECHARGE:
                return getRechargeView(eventItem, convertView, parent);
            case PREVIOUS_BALANCE:
                return getPreviousBalanceView(eventItem, convertView, parent);
            case SPACE:
                return getEmptyView(convertView, parent);
        }
        return null;
    }

    private View getDayHeaderView(Cell cell, View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        View view;
        DayHeaderViewHolder holder;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.row_history_day_header, parent, false);
            holder = new DayHeaderViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (DayHeaderViewHolder) view.getTag();
        }

        String weekday = mWeekFormat.format(cell.mDay.date);
        // The weekday name is substituted into a localized string, and the balance shown is the
        // day's balanceOnMonth.
        holder.txtWeekday.setText(context.getString(R.string.transaction_history_balance, weekday));
        holder.txtBalance.setText(mCurrencyRules.format(context, cell.mDay.balanceOnMonth, true));

        holder.txtDate.setText(mDateFormat.format(cell.mDay.date));
        // rideCount is passed twice: first to pick the plural form, then as the format argument.
        // For example, 1 selects the singular form and prints "1".
        String rideCount = context.getResources().getQuantityString(R.plurals.ride_count,
                cell.mDay.rideCount,
                cell.mDay.rideCount);
        holder.txtRideCount.setText(rideCount);

        return view;
    }

    /**
     * Default transactions reuse the recharge layout and holder. Because they have their own view
     * type, a recycled view here always came from another default-transaction row, and the holder
     * cast matches.
     */
    private View getTransactionView(Cell cell, View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        View view;
        RechargeViewHolder holder;
        RideWalletTransactionHistoryResult.Transaction transaction = cell.transaction;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.row_history_recharge, parent, false);
            holder = new RechargeViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (RechargeViewHolder) view.getTag();
        }

        holder.txtDescription.setText(transaction.description);
        holder.txtTime.setText(mTimeFormat.format(transaction.date));
        holder.txtCredits.setText(mCurrencyRules.format(context, transaction.value, true));
        // Only a strictly positive value is blue. Zero and negative values are dark gray, so 0
        // renders gray.
        holder.txtCredits.setTextColor(context.getResources().getColor(
                transaction.value > 0 ? R.color.blue_dark : R.color.dark_gray));

        // The final transaction of a day gets the closing background. Every other transaction row
        // gets the regular cell background.
        view.setBackgroundResource(cell.mLast
                ? R.drawable.bg_history_event_cell_last
                : R.drawable.bg_history_event_cell);

        return view;
    }

    private View getRideView(Cell cell, View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        View view;
        RideViewHolder holder;
        // The cast holds because RIDE cells are only created for Ride instances.
        RideWalletTransactionHistoryResult.Ride transaction =
                (RideWalletTransactionHistoryResult.Ride) cell.transaction;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.row_history_ride, parent, false);
            holder = new RideViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (RideViewHolder) view.getTag();
        }

        holder.txtAddress.setText(transaction.pickupAddress);
        holder.txtDescription.setText(transaction.description);
        holder.txtTime.setText(mTimeFormat.format(transaction.date));
        holder.txtValue.setText(mCurrencyRules.format(context, transaction.value, true));

        view.setBackgroundResource(cell.mLast
                ? R.drawable.bg_history_event_cell_last
                : R.drawable.bg_history_event_cell);
        // Padding of 12dp is applied after the background on every bind, because setting a
        // background drawable that has its own padding replaces the view's padding.
        int dp12 = DisplayUtils.convertDpToPx(context, 12);
        view.setPadding(dp12, dp12, dp12, dp12);

        return view;
    }

    private View getRechargeView(Cell cell, View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        View view;
        RechargeViewHolder holder;
        // The cast holds because RECHARGE cells are only created for Recharge instances.
        RideWalletTransactionHistoryResult.Recharge transaction =
                (RideWalletTransactionHistoryResult.Recharge) cell.transaction;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.row_history_recharge, parent, false);
            holder = new RechargeViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (RechargeViewHolder) view.getTag();
        }

        holder.txtDescription.setText(transaction.description);
        holder.txtTime.setText(mTimeFormat.format(transaction.date));
        holder.txtCredits.setText(mCurrencyRules.format(context, transaction.value, true));
        holder.txtCredits.setTextColor(context.getResources().getColor(
                transaction.value > 0 ? R.color.blue_dark : R.color.dark_gray));

        view.setBackgroundResource(cell.mLast
                ? R.drawable.bg_history_event_cell_last
                : R.drawable.bg_history_event_cell);

        return view;
    }

    /**
     * The title embeds the day's short date in a localized string, and the value is the day's
     * balanceOnMonth.
     */
    private View getPreviousBalanceView(Cell cell, View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        View view;
        BalanceOnLastMonthViewHolder holder;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.row_history_balance_on_day_footer, parent, false);
            holder = new BalanceOnLastMonthViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (BalanceOnLastMonthViewHolder) view.getTag();
        }

        holder.mTxtBalanceOnMonthTitle.setText(
                context.getString(R.string.transaction_history_month_balance,
                        mDateFormat.format(cell.mDay.date)));
        holder.mTxtBalanceOnMonthValue.setText(
                mCurrencyRules.format(context, cell.mDay.balanceOnMonth, true));

        return view;
    }

    /**
     * Spacers are a bare FrameLayout with 10dp of top padding. No layout is inflated and no tag is
     * set. A new view is made only when no recycled spacer is offered.
     */
    private View getEmptyView(View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        View view = convertView;
        if (view == null) {
            view = new FrameLayout(context);
            int dp10 = DisplayUtils.convertDpToPx(context, 10);
            view.setPadding(0, dp10, 0, 0);
        }

        return view;
    }

    private enum CellType {
        /**
         * Constant order fixes each type's ordinal, which getItemViewType uses as the view type
         * id.
         */
        DAY_HEADER, RIDE, RECHARGE, DEFAULT_TRANSACTION, PREVIOUS_BALANCE, SPACE
    }

    /**
     * One list row. transaction is null for header, previous-balance and spacer cells, and mDay is
     * always the day the row belongs to.
     */
    private static class Cell {
        public CellType type;
        RideWalletTransactionHistoryResult.Day mDay;
        public RideWalletTransactionHistoryResult.Transaction transaction;
        /**
         * Chooses the closing background in the transaction row views; header, balance and spacer
         * views do not read it.
         */
        boolean mLast;

        Cell(CellType type,
                             RideWalletTransactionHistoryResult.Day day,
                             RideWalletTransactionHistoryResult.Transaction transaction,
                             int itemIndex, RideWalletTransactionHistoryResult result) {
            this.type = type;
            this.mDay = day;
            this.transaction = transaction;

            // Example: a day with 3 transactions gives indexes 1, 2, 3 and spacer 4. LAST_7_DAYS
            // and MONTHLY both mark index 3, the last transaction. A previous-balance cell
            // (index 0, no transactions) is marked under both periods.
            // Any other period leaves mLast false.
            if (result.period == RideWalletEndpoint.TransactionHistoryPeriod.LAST_7_DAYS) {
                mLast = itemIndex == day.transactions.size();
            } else if (result.period == RideWalletEndpoint.TransactionHistoryPeriod.MONTHLY) {
                mLast = itemIndex == day.transactions.size();
            }
        }
    }

    /**
     * Looks its views up once per inflated header row, and is then reused through the view tag.
     */
    private static class DayHeaderViewHolder {
        public TextView txtWeekday;
        public TextView txtBalance;
        public TextView txtDate;
        public TextView txtRideCount;

        DayHeaderViewHolder(View view) {
            txtWeekday = (TextView) view.findViewById(R.id.txtWeekday);
            txtBalance = (TextView) view.findViewById(R.id.txtBalance);
            txtDate = (TextView) view.findViewById(R.id.txtDate);
            txtRideCount = (TextView) view.findViewById(R.id.txtRideCount);
        }
    }

    /**
     * Shared by recharge and default-transaction rows, both of which inflate the recharge layout.
     */
    private static class RechargeViewHolder {
        public TextView txtDescription;
        public TextView txtTime;
        public TextView txtCredits;

        RechargeViewHolder(View view) {
            txtDescription = (TextView) view.findViewById(R.id.txtDescription);
            txtTime = (TextView) view.findViewById(R.id.txtTime);
            txtCredits = (TextView) view.findViewById(R.id.txtCredits);
        }
    }

    private static class RideViewHolder {
        public TextView txtAddress;
        public TextView txtDescription;
        public TextView txtTime;
        public TextView txtValue;

        RideViewHolder(View view) {
            txtAddress = (TextView) view.findViewById(R.id.txtAddress);
            txtDescription = (TextView) view.findViewById(R.id.txtDescription);
            txtTime = (TextView) view.findViewById(R.id.txtTime);
            txtValue = (TextView) view.findViewById(R.id.txtValue);
        }
    }

    /**
     * Reads the txtBalanceOnDay ids from the balance footer layout that getPreviousBalanceView
     * inflates.
     */
    private static class BalanceOnLastMonthViewHolder {
        TextView mTxtBalanceOnMonthTitle;
        TextView mTxtBalanceOnMonthValue;

        BalanceOnLastMonthViewHolder(View view) {
            mTxtBalanceOnMonthTitle = (TextView) view.findViewById(R.id.txtBalanceOnDayTitle);
            mTxtBalanceOnMonthValue = (TextView) view.findViewById(R.id.txtBalanceOnDayValue);
        }
    }
}
