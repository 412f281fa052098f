/*
 * Shows a finished payment to the driver. On creation it plays a confirmation sound, shows a
 * spinner and starts a CursorLoader on the content URI passed as the intent's data. When the first
 * row arrives, onLoadFinished decodes the payment method and formats the value, and
 * setContainerShown cross-fades from the spinner to the details. A charge line shows the passenger
 * name from the intent extra, bolded and enlarged. Both the button and the back key go through
 * finishResultOk, so leaving this screen either way reports RESULT_OK.
 */
package br.com.mitario.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.mitario.application.AppState;
import br.com.mitario.R;
import br.com.mitario.domain.Area;
import br.com.mitario.domain.PaymentMethodType;
import br.com.mitario.data.provider.payment.PaymentUtils;
import br.com.mitario.domain.rule.CurrencyRules;
import br.com.mitario.ui.di.DriverInjector;
import br.com.mitario.shared.Utils;

public class PaymentShareInAppActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Column positions inside PROJECTION: METHOD reads payment_method at index 0 and VALUE reads
     * payment_value at index 1.
     */
    private interface PaymentQuery {

        String[] PROJECTION = {"payment_method", "payment_value"};

        int METHOD = 0;
        int TOKEN = 1;
        int VALUE = 1;
    }

    /**
     * Intent extra carrying the passenger's name. When it is missing, onCreate substitutes an
     * empty string, so formatPassengerName never has to handle null.
     */
    public static final String EXTRA_PASSENGER_NAME
            = "br.com.mitario.extra.PASSENGER_NAME";

    private Uri mPaymentUri;

    private Toolbar mActionBarToolbar;
    private ProgressBar mProgress;
    private ScrollView mContainer;
    private TextView mValue;
    private TextView mPaymentMethod;

    /**
     * Starts as true so that the first setContainerShown(false) in onCreate gets past the early
     * return and actually swaps in the spinner.
     */
    private boolean mContainerShown = true;

    private Area mArea;
    private CurrencyRules mCurrencyRules;

    private String mPassengerName;

    /**
     * Played once in onCreate. Its completion listener releases it, so it cannot be started again
     * after the sound ends.
     */
    private MediaPlayer mPaymentConfirmedMediaPlayer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_share_in_app);

        Intent intent = getIntent();

        mPaymentUri = intent.getData();

        mPassengerName = intent.getStringExtra(PaymentShareInAppActivity.EXTRA_PASSENGER_NAME);
        if (mPassengerName == null) {

            mPassengerName = "";

        }

        mArea = AppState.getInstance().getArea();
        mCurrencyRules = DriverInjector.getCurrencyRules();

        mContainer = (ScrollView) findViewById(R.id.container);
        mProgress = (ProgressBar) findViewById(R.id.progress);

        mValue = (TextView) findViewById(R.id.value);
        mPaymentMethod = (TextView) findViewById(R.id.payment_method);

        int progressColor = ResourcesCompat.getColor(getResources(), R.color.light_yellow, null);
        mProgress.getIndeterminateDrawable().setColorFilter(progressColor, PorterDuff.Mode.MULTIPLY);

        mPaymentConfirmedMediaPlayer = MediaPlayer.create(this, R.raw.successful_payment);
        mPaymentConfirmedMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer media) {

                // Frees the player as soon as playback finishes. Nothing else in this activity
                // releases it.
                media.release();

            }

        });
        mPaymentConfirmedMediaPlayer.start();

        ((TextView) findViewById(R.id.charge_passenger)).setText(formatPassengerName());

        ((Button) findViewById(R.id.button)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finishResultOk();

            }

        });

        // Hides the details until data arrives. Because mContainerShown begins as true, this call
        // fades the spinner in.
        setContainerShown(false);
        // Loader id 1 with no arguments. onCreateLoader ignores both and always queries
        // mPaymentUri.
        getSupportLoaderManager().initLoader(1, null, this);

    }

    /**
     * Any layout set through here also installs the toolbar as the support action bar, so onCreate
     * needs no separate call for it.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        getActionBarToolbar();
    }

    @Override
    public void onBackPressed() {

        // Back does the same as the button: the screen finishes with RESULT_OK instead of the
        // default RESULT_CANCELED.
        finishResultOk();

    }

    public void finishResultOk() {

        setResult(Activity.RESULT_OK);
        finish();

    }

    // region LoaderManager.LoaderCallbacks<Cursor> implementation
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // No selection, arguments or sort order are passed. The URI alone picks the payment, and
        // only the first returned row is read.
        return new CursorLoader(this, mPaymentUri, PaymentQuery.PROJECTION, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        // An empty cursor leaves the spinner on screen, because the details are revealed only when
        // a row exists. A later delivery that has data still reveals them.
        if (cursor.moveToFirst()) {

            String paymentMethod = cursor.getString(PaymentQuery.METHOD);
            double paymentValue = cursor.getDouble(PaymentQuery.VALUE);

            mPaymentMethod.setText(formatPaymentMethod(paymentMethod));
            mValue.setText(mCurrencyRules.format(this, paymentValue, true));

            setContainerShown(true);

        }

    }

    /**
     * Nothing to drop here. The row's values were copied into the TextViews as text, so no view
     * keeps a reference to the cursor.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
    // endregion

    private Toolbar getActionBarToolbar() {
        // The toolbar is looked up once and cached. If the layout has no toolbar_actionbar, the
        // field stays null and the lookup runs again on the next call.
        if (mActionBarToolbar == null) {
            mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);

            if (mActionBarToolbar != null) {
                setSupportActionBar(mActionBarToolbar);
            }
        }

        return mActionBarToolbar;
    }

    private void setContainerShown(boolean shown) {

        setContainerShown(shown, true);

    }

    private void setContainerShown(boolean shown, boolean animate) {

        // Calls that repeat the current state do nothing, so a second onLoadFinished does not
        // replay the fade.
        if (mContainerShown == shown) {

            return;

        }

        mContainerShown = shown;
        if (shown) {

            if (animate) {

                mProgress.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
                mContainer.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));

            } else {

                // Without animation, any running fade is cancelled so the views do not keep
                // changing after the instant switch.
                mProgress.clearAnimation();
                mContainer.clearAnimation();

            }

            mProgress.setVisibility(View.GONE);
            mContainer.setVisibility(View.VISIBLE);

        } else {

            if (animate) {

                mProgress.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
                mContainer.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));

            } else {

                mProgress.clearAnimation();
                mContainer.clearAnimation();

            }

            mProgress.setVisibility(View.VISIBLE);
            mContainer.setVisibility(View.GONE);

        }

    }

    private String formatPaymentMethod(String paymentMethod) {

        // Turns the stored method string into a PaymentMethodType. Its description is then looked
        // up among the payment methods of the area captured in onCreate.
        PaymentMethodType paymentMethodType = PaymentUtils.decodePaymentMethod(paymentMethod);

        return Utils.getPaymentDescriptionFromId(mArea.getPaymentMethods(), paymentMethodType);

    }

    private Spannable formatPassengerName() {

        // Example: with a charge string of "Charge" and the name "Ana", text is "CHARGE ANA",
        // start is 7 and end is 10, so only "ANA" is enlarged 1.5x and bolded. An empty name gives
        // start and end both equal to the text length, an empty span.
        String passengerName = mPassengerName.toUpperCase();
        String text = getString(R.string.charge).toUpperCase() + " " + passengerName;

        // The name forms the tail of text, so it starts at the text length minus the name length.
        int start = text.length() - passengerName.length();
        int end = start + passengerName.length();

        Spannable wordToSpan = new SpannableString(text);
        wordToSpan.setSpan(new RelativeSizeSpan(1.5f), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        wordToSpan.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return wordToSpan;

    }

}
