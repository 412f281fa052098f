/*
 * Runs one payment sync pass. It first deletes payment rows older than seven days. Then, if a
 * driver is logged in, it walks each ride of that driver that still has payments not marked
 * fully_synced, and syncs those payments one at a time, oldest first. Each payment is handed to a
 * PaymentSyncHandler on a background HandlerThread while the sync thread waits on a latch. A
 * payment that raises the SyncResult I/O exception count ends work on that ride's remaining
 * payments, but later rides still run. A thread interrupt ends the whole walk.
 */
package br.com.mitario.data.sync.payment;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.provider.BaseColumns;

import br.com.mitario.data.provider.payment.PaymentContract;
import br.com.mitario.domain.manager.DriverManager;

import java.util.Calendar;
import java.util.concurrent.CountDownLatch;

public class PaymentSyncAdapter extends AbstractThreadedSyncAdapter {
    private ContentResolver mContentResolver;

    public PaymentSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        mContentResolver = context.getContentResolver();
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        // Pruning runs before the login check, so old rows are removed even when no driver is
        // logged in.
        deletePaymentsOlderThanDays(7);

        DriverManager driverManager = DriverManager.getInstance();

        if (!driverManager.isLoggedIn()) {
            return;
        }

        // One looper thread serves every payment in this pass. Handler messages and state changes
        // run there while this thread blocks in syncPayment. The looper is quit at the end of the
        // pass.
        HandlerThread handlerThread = new HandlerThread("PaymentSyncAdapter", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        Looper handlerLooper = handlerThread.getLooper();

        // Asks the provider for distinct rows through a query parameter, so that a ride with
        // several pending payments is listed once.
        Cursor ridesCursor = queryRideIdsWithPaymentsNotSynced(driverManager.getDriver().id);

        while (!Thread.currentThread().isInterrupted() && ridesCursor.moveToNext()) {
            String rideId = ridesCursor.getString(RideIdsQuery.RIDE_ID);

            Cursor paymentsCursor = queryPaymentsNotSynced(rideId);

            // Stop syncing this ride's payments once one of them hits an I/O error
            while (paymentsCursor.moveToNext()) {
                long paymentId = paymentsCursor.getLong(PaymentsQuery._ID);
                boolean syncResponse = syncPayment(paymentId, handlerLooper, syncResult);
                // false means this payment added to the I/O exception count; see syncPayment.
                if (syncResponse == false || Thread.currentThread().isInterrupted()) {
                    break;
                }
            }

            paymentsCursor.close();
        }

        ridesCursor.close();
        handlerLooper.quit();
    }

    /**
     * Subtracts whole calendar days from the current time. For example, daysAgo 7 gives the same
     * clock time seven days earlier, in milliseconds, which is compared with created_timestamp.
     */
    private void deletePaymentsOlderThanDays(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -daysAgo);
        deletePaymentsOlderThanMillis(calendar.getTimeInMillis());
    }

    private void deletePaymentsOlderThanMillis(long timestamp) {
        String[] selectionArgs = new String[] {String.valueOf(timestamp)};
        mContentResolver.delete(PaymentContract.Payments.CONTENT_URI, "created_timestamp < ?", selectionArgs);
    }

    private Cursor queryRideIdsWithPaymentsNotSynced(String driverId) {
        Uri uri = PaymentContract.Payments.CONTENT_URI.buildUpon()
                .appendQueryParameter("distinct", "1")
                .build();
        String[] projection = RideIdsQuery.PROJECTION;
        String[] selectionArgs = new String[] {driverId, "fully_synced"};
        return mContentResolver.query(uri,
                projection,
                "payment_driver_id = ? AND payment_request_status != ?",
                selectionArgs,
                null);
    }

    private Cursor queryPaymentsNotSynced(String rideId) {
        Uri uri = PaymentContract.Payments.CONTENT_URI;
        String[] projection = PaymentsQuery.PROJECTION;
        String[] selectionArgs = new String[] {rideId, "fully_synced"};
        return mContentResolver.query(uri,
                projection,
                "payment_ride_id = ? AND payment_request_status != ?",
                selectionArgs,
                "created_timestamp ASC");
    }

    /**
     * Returns true when numIoExceptions did not change while this payment was synced. For example,
     * if the count is 2 before and the handler records a status code of 0, the count becomes 3 and
     * the result is false. A stored code above zero is counted here as well. The row is marked as
     * syncing and its response code is cleared first, because the handler stops at once on any
     * code above zero left from an earlier pass.
     */
    private boolean syncPayment(long dbId, Looper handlerLooper, SyncResult syncResult) {
        Uri paymentUri = PaymentContract.Payments.buildPaymentUri(dbId);
        long ioExceptionsBefore = syncResult.stats.numIoExceptions;


        updatePaymentSyncing(paymentUri, true);
        CountDownLatch signal = new CountDownLatch(1);

        PaymentSyncHandler paymentSyncHandler = new PaymentSyncHandler(handlerLooper, mContentResolver, paymentUri, signal, syncResult);
        paymentSyncHandler.sendEmptyMessage(PaymentSyncHandler.NEXT_STEP);

        try {
            // Blocks until the handler counts down the latch. If the wait is interrupted, the
            // interrupt flag is set again so that both loops in onPerformSync stop.
            signal.await();
        } catch (InterruptedException ignore) {
            Thread.currentThread().interrupt();
        }
        // A code of 0 has already been counted by the handler, and hasPaymentFailed ignores 0, so
        // each failure adds only one.
        if (hasPaymentFailed(paymentUri)) {
            syncResult.stats.numIoExceptions++;
        }
        updatePaymentSyncing(paymentUri, false);

        long ioExceptionsAfter = syncResult.stats.numIoExceptions;
        return ioExceptionsAfter == ioExceptionsBefore;
    }

    /**
     * A missing cursor, or a row already deleted (for example after an expired ride), counts as
     * not failed.
     */
    private boolean hasPaymentFailed(Uri uri) {
        Cursor cursor = mContentResolver.query(uri, new String[] {"payment_response_status_code"}, null, null, null);
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Starting a sync clears payment_response_status_code together with setting the flag. Ending a
     * sync clears only the flag and leaves any error code stored on the row.
     */
    private void updatePaymentSyncing(Uri uri, boolean syncing) {
        ContentValues values = new ContentValues();
        if (syncing) {
            values.put("payment_syncing", 1);
            values.put("payment_response_status_code", 0);
        } else {
            values.put("payment_syncing", 0);
        }
        mContentResolver.update(uri, values, null, null);
    }

    /**
     * RIDE_ID must match the position of payment_ride_id in PROJECTION.
     */
    private interface RideIdsQuery {
        String[] PROJECTION = {
                "payment_ride_id"
        };

        int RIDE_ID = 0;
    }

    private interface PaymentsQuery {
        String[] PROJECTION = {
                BaseColumns._ID
        };

        int _ID = 0;
    }
}
