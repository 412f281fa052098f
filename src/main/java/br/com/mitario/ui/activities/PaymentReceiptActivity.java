/*
 * Shows the receipt after a ride's payment. It loads one payment row from the intent's data URI,
 * asks the Ride for the actual fare and discount, picks a payment-method label and icon, and plays
 * a confirmation sound at most once. mShouldPlayCashSound is saved across recreation, and money
 * and card payments clear it before the sound check. Back and startMainActivity both return to
 * MainActivity with a ride-finished flag. After display, the loader publishes the intent's total
 * fare to the taximeter manager and destroys itself.
 */
package br.com.mitario.ui.activities;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.data.provider.payment.PaymentUtils;
import br.com.mitario.domain.Area;
import br.com.mitario.domain.PaymentMethodType;
import br.com.mitario.domain.Ride;
import br.com.mitario.domain.interactor.IsCydazaCrossRequest;
import br.com.mitario.domain.manager.TaximeterManager;
import br.com.mitario.domain.rule.CurrencyRules;
import br.com.mitario.shared.Utils;
import br.com.mitario.ui.di.DriverInjector;
import br.com.mitario.ui.location.LocationHelperFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

public class PaymentReceiptActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Content URI of the single payment row to show; it is queried with no selection.
     */
    private Uri mPaymentUri;
    private static final String STATE_SHOULD_PLAY_CASH_SOUND = "should_play_cash_sound";

    @BindView( R.id.txtLabelPaymentMethod    ) TextView      mPaymentMethodView;
    @BindView( R.id.imgPaymentMethod         ) ImageView     mImgPayment;
    @BindView( R.id.txtFinalValue            ) TextView      mActualFare;
    @BindView( R.id.actual_discount          ) TextView      mActualDiscount;
    @BindView( R.id.discount_info            ) View          mDiscountInfo;
    @BindView( R.id.txt_bonus_label          ) TextView      mBonusLabel;
    @BindView( R.id.txt_bonus_value          ) TextView      mBonusValue;
    @BindView( R.id.discount_info_message    ) TextView      mDiscountInfoMessage;
           /**
            * Not bound to a view; it is set from DriverInjector in onCreate.
            */
           CurrencyRules     mCurrencyRules;

    private MediaPlayer             mPaymentConfirmedMediaPlayer;

    /**
     * Starts true and is cleared once the sound plays or the method is money or card; it is saved
     * in the instance state so a recreated receipt stays silent.
     */
    boolean              mShouldPlayCashSound = true;

    /**
     * Read as a float extra and used only for publishResult; the displayed fare is computed from
     * the payment row instead.
     */
    private float  mTotalFare;
    private Ride   mRide;
    private IsCydazaCrossRequest mIsCydazaCrossRequest;

    public static final String EXTRA_RIDE                  = "br.com.mitario.extra.RIDE";
    public static final String EXTRA_TOTAL_FARE            = "br.com.mitario.extra.TOTAL_FARE";
    public static final String EXTRA_RIDE_BONUS            = "br.com.mitario.extra.RIDE_BONUS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_receipt);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        mPaymentUri = intent.getData();
        mRide = intent.getParcelableExtra(EXTRA_RIDE);
        mTotalFare = intent.getFloatExtra(EXTRA_TOTAL_FARE, 0);
        mCurrencyRules = DriverInjector.getCurrencyRules();

        mPaymentConfirmedMediaPlayer = MediaPlayer.create(this, R.raw.successful_payment);
        // Releases the player after one playthrough.
        mPaymentConfirmedMediaPlayer.setOnCompletionListener(MediaPlayer::release);

        LocationHelperFragment.attach(PaymentReceiptActivity.this);
        // Unlike the fare screen, the load starts on every creation; the saved sound flag is what
        // prevents a second playback.
        getSupportLoaderManager().initLoader(1, null, this);

        mIsCydazaCrossRequest = new IsCydazaCrossRequest();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Defaults to true when the key is absent.
        mShouldPlayCashSound = savedInstanceState.getBoolean(STATE_SHOULD_PLAY_CASH_SOUND, true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SHOULD_PLAY_CASH_SOUND, mShouldPlayCashSound);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        return new CursorLoader(this, mPaymentUri, PaymentQuery.PROJECTION, null, null, null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // With no row, nothing is shown, nothing is published and the loader is kept.
        if (!data.moveToFirst()) {
            return;
        }

        final String method = data.getString( PaymentQuery.METHOD );
        final double paymentValue = data.getDouble( PaymentQuery.VALUE      );
        final double extraValue = data.getDouble( PaymentQuery.EXTRA_VALUE );
        double actualFare = mRide.calculateActualFare(method, paymentValue, extraValue);

        Area area = AppState.getInstance().getArea();
        PaymentMethodType paymentMethod = PaymentUtils.decodePaymentMethod( method );
        // The label is looked up among the area's payment methods by the decoded method type.
        String paymentDescription = Utils.getPaymentDescriptionFromId(area.getPaymentMethods(), paymentMethod);
        mPaymentMethodView.setText(paymentDescription);
        // When IsCydazaCrossRequest is true for the ride's brand, the ride's own payment method
        // replaces both the label and the type used to pick the icon below.
        if(mIsCydazaCrossRequest.invoke(mRide.requestBrand)) {
            mPaymentMethodView.setText(mRide.paymentMethod.description);
            paymentMethod = mRide.paymentMethod.paymentId;
        }
        // REGULAR and CORPORATE keep the sound flag; money and card types clear it. A type not
        // listed leaves the icon and the flag unchanged.
        switch( paymentMethod ) {
            case REGULAR: {
                mImgPayment.setImageResource( R.drawable.ico_easypay_blue_big );
                break;
            }
            case CORPORATE: {
                mImgPayment.setImageResource( R.drawable.ico_corporate_blue_big );
                break;
            }
            case MONEY:{
                mImgPayment.setImageResource( R.drawable.ico_cash_blue_big );
                mShouldPlayCashSound = false;
                break;
            }
            case DEBIT_CARD:
            case CREDIT_CARD: {
                mImgPayment.setImageResource( R.drawable.ico_card_blue_big );
                mShouldPlayCashSound = false;
                break;
            }
        }


        // The discount panel appears only for a ride with a discount on this method; its message
        // depends on where the discount is stored, and a null or unlisted store keeps the layout's
        // text.
        if(mRide.hasDiscount(method)) {
            double actualDiscount = mRide.calculateActualDiscount(method, paymentValue, extraValue);
            mActualFare.setText( mCurrencyRules.format(this, actualFare, true) );
            mActualDiscount.setText( mCurrencyRules.format(this, actualDiscount, true) );

            if(mRide.discount.getDiscountStored() != null) {
                switch(mRide.discount.getDiscountStored()) {
                    case BILLING:
                        mDiscountInfoMessage.setText(R.string.cash_voucher_credits_value);
                        break;

                    case WALLET:
                        mDiscountInfoMessage.setText(R.string.cash_voucher_credits_value_wallet);
                        break;
                }
            }

            mDiscountInfo.setVisibility(View.VISIBLE);
        } else {
            mActualFare.setText( mCurrencyRules.format(this, actualFare, true) );
            mDiscountInfo.setVisibility(View.GONE);
        }

        if (mShouldPlayCashSound) {
            // The player may have been released in onStop, so it is created again when null;
            // clearing the flag afterwards keeps later loads from replaying it.
            if (mPaymentConfirmedMediaPlayer == null) {
                mPaymentConfirmedMediaPlayer = MediaPlayer.create(this, R.raw.successful_payment);
                mPaymentConfirmedMediaPlayer.setOnCompletionListener(MediaPlayer::release);
            }
            mPaymentConfirmedMediaPlayer.start();
            mShouldPlayCashSound = false;
        }

        // The bonus views are always hidden on this screen.
        mBonusValue.setVisibility( View.GONE );
        mBonusLabel.setVisibility( View.GONE );

        // Publishes the fare from the intent, not the actualFare computed above.
        TaximeterManager.getInstance().publishResult( mTotalFare );

        // One-shot load: destroying the loader stops further deliveries that could replay the
        // update or publish again.
        getSupportLoaderManager().destroyLoader(1);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    @Override
    public void onBackPressed() {
        // Back never returns to the previous screen; it always goes to MainActivity.
        startMainActivity();
    }

    @Override
    protected void onStop() {
        if (mPaymentConfirmedMediaPlayer != null) {
            // Nulled after release so that onLoadFinished knows to create a new player.
            mPaymentConfirmedMediaPlayer.release();
            mPaymentConfirmedMediaPlayer = null;
        }
        super.onStop();
    }

    public void startMainActivity(View view) {
        startMainActivity();
    }

    private void startMainActivity() {
        Intent mainActivity = new Intent( this, MainActivity.class );
        mainActivity.putExtra( "br.com.mitario.extra.RIDE_FINISHED", true );
        // CLEAR_TOP brings an existing MainActivity to the front and removes the activities above
        // it, and finish also removes this receipt.
        mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity( mainActivity );
        finish();
    }

    /**
     * The index constants must follow the column order in PROJECTION.
     */
    private interface PaymentQuery {
        String[] PROJECTION = {
                "payment_method",
                "payment_value",
                "payment_extra_value",
        };

        int METHOD = 0;
        int TOKEN          = 1;
        int VALUE          = 1;
        int EXTRA_VALUE = 2;
    }
}
