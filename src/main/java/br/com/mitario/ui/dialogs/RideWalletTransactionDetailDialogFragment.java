/*
 * Shows the details of one ride transaction, built from either a job-history ride or a ride-wallet
 * ride. Each newInstance flattens its ride into argument keys, onCreate copies them into fields,
 * and onCreateView binds the views and fills them, hiding rows whose data is empty or not
 * positive. The two sources differ only in the processed flag and the deposit date: job-history
 * rides turn on the processed row and may carry a deposit date, while wallet rides carry neither.
 * The OK button dismisses.
 */
package br.com.mitario.ui.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.net.okhttp.jobhistory.JobHistoryResult;
import br.com.mitario.data.net.okhttp.ridewallet.RideWalletTransactionHistoryResult;
import br.com.mitario.domain.rule.CurrencyRules;
import br.com.mitario.ui.di.DriverInjector;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class RideWalletTransactionDetailDialogFragment extends AppCompatDialogFragment {

    private static final String ARG_ID = "id";
    private static final String ARG_DESCRIPTION = "description";
    private static final String ARG_PICKUP_ADDRESS = "pickup_address";
    private static final String ARG_DESTINATION_ADDRESS = "destination_address";
    private static final String ARG_REFERENCE = "reference";
    private static final String ARG_CUSTOMER = "customer";
    private static final String ARG_PROCESSED = "processed";
    private static final String ARG_DATE = "date";
    private static final String ARG_DEPOSIT_DATE = "deposit_date";
    private static final String ARG_VALUE = "value";
    private static final String ARG_SHOW_PROCESSED_INFO = "show_processed_info";

    @BindView(R.id.panelPickup) LinearLayout mPanelPickup;
    @BindView(R.id.txtPickup) TextView mTxtPickup;

    @BindView(R.id.panelDestination) LinearLayout mPanelDestination;
    @BindView(R.id.txtDestination) TextView mTxtDestination;

    @BindView(R.id.panelReference) LinearLayout mPanelReference;
    @BindView(R.id.txtRideValueRow) LinearLayout mTxtRideValueRow;
    @BindView(R.id.txtReference) TextView mTxtReference;
    @BindView(R.id.txtPassenger) TextView mTxtPassenger;
    @BindView(R.id.tv_title) TextView mTitle;
    @BindView(R.id.txtRideValue) TextView mTxtRideValue;
    @BindView(R.id.txtRideCode) TextView mTxtRideCode;
    @BindView(R.id.txtTransactionDate) TextView mTxtTransactionDate;
    @BindView(R.id.rideProcessedRow) LinearLayout mRideProcessedLayout;
    @BindView(R.id.rideDepositDateRow) LinearLayout mRideDepositDateLayout;
    @BindView(R.id.txtRideProcessed) TextView mTxtRideProcessed;
    @BindView(R.id.txtDepositDate) TextView mTxtDepositDate;

    private boolean mShowProcessedInfo;
    private String mCustomer;
    private String mReference;
    private String mDestinationAddress;
    private String mPickupAddress;
    private String mDescription;
    private long mDate;
    /**
     * Stays 0 when no deposit date was put into the arguments, and onCreateView treats 0 as "no
     * deposit row".
     */
    private long mDepositDate;
    private String mId;
    private boolean mProcessed;
    private float mValue;

    public static RideWalletTransactionDetailDialogFragment newInstance(JobHistoryResult.Ride ride) {
        RideWalletTransactionDetailDialogFragment dialogFragment = new RideWalletTransactionDetailDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, ride.id);
        args.putString(ARG_DESCRIPTION, ride.description);
        args.putString(ARG_PICKUP_ADDRESS, ride.pickupAddress);
        args.putString(ARG_DESTINATION_ADDRESS, ride.destinationAddress);
        args.putString(ARG_REFERENCE, ride.reference);
        args.putString(ARG_CUSTOMER, ride.customer);
        // The flag is true only in this overload, so only job-history rides show the processed
        // row.
        args.putBoolean(ARG_SHOW_PROCESSED_INFO, true);
        args.putBoolean(ARG_PROCESSED, ride.isProcessed);
        args.putFloat(ARG_VALUE, ride.value);
        // ride.date must be non-null because getTime is called on it unconditionally, unlike
        // depositDate just below.
        args.putLong(ARG_DATE, ride.date.getTime());
        if(ride.depositDate != null) {
            args.putLong(ARG_DEPOSIT_DATE, ride.depositDate.getTime());
        }
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    public static RideWalletTransactionDetailDialogFragment newInstance(RideWalletTransactionHistoryResult.Ride
                                                                                ride) {
        RideWalletTransactionDetailDialogFragment dialogFragment = new RideWalletTransactionDetailDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, ride.id);
        args.putString(ARG_DESCRIPTION, ride.description);
        args.putString(ARG_PICKUP_ADDRESS, ride.pickupAddress);
        args.putString(ARG_DESTINATION_ADDRESS, ride.destinationAddress);
        args.putString(ARG_REFERENCE, ride.reference);
        args.putString(ARG_CUSTOMER, ride.customer);
        // Neither the processed flag nor the deposit date is stored, so onCreate reads false and 0
        // for them, and onCreateView never makes those two rows visible.
        args.putBoolean(ARG_SHOW_PROCESSED_INFO, false);
        args.putFloat(ARG_VALUE, ride.value);
        args.putLong(ARG_DATE, ride.date.getTime());
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(AppCompatDialogFragment.STYLE_NO_TITLE, 0);
        // Expects arguments set by a newInstance method; keys that are absent read back as null,
        // false, 0 or 0f.
        Bundle args = getArguments();
        mId = args.getString(ARG_ID);
        mDescription = args.getString(ARG_DESCRIPTION);
        mPickupAddress = args.getString(ARG_PICKUP_ADDRESS);
        mDestinationAddress = args.getString(ARG_DESTINATION_ADDRESS);
        mReference = args.getString(ARG_REFERENCE);
        mCustomer = args.getString(ARG_CUSTOMER);
        mShowProcessedInfo = args.getBoolean(ARG_SHOW_PROCESSED_INFO);
        mProcessed = args.getBoolean(ARG_PROCESSED);
        mValue = args.getFloat(ARG_VALUE);
        mDate = args.getLong(ARG_DATE);
        mDepositDate = args.getLong(ARG_DEPOSIT_DATE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_ride_wallet_ride_details, container, false);
        // Binding must happen before any of the @BindView fields below are touched.
        ButterKnife.bind(this, rootView);
        // An empty pickup, destination or reference hides its whole panel rather than leaving a
        // blank label.
        if(StringUtils.isEmpty(mPickupAddress)) {
            mPanelPickup.setVisibility(View.GONE);
        } else {
            mTxtPickup.setText(mPickupAddress);
        }
        if(StringUtils.isEmpty(mDestinationAddress)) {
            mPanelDestination.setVisibility(View.GONE);
        } else {
            mTxtDestination.setText(mDestinationAddress);
        }
        if(StringUtils.isEmpty(mReference)) {
            mPanelReference.setVisibility(View.GONE);
        } else {
            mTxtReference.setText(mReference);
        }
        // Only null falls back to the default title; an empty description yields an empty title.
        if (mDescription == null) {
            mTitle.setText(R.string.ride_details);
        } else {
            mTitle.setText(mDescription.toUpperCase(Locale.getDefault()));
        }
        mTxtPassenger.setText(StringUtils.isEmpty(mCustomer) ? "-" : mCustomer);
        // Only a positive value is shown. For example, 12.5f is formatted by CurrencyRules, while
        // 0f or -5f hides the whole value row.
        if(mValue > 0) {
            CurrencyRules currencyRules = DriverInjector.getCurrencyRules();
            mTxtRideValue.setText(currencyRules.format(rootView.getContext(), mValue, true));
        } else {
            mTxtRideValueRow.setVisibility(View.GONE);
        }
        mTxtRideCode.setText(getString(R.string.ride_id, mId));
        // Full date with short time, in the default locale, for the transaction timestamp.
        DateFormat simpleDateFormat = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT);
        mTxtTransactionDate.setText(simpleDateFormat.format(new Date(mDate)));
        if(mShowProcessedInfo) {
            mRideProcessedLayout.setVisibility(View.VISIBLE);
            mTxtRideProcessed.setText(mProcessed ? R.string.yes : R.string.no);
        }
        // A zero deposit date, which is also what an absent key gives, leaves this row as the
        // layout defines it.
        if(mDepositDate > 0) {
            mRideDepositDateLayout.setVisibility(View.VISIBLE);
            // The deposit date uses a short date format with no time part, unlike the transaction
            // date above.
            DateFormat simpleDateFormat2 = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
            mTxtDepositDate.setText(simpleDateFormat2.format(new Date(mDepositDate)));
        }
        return rootView;
    }

    @OnClick(R.id.btOk)
    void onOkClick() {
        dismiss();
    }
}
