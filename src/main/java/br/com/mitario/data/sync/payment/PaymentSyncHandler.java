/*
 * Moves one payment row through its server requests, one message at a time on the handler's
 * looper. Each step reloads the row and reads payment_request_status, then sends a POST, GET or
 * DELETE message to match it. Each network callback writes the outcome to the row and sends
 * NEXT_STEP. Because of this, the database row, not the handler, carries the state between steps.
 * The shared latch is counted down when the row is gone, holds an error code, lacks a required
 * PIN, kept the same request status since the previous step, or reaches fully_synced. Counting it
 * down releases the waiting sync thread.
 */
package br.com.mitario.data.sync.payment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import br.com.mitario.core.crashes.Crashes;
import br.com.mitario.core.data.logger.Logger;
import br.com.mitario.data.net.okhttp.payment.PaymentEndpoint;
import br.com.mitario.data.net.okhttp.payment.PostPaymentResult;
import br.com.mitario.data.provider.payment.PaymentContract;
import br.com.mitario.data.provider.payment.PaymentRow;

import java.util.concurrent.CountDownLatch;

public class PaymentSyncHandler extends Handler {
    /**
     * Message codes for handleMessage. Only NEXT_STEP is sent from outside this class.
     */
    public static final int NEXT_STEP = 0;
    public static final int POST_PAYMENT = 1;
    public static final int GET_PAYMENT = 2;
    public static final int DELETE_PAYMENT = 3;

    private final ContentResolver mContentResolver;
    private final Uri mPaymentUri;
    private final CountDownLatch mSignal;
    private final SyncResult mSyncResult;
    private final PaymentEndpoint mPaymentEndpoint;
    /**
     * The last snapshot read from the database. It is null until the first step runs, and nextStep
     * compares it with each fresh read.
     */
    private PaymentRow mPayment;

    public PaymentSyncHandler(Looper handlerLooper, ContentResolver contentResolver, Uri paymentUri, CountDownLatch signal, SyncResult syncResult) {
        super(handlerLooper);

        mPaymentEndpoint = new PaymentEndpoint();
        mPayment = null;
        mContentResolver = contentResolver;
        mPaymentUri = paymentUri;
        mSignal = signal;
        mSyncResult = syncResult;
    }

    /**
     * Any message that arrives before a payment has been loaded is handled as NEXT_STEP. This way
     * every run starts by reading the row.
     */
    @Override
    public void handleMessage(Message msg) {

        // Without a loaded payment, always start by reading it from the database
        if (mPayment == null) {
            nextStep();
            return;
        }

        switch (msg.what) {
            case NEXT_STEP:
                nextStep();
                break;
            case POST_PAYMENT:
                postPayment();
                break;
            case GET_PAYMENT:
                getPayment();
                break;
            case DELETE_PAYMENT:
                deletePayment();
                break;
            default:
                break;
        }
    }

    /**
     * Worked trace: the first step has no previous row and reads posting_payment, which is not a
     * retry, so it sends POST. A 201 reply moves the row to getting_payment, and the next step
     * sees a new status and sends GET. If GET answers 201 again, the status stays getting_payment,
     * so isRetrying stops the run and the row waits for the next sync pass. A 200 reply sets
     * fully_synced, which counts down in the switch.
     */
    private void nextStep() {
        PaymentRow previousPayment = mPayment;
        mPayment = getDatabasePayment();

        if (isSomethingWrongWithThePayment()) {
            mSignal.countDown();
            return;
        }

        if (isMissingPin()) {
            mSignal.countDown();
            return;
        }

        // An unchanged request status means the last request made no progress. Stopping here keeps
        // the same call from repeating within one pass.
        if (isRetrying(previousPayment, mPayment)) {
            mSignal.countDown();
            return;
        }

        switch (mPayment.requestStatus) {
            case "posting_payment":
                sendEmptyMessage(POST_PAYMENT);
                break;
            case "getting_payment":
                sendEmptyMessage(GET_PAYMENT);
                break;
            case "deleting_payment":
                sendEmptyMessage(DELETE_PAYMENT);
                break;
            case "fully_synced":
                mSignal.countDown();
                break;
            default:
                // Any other request status is treated as a programming error and is thrown from
                // handleMessage.
                throw new IllegalStateException("Invalid request status");
        }
    }

