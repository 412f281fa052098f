/*
 * Data-binding view model for the fixed-fare payment screen: it keeps the fare and an optional
 * extra charge, both as numbers and as formatted text. The fare is set from the intent and may be
 * replaced by a stored payment; it is never typed. An extra charge flows from the bottom sheet of
 * the area's additional charges, to the dialog for the chosen charge, to
 * onAdditionalValueInputted. That method parses the text into mExtraFee and keeps the charge title
 * as the category. The activity reads getValue, getExtraValue and getExtraFeeCategory when it
 * launches the charge screen.
 */
package br.com.mitario.ui.activities;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import br.com.mitario.BR;
import br.com.mitario.R;
import br.com.mitario.core.extensions.presentation.EditTextKt;
import br.com.mitario.domain.AdditionalCharge;
import br.com.mitario.domain.Area;
import br.com.mitario.domain.rule.CurrencyRules;
import br.com.mitario.ui.dialogs.AdditionalChargeDialog;
import br.com.mitario.ui.ride.aditionalcharges.AddExtraChargeBottomFragment;
import br.com.mitario.ui.widgets.EasyTextInputLayout;

import java.math.BigDecimal;

public class PaymentUneditableFareActivityViewModel extends BaseObservable implements
        AdditionalChargeDialog.OnAdditionalValueInputtedListener,
        AddExtraChargeBottomFragment.OnAdditionalValueSelectedListener {

    /**
     * Divisor that turns typed digits into an amount with cents in decimal areas.
     */
    private static final BigDecimal ONE_HUNDRED = new BigDecimal("100");

    private final PaymentUneditableFareActivity mActivity;
    private final Area mArea;
    private final CurrencyRules mCurrencyRules;
    private final EditText mExtraFeeInput;
    /**
     * mFare and mFareText are kept in step: every change to the amount reformats the text.
     */
    private double mFare;
    private String mFareText;
    /**
     * mExtraFee is the parsed amount; mExtraFeeInputText is its formatted form shown in the input,
     * or empty when the fee is zero.
     */
    private double mExtraFee;
    private String mExtraFeeInputText;
    /**
     * Null until a value is entered through the additional charge dialog.
     */
    private String mExtraFeeCategory;
    private final EasyTextInputLayout mEasyTextInputLayout;
    private final ImageButton mClearButton;
    private LinearLayout mLlAdditionalCharge;

    public PaymentUneditableFareActivityViewModel(final PaymentUneditableFareActivity activity,
                                                  final Area area,
                                                  final CurrencyRules currencyRules,
                                                  final EditText extraFeeInput,
                                                  final double fare,
                                                  final EasyTextInputLayout easyTextInputLayout,
                                                  final ImageButton clearButton,
                                                  final LinearLayout llAdditionalCharge) {
        mActivity = activity;
        mArea = area;
        mCurrencyRules = currencyRules;
        mEasyTextInputLayout = easyTextInputLayout;
        mExtraFeeInput = extraFeeInput;
        this.mFare = fare;
        // Formatted once here and cached, because getFareText only returns the stored text.
        this.mFareText = mCurrencyRules.format(mActivity, mFare, false);
        this.mExtraFee = 0;
        this.mExtraFeeInputText = "";
        mClearButton = clearButton;
        mLlAdditionalCharge = llAdditionalCharge;
    }

    public void setValue(final double value) {
        mFare = value;
        mFareText = mCurrencyRules.format(mActivity, mFare, false);
        notifyPropertyChanged(BR.fareText);
    }

    /**
     * Used for a stored payment; it sets the amount directly and leaves the category untouched.
     */
    public void setExtraValue(final double value) {
        mExtraFee = value;
        mExtraFeeInputText = mCurrencyRules.format(mActivity, mExtraFee, true);
        notifyPropertyChanged(BR.extraFeeInputText);
    }

    public double getValue() {
        return mFare;
    }

    public double getExtraValue() {
        return mExtraFee;
    }

    public String getCurrencySymbol() {
        return mCurrencyRules.getSymbol(mActivity);
    }

    @Bindable
    public String getFareText() {
        return mFareText;
    }

    /**
     * The hint is the formatted zero amount, shown while the input is empty.
     */
    public String getExtraFeeInputHint() {
        return mCurrencyRules.format(mActivity, 0, true);
    }

    @Bindable
    public String getExtraFeeInputText() {
        return mExtraFeeInputText;
    }

    public String getExtraFeeCategory() {
        return mExtraFeeCategory;
    }

    /**
     * Keeps the cursor at the end on every call. It returns early when the text equals the current
     * formatted text, so the formatted text pushed back from the view is not parsed again.
     */
    public void setExtraFeeInputText(final String text) {
        EditTextKt.setCursorPositionAtEnd(mExtraFeeInput);
        if (TextUtils.equals(mExtraFeeInputText, text)) {
            return;
        }

        // Keeps only digits and treats an empty result as zero; for example, "12,5x" becomes
        // "125".
        final String digitsOnly = text.replaceAll("\\D", "");
        final String safeText = TextUtils.isEmpty(digitsOnly) ? "0" : digitsOnly;

        BigDecimal value = new BigDecimal(safeText);

        // Zero clears the input text instead of showing a formatted zero, which leaves the hint
        // visible.
        if (value.compareTo(BigDecimal.ZERO) == 0) {
            mExtraFee = 0;
            mExtraFeeInputText = "";
        } else {
            // In decimal areas the typed digits include the cents
            if (mArea.isDecimal()) {
                // Typed digits are cents here: "1250" becomes 12.50 and "5" becomes 0.05; in other
                // areas "1250" stays 1250.
                value = value.divide(ONE_HUNDRED, 2, BigDecimal.ROUND_FLOOR);
            }

            mExtraFee = value.doubleValue();
            mExtraFeeInputText = mCurrencyRules.format(mActivity, mExtraFee, true);
        }

        notifyPropertyChanged(BR.extraFeeInputText);
    }

    public void startPaymentChargeActivity(View view) {
        mActivity.startPaymentChargeActivity();
    }

    /**
     * Puts the bottom sheet of the area's additional charges into action_container, with this view
     * model as the listener for the charge that is picked.
     */
    public void showExtraChargeSpinner(View view) {
        final AddExtraChargeBottomFragment addExtraChargeBottomFragment = new AddExtraChargeBottomFragment(
                mArea.getAdditionalCharges(),
                PaymentUneditableFareActivityViewModel.this
        );

        mActivity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.action_container, addExtraChargeBottomFragment,
                        "extra_charge_bottom_fragment")
                .commit();
    }

    /**
     * Empties the input, hides it and shows the add-charge row again.
     */
    public void clearExtraCharges(View view) {
        mExtraFeeInput.getText().clear();
        mEasyTextInputLayout.setVisibility(View.GONE);
        mLlAdditionalCharge.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdditionalValueInputted(String value, String title) {
        mLlAdditionalCharge.setVisibility(View.GONE);
        mEasyTextInputLayout.setVisibility(View.VISIBLE);
        setExtraFeeInputText(value);
        mExtraFeeCategory = title;
    }

    @Override
    public void onAdditionalValueSelected(AdditionalCharge additionalCharge) {
        final AdditionalChargeDialog dialog = new AdditionalChargeDialog(
                PaymentUneditableFareActivityViewModel.this,
                additionalCharge
        );

        dialog.show(mActivity.getSupportFragmentManager(), "");
    }

    @Bindable
    public boolean getAdditionalChargeEnable() {
        return mArea.getAdditionalChargesEnabled();
    }
}
