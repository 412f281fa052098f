/*
 * Blocks the user on a screen that cannot be dismissed. It waits until the current driver has no
 * payment rows whose request status is other than fully_synced, then returns RESULT_OK. A
 * CursorLoader on the payments content URI counts those rows, and it reloads when the provider
 * signals a change. onLoadFinished therefore finishes the activity on the first count of zero.
 * Back presses and outside touches are ignored. With no driver the screen closes at once with
 * RESULT_OK.
 */
package br.com.mitario.ui.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import br.com.mitario.R;
import br.com.mitario.data.provider.payment.PaymentContract;
import br.com.mitario.domain.Driver;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.ui.fragments.PaymentSyncRequestHelperFragment;

import butterknife.ButterKnife;

public class WaitPaymentsSyncActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        PaymentSyncRequestHelperFragment.OnPaymentSyncRequestListener {

    /**
     * The projection asks only for _count, so the row count sits in column _COUNT (0); TOKEN is
     * the loader id.
     */
    private static interface PaymentsCountQuery {
        String[] PROJECTION = {
                "_count"
        };

        int _COUNT = 0;

        int TOKEN = 1;
    }

    private String mDriverId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wait_payments_sync);
        ButterKnife.bind(this);

        setFinishOnTouchOutside(false);

        Driver driver = DriverManager.getInstance().getDriver();
        if (driver == null) {
            setResult(RESULT_OK);
            finish();
            return;
        }

        // onCreateLoader reads mDriverId, so it must be set before initLoader.
        mDriverId = driver.id;

        PaymentSyncRequestHelperFragment.attach(this);
        getSupportLoaderManager().initLoader(PaymentsCountQuery.TOKEN, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // For example, a driver with three payments, one of them not fully_synced, yields a count
        // of 1, and the screen stays open.
        String selection = "payment_driver_id = ? AND payment_request_status != ?";

        String[] selectionArgs = {mDriverId, "fully_synced"};
        return new CursorLoader(this, PaymentContract.Payments.CONTENT_URI, PaymentsCountQuery.PROJECTION,
                selection, selectionArgs, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // finish once no payment of this driver is left unsynced
        if (data.moveToFirst() && data.getLong(PaymentsCountQuery._COUNT) == 0) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onPaymentSyncRequest() {
    }

    @Override
    public void onBackPressed() {
        // do nothing
    }
}
