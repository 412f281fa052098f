/*
 * Flattens a job history result into one list of rows for a single payment type: for each day with
 * matching rides, a header row, one row per ride, and a spacer row. The cells are built once in
 * the constructor, which also totals the ride count and balance returned by the getters; nothing
 * rebuilds them later. getView dispatches on each cell's type to one of three row builders, and
 * the view-type methods keep a recycled row of one kind from being handed to another. Amounts are
 * formatted by the injected CurrencyRules, and a ride's description switches to its translation
 * when IsCydazaCrossRequest accepts its requestBrand.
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
import br.com.mitario.core.utils.DisplayUtils;
import br.com.mitario.data.net.okhttp.jobhistory.JobHistoryEndpoint;
import br.com.mitario.data.net.okhttp.jobhistory.JobHistoryResult;
import br.com.mitario.domain.interactor.IsCydazaCrossRequest;
import br.com.mitario.domain.rule.CurrencyRules;
import br.com.mitario.ui.di.DriverInjector;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class JobHistoryAdapter extends BaseAdapter {
    private final JobHistoryEndpoint.JobHistoryPaymentType mPaymentType;
    private final CurrencyRules mCurrencyRules;
    private final JobHistoryResult mResult;
    private final List<Cell> mCells;
    /**
     * Full weekday name in the device's default locale, placed inside the header's balance string.
     */
    private final DateFormat mWeekFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
    /**
     * The short date and time styles also follow the default locale.
     */
    private final DateFormat mDateFormat = SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT);
    private final DateFormat mTimeFormat = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT);
    /**
     * Ride count and summed ride value across every listed ride, filled only by createCells.
     */
    private int mRideCount;
    private float mRideBalance;
    /**
     * Created on the first getView call, since the constructor receives no Context.
     */
    private LayoutInflater mLayoutInflater;
    private IsCydazaCrossRequest mIsCydazaCrossRequest;

    public JobHistoryAdapter(JobHistoryResult result, JobHistoryEndpoint.JobHistoryPaymentType paymentType) {
        mPaymentType = paymentType;
        mResult = result;
        mCells = new ArrayList<>();
        mCurrencyRules = DriverInjector.getCurrencyRules();
        mIsCydazaCrossRequest = new IsCydazaCrossRequest();
        createCells();
    }

    private void createCells() {
        if (mResult.dayMap.isEmpty()) {
            return;
        }

        for (JobHistoryResult.Day day : mResult.dayMap.values()) {
            List<JobHistoryResult.Ride> rides = day.getRides(mPaymentType);

            // A day with no rides of the chosen payment type gets no cells at all, not even a
            // header.
            if (rides.isEmpty()) {
                continue;
            }

            // Cell indexes within a day are: header 0, rides 1..n, spacer n+1. Example: days with
            // 2 rides and 1 ride give H0, R1, R2, S3, H0, R1, S2. Removing the final spacer leaves
            // 6 cells, with mRideCount 3.
            mCells.add(new Cell(CellType.DAY_HEADER, day, null, 0));

            int index = 1;

            for (JobHistoryResult.Ride ride : rides) {
                mCells.add(new Cell(CellType.RIDE, day, ride, index));
                mRideCount += 1;
                // Every ride's value is added to the float balance, whether or not hasPaymentInfo
                // is set.
                mRideBalance += ride.value;
                index += 1;
            }

            mCells.add(new Cell(CellType.SPACE, day, null, index));
        }

        // Drops the trailing spacer so the list ends on a ride row. The guard covers a result
        // where no day produced any cell.
        if (!mCells.isEmpty()) {
            mCells.remove(mCells.size() - 1);
        }
    }

    public JobHistoryResult.Ride getRide(int position) {
        // Returns null for header and spacer positions, whose cells carry no ride.
        return getItem(position).ride;
    }

    public int getRideCount() {
        return mRideCount;
    }

    public float getRideBalance() {
        return mRideBalance;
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
        // Three types; getItemViewType returns the enum ordinal, which stays within 0..2 as
        // ListView requires.
        return CellType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type.ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Cell cell = getItem(position);

        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }

        switch (cell.type) {
            case DAY_HEADER:
                return getDayHeaderView(cell, convertView, parent);
            case RIDE:
                return getRideView(cell, convertView, parent);
            case SPACE:
                return getEmptyView(convertView, parent);
        }

        // Not reached while every CellType has a case above.
        return null;
    }

    protected View getDayHeaderView(Cell cell, View view, ViewGroup parent) {
        Context context = parent.getContext();
        DayHeaderViewHolder holder;

        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.row_history_day_header, parent, false);
            holder = new DayHeaderViewHolder(view);
            view.setTag(holder);
        }
        else {
            holder = (DayHeaderViewHolder) view.getTag();
        }

        // The header's ride count and balance are recomputed from the day for this payment type,
        // not taken from the cell list. getQuantityString then picks the plural form from that
        // count.
        int rideCount = cell.day.getRides(mPaymentType).size();

        holder.txtWeekday.setText(context.getString(R.string.transaction_history_balance, mWeekFormat.format(cell.day.date)));
        holder.txtBalance.setText(mCurrencyRules.format(context, cell.day.getTotalBalance(mPaymentType), true));
        holder.txtDate.setText(mDateFormat.format(cell.day.date));
        holder.txtRideCount.setText(context.getResources().getQuantityString(R.plurals.ride_count, rideCount, rideCount));

        return view;
    }

    protected View getRideView(Cell cell, View view, ViewGroup parent) {
        Context context = parent.getContext();
        JobHistoryResult.Ride ride = cell.ride;
        RideViewHolder holder;

        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.row_history_ride, parent, false);
            holder = new RideViewHolder(view);
            view.setTag(holder);
        }
        else {
            holder = (RideViewHolder) view.getTag();
        }

        // if ride has payment info, it shows its value and description, otherwise it hides that info
        if (ride.hasPaymentInfo) {
            holder.txtValue.setVisibility(View.VISIBLE);
            holder.txtValue.setText(mCurrencyRules.format(context, ride.value, true));
            holder.txtDescription.setVisibility(View.VISIBLE);
            // For accepted brands the translated text replaces the plain description.
            if (mIsCydazaCrossRequest.invoke(ride.requestBrand)) {
                holder.txtDescription.setText(ride.translation);
            } else {
                holder.txtDescription.setText(ride.description);
            }
        } else {
            holder.txtValue.setVisibility(View.GONE);
            holder.txtDescription.setVisibility(View.GONE);
        }

        holder.txtAddress.setText(ride.pickupAddress);
        holder.txtTime.setText(mTimeFormat.format(ride.date));

        // The last-cell background is chosen when the index equals the number of the day's rides
        // of the chosen payment type.
        view.setBackgroundResource(cell.index == cell.day.getRides(mPaymentType).size() ? R.drawable.bg_history_event_cell_last : R.drawable.bg_history_event_cell);
        // Padding is set after the background because a background drawable can replace the view's
        // padding; this applies 12dp on each side.
        int padding = DisplayUtils.convertDpToPx(context, 12);
        view.setPadding(padding, padding, padding, padding);

        return view;
    }

    protected View getEmptyView(View view, ViewGroup parent) {
        Context context = parent.getContext();

        if (view == null) {
            // A bare FrameLayout whose 10dp top padding makes the gap between days. A recycled
            // spacer keeps that padding, since only SPACE cells receive this view type.
            view = new FrameLayout(context);
            view.setPadding(0, DisplayUtils.convertDpToPx(context, 10), 0, 0);
        }

        return view;
    }

    private static enum CellType {
        DAY_HEADER, RIDE, SPACE
    }

    private static class RideViewHolder {
        public TextView txtAddress;
        public TextView txtDescription;
        public TextView txtTime;
        public TextView txtValue;

        public RideViewHolder(View view) {
            txtAddress = (TextView) view.findViewById(R.id.txtAddress);
            txtDescription = (TextView) view.findViewById(R.id.txtDescription);
            txtTime = (TextView) view.findViewById(R.id.txtTime);
            txtValue = (TextView) view.findViewById(R.id.txtValue);
        }
    }

    private static class DayHeaderViewHolder {
        public TextView txtWeekday;
        public TextView txtBalance;
        public TextView txtDate;
        public TextView txtRideCount;

        public DayHeaderViewHolder(View view) {
            txtWeekday = (TextView) view.findViewById(R.id.txtWeekday);
            txtBalance = (TextView) view.findViewById(R.id.txtBalance);
            txtDate = (TextView) view.findViewById(R.id.txtDate);
            txtRideCount = (TextView) view.findViewById(R.id.txtRideCount);
        }
    }

    /**
     * One list row. Header and spacer cells carry the day but no ride, and index is the position
     * within the day as set in createCells.
     */
    private static class Cell {
        public CellType type;
        public JobHistoryResult.Day day;
        public JobHistoryResult.Ride ride;
        public int index;

        public Cell(CellType type, JobHistoryResult.Day day, JobHistoryResult.Ride ride, int index) {
            this.type = type;
            this.day = day;
            this.ride = ride;
            this.index = index;
        }
    }
}