    /**
     * Returns null when the row no longer exists, for example after one of the delete branches
     * below.
     */
    private PaymentRow getDatabasePayment() {
        PaymentRow payment = null;
        Cursor cursor = mContentResolver.query(mPaymentUri, PaymentsQuery.PROJECTION, null, null, null);

        if (cursor.moveToFirst()) {
            payment = createPayment(cursor);
        }

        cursor.close();

        return payment;
    }

    private boolean isSomethingWrongWithThePayment() {
        return (mPayment == null) || (mPayment.responseStatusCode > 0);
    }

    /**
     * A null payment counts as missing a PIN. Simple payment methods and payments being rejected
     * need no PIN. Every other payment needs a non-empty pinNumber.
     */
    private boolean isMissingPin() {
        if (mPayment == null) {
            return true;
        }

        if(PaymentContract.Payments.isSimplePaymentMethod(mPayment.method)) {
            return false;
        }

        if (mPayment.isRejecting()) {
            return false;
        }

        return TextUtils.isEmpty(mPayment.pinNumber);
    }

    /**
     * Both null counts as retrying. Exactly one null means the row just appeared or vanished,
     * which counts as progress. Otherwise the two request statuses are compared.
     */
    private boolean isRetrying(PaymentRow firstPayment, PaymentRow lastPayment) {
        if ((firstPayment == null) && (lastPayment == null)) {
            return true;
        }

        if ((firstPayment == null) || (lastPayment == null)) {
            return false;
        }

        return TextUtils.equals(firstPayment.requestStatus, lastPayment.requestStatus);
    }

    /**
     * Maps the POST reply. 200 finishes the payment with the id sent by the server. 201 stores
     * that id as pending and moves the row on to getting_payment. 401 rejects the payment. 404 and
     * 410 delete the row. Any other code is logged, reported, and stored on the row, which stops
     * further steps.
     */
    private void postPayment() {
        Logger.logMessage("[PaymentSyncHandler] Ride ID: %s", mPayment.rideId);
        mPaymentEndpoint.postPayment(mPayment, result -> {
            int statusCode = result.getStatusCode();

            switch (statusCode) {
                case 200:
                    markPaymentAsFinished(result.paymentResponse.paymentId);
                    break;
                case 201:
                    postPaymentPending(result);
                    break;
                case 401:
                    markPaymentAsRejected();
                    break;
                case 404:
                case 410:
                    postPaymentRideExpired();
                    break;
                default:
                    Logger.logMessage("[PaymentSyncHandler] Payment: %s", mPayment.toString());
                    Logger.logMessage("[PaymentSyncHandler] Status code: %d", result.getStatusCode());
                    Crashes.ouch("[PaymentSyncHandler] Update Payment Response StatusCode").log();
                    updatePaymentResponseStatusCode(result.getStatusCode());
                    break;
            }

            // Every outcome ends with NEXT_STEP, so the changed row is read again before deciding
            // what to do next.
            sendEmptyMessage(NEXT_STEP);
        });
    }

    /**
     * The id is written before the request status changes, so the following GET can use
     * mPayment.id from the reloaded row.
     */
    private void postPaymentPending(PostPaymentResult postPaymentResult) {
        markPaymentAsPending(postPaymentResult.paymentResponse.paymentId);
        updatePaymentRequestStatus("getting_payment");
    }

    private void postPaymentRideExpired() {
        mContentResolver.delete(mPaymentUri, null, null);
    }

