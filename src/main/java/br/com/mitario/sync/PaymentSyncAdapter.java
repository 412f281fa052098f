package br.com.mitario.sync;

import android.accounts.Account;
import android.annotation.TargetApi;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import br.com.mitario.managers.DriverManager;
import br.com.mitario.provider.payment.PaymentContract;

import java.util.Calendar;
import java.util.concurrent.CountDownLatch;

/**
 * SyncAdapter implementation used to synchronize payment data stored
 * locally with remote source.
 */
public class PaymentSyncAdapter extends AbstractThreadedSyncAdapter {

    /**
     * Used for all local payment reads and writes in this adapter.
     */
    private ContentResolver mContentResolver;

    public PaymentSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        mContentResolver = context.getContentResolver();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PaymentSyncAdapter(Context context, boolean autoInitialize, boolean allowParallelSyncs) {
        super(context, autoInitialize, allowParallelSyncs);
        mContentResolver = context.getContentResolver();
    }

    @Override
    public void onPerformSync(final Account account, final Bundle extras, final String authority, final ContentProviderClient provider, final SyncResult syncResult) {
        // Pruning runs before the login check, so rows created more than 7 days ago are deleted
        // even when no driver is logged in.
        deletePaymentsOlderThanDays(7);

        final DriverManager driverManager = DriverManager.getInstance();
        if (driverManager.isLoggedIn()) {
            // REST callbacks need a looper other than this sync thread, which blocks on a latch in
            // syncPayment; delivering them here would deadlock.
            final HandlerThread handlerThread = new HandlerThread("PaymentSyncAdapter", Process.THREAD_PRIORITY_BACKGROUND);
            handlerThread.start();
            final Looper looper = handlerThread.getLooper();

            // Only payments of the logged-in driver that are not yet fully synced are visited.
            final Cursor ridesId = queryRideIdsWithPaymentsNotSynced(driverManager.getDriver().id);
            while (!Thread.currentThread().isInterrupted() && ridesId.moveToNext()) {
                final Cursor payments = queryPaymentsNotSynced(ridesId.getString(RideIdsQuery.RIDE_ID));
                while (payments.moveToNext()) {
                    // On the first failure the rest of this ride's payments are left for the next
                    // sync, so they are still sent in creation order; the loop moves on to the
                    // next ride.
                    if (!syncPayment(payments.getLong(PaymentsQuery._ID), looper, syncResult)) {
                        break; // Sync again next time
                    }
                }
                payments.close();
            }
            ridesId.close();

            // Ends the handler thread. It is only started when a driver is logged in.
            looper.quit();
        }
    }

    /**
     * Deletes locally stored payments older than a number of days.
     * @param days a number of days.
     */
    private void deletePaymentsOlderThanDays(final int days) {
        // Example: now minus 7 calendar days; rows whose created_timestamp is below that cutoff in
        // millis are deleted.
        final Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, -days);
        deletePaymentsOlderThanMillis(date.getTimeInMillis());
    }

    /**
     * Deletes locally stored payments older than a specific time in millis.
     * @param ts a time in millis.
     */
    private void deletePaymentsOlderThanMillis(final long ts) {
        final String where = "created_timestamp < ?";
        final String selectionArgs[] = new String[] {
                String.valueOf(ts)
        };
        mContentResolver.delete(PaymentContract.Payments.CONTENT_URI, where, selectionArgs);
    }

    /**
     * Queries ride IDs of all locally stored payments not synced yet.
     * @param driverId a driver ID.
     * @return a cursor with the query results.
     */
    private Cursor queryRideIdsWithPaymentsNotSynced(final String driverId) {
        // Results come back one row per ride to visit; the distinct parameter is passed to the
        // provider for that.
        final Uri uri = PaymentContract.Payments.CONTENT_URI.buildUpon()
                .appendQueryParameter("distinct", "1")
                .build();
        final String[] projection = RideIdsQuery.PROJECTION;
        final String where = "payment_driver_id = ? AND payment_request_status != ?";
        final String selectionArgs[] = new String[]{
                driverId,
                "fully_synced"};
        return mContentResolver.query(uri, projection, where, selectionArgs, null);
    }

    /**
     * Queries all locally stored payments not synced yet for an specific ride.
     * @param rideId a ride ID.
     * @return a cursor with the query results.
     */
    private Cursor queryPaymentsNotSynced(final String rideId) {
        final Uri uri = PaymentContract.Payments.CONTENT_URI;
        final String[] projection = PaymentsQuery.PROJECTION;
        final String where = "payment_ride_id = ? AND payment_request_status != ?";
        final String selectionArgs[] = new String[]{
                rideId,
                "fully_synced"};
        // Oldest first, so payments of one ride are synced in the order they were created.
        final String sortOrder = "created_timestamp ASC";
        return mContentResolver.query(uri, projection, where, selectionArgs, sortOrder);
    }

    /**
     * Syncs a locally stored payment.
     * @param id payment database ID.
     * @param looper thread looper to receive REST API callbacks.
     * @param syncResult results of the sync operation.
     * @return true if success, false if error.
     */
    private boolean syncPayment(final long id, final Looper looper, final SyncResult syncResult) {
        final Uri uri = PaymentContract.Payments.buildPaymentUri(id);
        // Success is judged only by whether the IO exception count changed while this payment was
        // synced.
        final long previousIOExceptions = syncResult.stats.numIoExceptions;
        // Sets the syncing flag and clears the stored response code before the handler reads the
        // row.
        updatePaymentSyncing(uri, true); // Sync payment
        final CountDownLatch signal = new CountDownLatch(1);
        final PaymentSyncHandler handler = new PaymentSyncHandler(looper, mContentResolver, uri, signal, syncResult);
        handler.sendEmptyMessage(PaymentSyncHandler.NEXT_STEP);
        try {
            // Blocks until the handler counts the latch down. An interrupt ends this sync as a
            // failure.
            signal.await(); // Wait for sync to complete
        }
        catch (InterruptedException ignore) {
            Thread.currentThread().interrupt();
            updatePaymentSyncing(uri, false);
            return false;
        }
        if (hasPaymentFailed(uri)) {
            syncResult.stats.numIoExceptions++;
        }
        // The syncing flag is cleared once the handler has finished, whatever the outcome.
        updatePaymentSyncing(uri, false);
        return (syncResult.stats.numIoExceptions == previousIOExceptions);
    }

    private boolean hasPaymentFailed(final Uri uri) {
        final Cursor cursor = mContentResolver.query(uri, new String[] {"payment_response_status_code"}, null, null, null);
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
        finally {
            cursor.close();
        }
    }

    private void updatePaymentSyncing(final Uri uri, final boolean syncing) {
        final ContentValues values = new ContentValues();
        if (syncing) {
            values.put("payment_syncing", 1);
            // A positive code means the last request failed and makes the handler stop at once, so
            // it is reset to 0 before each attempt.
            values.put("payment_response_status_code", 0);
        }
        else {
            values.put("payment_syncing", 0);
        }
        mContentResolver.update(uri, values, null, null);
    }

    /**
     * RIDE_ID must match the column's position in PROJECTION.
     */
    private interface RideIdsQuery {
        int RIDE_ID = 0;
        String[] PROJECTION = {
                "payment_ride_id",
        };
    }

    /**
     * _ID must match the column's position in PROJECTION.
     */
    private interface PaymentsQuery {
        int _ID = 0;
        String[] PROJECTION = {
                "_id",
        };
    }
}
