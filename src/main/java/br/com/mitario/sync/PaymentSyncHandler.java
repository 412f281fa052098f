/*
 * Moves one locally stored payment through its server requests as a message-driven state machine
 * on the looper it is given. Each NEXT_STEP re-reads the row. It stops by counting down the latch
 * when the row is gone, has an error code, lacks a required PIN, or kept the same request status
 * as the step before. Otherwise it posts POST_PAYMENT, GET_PAYMENT or DELETE_PAYMENT according to
 * payment_request_status. Each endpoint callback writes its outcome into the row through the
 * ContentResolver and then posts NEXT_STEP, so progress lives in the row rather than in mPayment.
 * The thread that sent the first message waits on the latch.
 */
package br.com.mitario.sync;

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

import br.com.mitario.endpoint.AbstractEndpointResult;
import br.com.mitario.endpoint.EndpointCallback;
import br.com.mitario.endpoints.payment.PaymentEndpoint;
import br.com.mitario.endpoints.payment.PostPaymentResult;
import br.com.mitario.provider.payment.PaymentContract;
import br.com.mitario.provider.payment.PaymentRow;

import java.util.concurrent.CountDownLatch;

public class PaymentSyncHandler extends Handler {

    /**
     * Message codes carried in what; until a row has been loaded, any code is handled as
     * NEXT_STEP.
     */
    public static final int NEXT_STEP = 0;
    public static final int POST_PAYMENT = 1;
    public static final int GET_PAYMENT = 2;
    public static final int DELETE_PAYMENT = 3;

    private final ContentResolver mContentResolver;
    private final Uri mPaymentUri;
    /**
     * Counted down when the flow stops, which releases the thread that started it and is waiting
     * on await.
     */
    private final CountDownLatch mSignal;
    private final SyncResult mSyncResult;
    private final PaymentEndpoint mPaymentEndpoint = new PaymentEndpoint();

    /**
     * The row as read at the latest step. It is null until the first message, and null again once
     * the row has been deleted.
     */
    private PaymentRow mPayment = null;

    public PaymentSyncHandler(final Looper looper, final ContentResolver contentResolver, final Uri paymentUri, final CountDownLatch signal, final SyncResult syncResult) {
        super(looper);
        mContentResolver = contentResolver;
        mPaymentUri = paymentUri;
        mSignal = signal;
        mSyncResult = syncResult;
    }

    /**
     * Any message that arrives while mPayment is null runs nextStep, because the request handlers
     * dereference a loaded row.
     */
    @Override
    public void handleMessage(final Message inputMessage) {
        // We may need to force moving to next step if we have just been provided with a payment
        if (mPayment == null) {
            nextStep();
        }
        else {
            // Once a row is loaded, codes other than the four constants are ignored and post
            // nothing further.
            switch (inputMessage.what) {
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
            }
        }
    }