    /**
     * Maps the GET reply for the server id. 409 rejects the payment, the same as 401. 404 and 408
     * delete the row. 201 leaves the request status unchanged, so the next step stops the run.
     */
    private void getPayment() {
        mPaymentEndpoint.getPayment(mPayment.id, result -> {
            switch (result.getStatusCode()) {
                case 200:
                    markPaymentAsFinished();
                    break;
                case 201:
                    markPaymentAsPending();
                    break;
                case 401:
                    markPaymentAsRejected();
                    break;
                case 404:
                case 408:
                    getPaymentExpired();
                    break;
                case 409:
                    markPaymentAsRejected();
                    break;
                default:
                    updatePaymentResponseStatusCode(result.getStatusCode());
                    break;
            }
            sendEmptyMessage(NEXT_STEP);
        });
    }

    private void getPaymentExpired() {
        mContentResolver.delete(mPaymentUri, null, null);
    }

    /**
     * A row with no server id was never accepted by the server, so only the local row is deleted.
     * Otherwise the reply decides the outcome: 200 marks the payment rejected, 409 marks it
     * finished, 404 deletes the row, and any other code is stored on the row.
     */
    private void deletePayment() {
        if (TextUtils.isEmpty(mPayment.id)) {
            mContentResolver.delete(mPaymentUri, null, null);
            sendEmptyMessage(NEXT_STEP);
        } else {
            mPaymentEndpoint.deletePayment(mPayment.id, result -> {
                switch (result.getStatusCode()) {
                    case 200:
                        markPaymentAsRejected();
                        break;
                    case 404:
                        deletePaymentExpired();
                        break;
                    case 409:
                        markPaymentAsFinished();
                        break;
                    default:
                        updatePaymentResponseStatusCode(result.getStatusCode());
                        break;
                }

                sendEmptyMessage(NEXT_STEP);
            });
        }
    }

    private void deletePaymentExpired() {
        mContentResolver.delete(mPaymentUri, null, null);
    }

    private void markPaymentAsPending() {
        markPaymentAsPending(mPayment.id);
    }

    /**
     * Writes only payment_id and payment_status and leaves the request status as it is. On the GET
     * path, this makes the next step see the same status and stop.
     */
    private void markPaymentAsPending(@NonNull String id) {
        ContentValues values = new ContentValues();

        values.put("payment_id", id);
        values.put("payment_status", "pending");

        mContentResolver.update(mPaymentUri, values, null, null);
    }

    private void markPaymentAsFinished() {
        markPaymentAsFinished(mPayment.id);
    }

    /**
     * Also writes payment_id, so a row finished straight from a post keeps the id the server
     * answered with.
     */
    private void markPaymentAsFinished(@NonNull String id) {
        ContentValues values = new ContentValues();

        values.put("payment_id", id);
        values.put("payment_status", "finished");
        values.put("payment_request_status", "fully_synced");
        values.put("payment_response_status_code", 0);

        mContentResolver.update(mPaymentUri, values, null, null);
    }

    /**
     * Leaves payment_id unchanged and ends syncing for the row by setting fully_synced.
     */
    private void markPaymentAsRejected() {
        ContentValues values = new ContentValues();

        values.put("payment_status", "rejected");
        values.put("payment_request_status", "fully_synced");
        values.put("payment_response_status_code", 0);

        mContentResolver.update(mPaymentUri, values, null, null);
    }

    /**
     * The where clause matches only while the row still has the status this handler last read. For
     * example, it moves posting_payment to getting_payment only if the row is still in
     * posting_payment. If the status was changed elsewhere, no rows are updated.
     */
    private void updatePaymentRequestStatus(String paymentRequestStatus) {
        ContentValues values = new ContentValues();

        values.put("payment_request_status", paymentRequestStatus);
        values.put("payment_response_status_code", 0);

        mContentResolver.update(mPaymentUri, values,
                "payment_request_status = ?",
                new String[] {mPayment.requestStatus});
    }

    /**
     * Any code above zero stops further steps until syncPayment resets it to 0. A 0, no response at
     * all, is an I/O error of the sync, which stops the ride's later payments.
     */
    private void updatePaymentResponseStatusCode(int statusCode) {
        if (statusCode == 0) {
            mSyncResult.stats.numIoExceptions++;
        }
        ContentValues values = new ContentValues();

        values.put("payment_response_status_code", statusCode);
        mContentResolver.update(mPaymentUri, values, null, null);
    }

    /**
     * Column indexes come from PaymentsQuery. has_internet_connection is stored as an integer, and
     * only 1 reads as true.
     */
    private PaymentRow createPayment(Cursor cursor) {
        PaymentRow row = new PaymentRow();

        row.dbId = cursor.getLong(PaymentsQuery._ID);
        row.id = cursor.getString(PaymentsQuery.ID);
        row.rideId = cursor.getString(PaymentsQuery.RIDE_ID);
        row.customerId = cursor.getString(PaymentsQuery.CUSTOMER_ID);
        row.chargedBy = cursor.getString(PaymentsQuery.CHARGED_BY);
        row.value = cursor.getDouble(PaymentsQuery.VALUE);
        row.extraValue = cursor.getDouble(PaymentsQuery.EXTRA_VALUE);
        row.extraCategory = cursor.getString(PaymentsQuery.EXTRA_CATEGORY);
        row.method = cursor.getString(PaymentsQuery.METHOD);
        row.status = cursor.getString(PaymentsQuery.STATUS);
        row.latitude = cursor.getDouble(PaymentsQuery.LATITUDE);
        row.longitude = cursor.getDouble(PaymentsQuery.LONGITUDE);
        row.locationElapsedSecs = cursor.getInt(PaymentsQuery.LOCATION_ELAPSED_SECS);
        row.pinNumber = cursor.getString(PaymentsQuery.PIN);
        row.syncing = cursor.getInt(PaymentsQuery.SYNCING);
        row.requestStatus = cursor.getString(PaymentsQuery.REQUEST_STATUS);
        row.responseStatusCode = cursor.getInt(PaymentsQuery.RESPONSE_STATUS_CODE);
        row.taximeterDistance = cursor.getFloat(PaymentsQuery.TAXIMETER_DISTANCE);
        row.taximeterDuration = cursor.getFloat(PaymentsQuery.TAXIMETER_DURATION);
        row.taximeterWaitingTime = cursor.getFloat(PaymentsQuery.TAXIMETER_WAITING_TIME);
        row.taximeterPrice = cursor.getFloat(PaymentsQuery.TAXIMETER_PRICE);
        row.hasInternetConnection = (cursor.getInt(PaymentsQuery.HAS_INTERNET_CONNECTION) == 1);

        return row;
    }

    /**
     * Each index constant must equal its column's position in PROJECTION. Adding or reordering a
     * column means updating both.
     */
    private interface PaymentsQuery {
        String[] PROJECTION = {
                "_id",
                "payment_id",
                "payment_ride_id",
                "payment_customer_id",
                "payment_charged_by",
                "payment_value",
                "payment_extra_value",
                "payment_extra_category",
                "payment_method",
                "payment_status",
                "payment_latitude",
                "payment_longitude",
                "payment_location_elapsed_secs",
                "payment_pin",
                "payment_syncing",
                "payment_request_status",
                "payment_response_status_code",
                "payment_taximeter_distance",
                "payment_taximeter_duration",
                "payment_taximeter_waiting_time",
                "payment_taximeter_price",
                "has_internet_connection"
        };

        int _ID = 0;
        int ID = 1;
        int RIDE_ID = 2;
        int CUSTOMER_ID = 3;
        int CHARGED_BY = 4;
        int VALUE = 5;
        int EXTRA_VALUE = 6;
        int EXTRA_CATEGORY = 7;
        int METHOD = 8;
        int STATUS = 9;
        int LATITUDE = 10;
        int LONGITUDE = 11;
        int LOCATION_ELAPSED_SECS = 12;
        int PIN = 13;
        int SYNCING = 14;
        int REQUEST_STATUS = 15;
        int RESPONSE_STATUS_CODE = 16;
        int TAXIMETER_DISTANCE = 17;
        int TAXIMETER_DURATION = 18;
        int TAXIMETER_WAITING_TIME = 19;
        int TAXIMETER_PRICE = 20;
        int HAS_INTERNET_CONNECTION = 21;
    }
}