    private void nextStep() {
        // The previous read is kept so that isRetrying can compare request statuses before and
        // after one request.
        final PaymentRow old = mPayment;
        mPayment = getDatabasePayment();
        // The checks run in this order and any of them ends the flow. A row whose last request
        // stored a positive response code stops here before its status is looked at.
        if (isSomethingWrongWithThePayment()) {
            mSignal.countDown();
        }
        else if (isMissingPin()) {
            mSignal.countDown();
        }
        else if (isRetrying(old, mPayment)) {
            mSignal.countDown();
        }
        else {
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
                    // Any other status throws on the looper thread.
                    throw new IllegalStateException("Invalid request status");
            }
        }
    }

    private PaymentRow getDatabasePayment () {
        final Cursor cursor = mContentResolver.query(mPaymentUri, PaymentsQuery.PROJECTION, null, null, null);
        // This returns null when the URI matches no row, for example after a step deleted it. That
        // null then stops the flow in nextStep.
        final PaymentRow payment = (cursor.moveToFirst()) ? createPayment(cursor) : null;
        cursor.close();
        return payment;
    }

    /**
     * Checks if something is wrong with the payment obtained from the database.
     * @return true if something is wrong, false if not.
     */
    private boolean isSomethingWrongWithThePayment() {
        // Payment is null or the last request got an error response code
        return (mPayment == null) || (mPayment.responseStatusCode > 0);
    }

    /**
     * Checks if a PIN is missing in a payment that requires a PIN.
     * @return true if PIN is missing, false if not.
     */
    private boolean isMissingPin() {
        // Simple payment methods and rejecting payments do not require a PIN
        return (mPayment == null) || (
                (
                        !PaymentContract.Payments.isSimplePaymentMethod(mPayment.method)
                                && !mPayment.isRejecting()
                ) && TextUtils.isEmpty(mPayment.pinNumber)
        );
    }

    /**
     * Checks if we are retrying to do the same request.
     * @param old previous payment.
     * @param current current payment.
     * @return true if re-trying, false if not.
     */
    private boolean isRetrying(final PaymentRow old, final PaymentRow current) {
        // True when neither read found a row, or when both found one with equal request status. A
        // null old with a non-null current, as on the first step, gives false, so the first
        // request is made.
        return ( (old == null) && (current == null) ) ||
                ( (old != null && current != null) && TextUtils.equals(old.requestStatus, current.requestStatus) )
                ;
    }

    /**
     * The result code decides the row update. 200 finishes the payment with the server's payment
     * id, 201 marks it pending and moves it to getting_payment, 401 rejects it, 410 deletes the
     * row, and any other code is stored. Every branch then posts NEXT_STEP.
     */
    private void postPayment() {
        mPaymentEndpoint.postPayment(mPayment, new EndpointCallback<PostPaymentResult>() {
            @Override
            public void onEndpointResultReceived(final PostPaymentResult result) {
                switch (result.getStatusCode()) {
                    case 200:
                        markPaymentAsFinished(result.paymentResponse.paymentId);
                        break;
                    case 201:
                        postPaymentPending(result);
                        break;
                    case 401:
                        markPaymentAsRejected();
                        break;
                    case 410:
                        postPaymentRideExpired();
                        break;
                    default:
                        updatePaymentResponseStatusCode(result.getStatusCode());
                        break;
                }
                sendEmptyMessage(NEXT_STEP);
            }
        });
    }

    private void postPaymentPending(final PostPaymentResult result) {
        // The id is stored before the status changes, so the GET made at the next step uses the id
        // the server just returned.
        markPaymentAsPending(result.paymentResponse.paymentId);
        updatePaymentRequestStatus("getting_payment");
    }
    private void postPaymentRideExpired() {
        // With the row removed, the next step reads null and stops.
        mContentResolver.delete(mPaymentUri, null, null);
    }

    /**
     * Polls the payment by its server id. 200 finishes it, 201 keeps it pending, 401 and 409
     * reject it, 404 and 408 delete the row, and any other code is stored.
     */
    private void getPayment() {
        mPaymentEndpoint.getPayment(mPayment.id, new EndpointCallback() {
            @Override
            public void onEndpointResultReceived(final AbstractEndpointResult result) {
                switch (result.getStatusCode()) {
                    case 200:
                        markPaymentAsFinished();
                        break;
                    case 201:
                        markPaymentAsPending();
                        break;
                    case 401:
                    case 409:
                        markPaymentAsRejected();
                        break;
                    case 404:
                    case 408:
                        getPaymentExpired();
                        break;
                    default:
                        updatePaymentResponseStatusCode(result.getStatusCode());
                        break;
                }
                sendEmptyMessage(NEXT_STEP);
            }
        });
    }
    private void getPaymentExpired() {
        mContentResolver.delete(mPaymentUri, null, null);
    }

    private void deletePayment () {
        // A row without a server id never reached the server, so deleting it is only local.
        if (TextUtils.isEmpty(mPayment.id)) {
            // Just delete from database, payment was not synced with server
            mContentResolver.delete(mPaymentUri, null, null);
            sendEmptyMessage(NEXT_STEP);
        }
        else {
            // On the server, 200 marks the row rejected, 404 removes the local row and 409 marks
            // it finished. Any other code is stored for the next step to act on.
            mPaymentEndpoint.deletePayment(mPayment.id, new EndpointCallback() {
                @Override
                public void onEndpointResultReceived(final AbstractEndpointResult result) {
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
                }
            });
        }
    }

    private void deletePaymentExpired() {
        mContentResolver.delete(mPaymentUri, null, null);
    }

    /**
     * Leaves payment_request_status unchanged. With getting_payment, a 201 therefore keeps the
     * same status, nextStep treats it as a retry and stops, and the payment is polled again on a
     * later sync.
     */
    private void markPaymentAsPending () {
        markPaymentAsPending(mPayment.id);
    }
    private void markPaymentAsPending(@NonNull final String paymentId) {
        final ContentValues values = new ContentValues();
        values.put("payment_id", paymentId);
        values.put("payment_status", "pending");
        mContentResolver.update(mPaymentUri, values, null, null);
    }

    private void markPaymentAsFinished() {
        markPaymentAsFinished(mPayment.id);
    }
    /**
     * Resetting the response code to 0 keeps the adapter's hasPaymentFailed check from counting
     * this payment as failed.
     */
    private void markPaymentAsFinished(@NonNull final String paymentId) {
        final ContentValues values = new ContentValues();
        values.put("payment_id", paymentId);
        values.put("payment_status", "finished");
        values.put("payment_request_status", "fully_synced");
        values.put("payment_response_status_code", 0);
        mContentResolver.update(mPaymentUri, values, null, null);
    }

    /**
     * Unlike finishing, rejecting leaves the stored payment_id as it is.
     */
    private void markPaymentAsRejected() {
        final ContentValues values = new ContentValues();
        values.put("payment_status", "rejected");
        values.put("payment_request_status", "fully_synced");
        values.put("payment_response_status_code", 0);
        mContentResolver.update(mPaymentUri, values, null, null);
    }

    private void updatePaymentRequestStatus(final String requestStatus) {
        final ContentValues values = new ContentValues();
        values.put("payment_request_status", requestStatus);
        values.put("payment_response_status_code", 0); // Reset response code
        // The where clause changes the row only if its status is still the one read at the last
        // step. A row whose status changed in the meantime is left alone.
        final String where = "payment_request_status = ?";
        final String selectionArgs[] = new String[] {
                mPayment.requestStatus
        };
        mContentResolver.update(mPaymentUri, values, where, selectionArgs);
    }

    private void updatePaymentResponseStatusCode(final int code) {
        // A 0, no response at all, is an I/O error of the sync, which stops the ride's later payments.
        if (code == 0) {
            mSyncResult.stats.numIoExceptions++;
        }
        // A positive stored code makes nextStep stop and makes the adapter count an I/O exception.
        // A 0 stored here leaves the status unchanged, so isRetrying ends the flow instead.
        final ContentValues values = new ContentValues();
        values.put("payment_response_status_code", code);
        mContentResolver.update(mPaymentUri, values, null, null);
    }

    /**
     * Columns are read by the PaymentsQuery indices, so each index must match that column's
     * position in PROJECTION.
     */
    private PaymentRow createPayment(final Cursor c) {
        final PaymentRow payment = new PaymentRow();
        payment.dbId = c.getLong(PaymentsQuery._ID);
        payment.id = c.getString(PaymentsQuery.ID);
        payment.rideId = c.getString(PaymentsQuery.RIDE_ID);
        payment.customerId = c.getString(PaymentsQuery.CUSTOMER_ID);
        payment.value = c.getDouble(PaymentsQuery.VALUE);
        payment.method = c.getString(PaymentsQuery.METHOD);
        payment.status = c.getString(PaymentsQuery.STATUS);
        payment.latitude = c.getDouble(PaymentsQuery.LATITUDE);
        payment.longitude = c.getDouble(PaymentsQuery.LONGITUDE);
        payment.locationElapsedSecs = c.getInt(PaymentsQuery.LOCATION_ELAPSED_SECS);
        payment.pinNumber = c.getString(PaymentsQuery.PIN);
        payment.syncing = c.getInt(PaymentsQuery.SYNCING);
        payment.requestStatus = c.getString(PaymentsQuery.REQUEST_STATUS);
        payment.responseStatusCode = c.getInt(PaymentsQuery.RESPONSE_STATUS_CODE);
        payment.taximeterDistance = c.getFloat(PaymentsQuery.TAXIMETER_DISTANCE);
        payment.taximeterDuration = c.getFloat(PaymentsQuery.TAXIMETER_DURATION);
        payment.taximeterWaitingTime = c.getFloat(PaymentsQuery.TAXIMETER_WAITING_TIME);
        payment.taximeterPrice = c.getFloat(PaymentsQuery.TAXIMETER_PRICE);
        return payment;
    }

    /**
     * These index constants mirror the order of PROJECTION. Adding or reordering a column means
     * changing both together.
     */
    private interface PaymentsQuery {
        int _ID = 0;
        int ID = 1;
        int RIDE_ID = 2;
        int CUSTOMER_ID = 3;
        int VALUE = 4;
        int METHOD = 5;
        int STATUS = 6;
        int LATITUDE = 7;
        int LONGITUDE = 8;
        int LOCATION_ELAPSED_SECS = 9;
        int PIN = 10;
        int SYNCING = 11;
        int REQUEST_STATUS = 12;
        int RESPONSE_STATUS_CODE = 13;
        int TAXIMETER_DISTANCE = 14;
        int TAXIMETER_DURATION = 15;
        int TAXIMETER_WAITING_TIME = 16;
        int TAXIMETER_PRICE = 17;
        String[] PROJECTION = {
                "_id",
                "payment_id",
                "payment_ride_id",
                "payment_customer_id",
                "payment_value",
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
                "payment_taximeter_price"
        };
    }
}
