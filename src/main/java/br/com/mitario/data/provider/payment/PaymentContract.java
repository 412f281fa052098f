/*
 * Defines the public names for payment data kept behind the authority br.com.mitario.payment: the
 * base and payments URIs, MIME types, column names and the allowed string values for several
 * columns. Callers build a single-payment URI from a row id with buildPaymentUri and read the id
 * back with getDbPaymentId. isQueryDistinct checks the "distinct" query parameter on any URI. The
 * string value sets are annotations kept only in source, so they serve lint checks and are not
 * enforced when the app runs.
 */
package br.com.mitario.data.provider.payment;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

public final class PaymentContract {

    public static final String CONTENT_AUTHORITY = "br.com.mitario.payment";
    private static final String PATH_PAYMENTS = "payments";
    public static final String QUERY_PARAMETER_DISTINCT = "distinct";

    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    public interface TimestampsColumns {
        String CREATED_TIMESTAMP = "created_timestamp";
        String MODIFIED_TIMESTAMP = "modified_timestamp";
    }

    /**
     * Only the presence of a non-empty value counts. For example, ?distinct=false and ?distinct=1
     * both return true, while a URI without the parameter or with ?distinct= returns false.
     */
    public static boolean isQueryDistinct(Uri uri) {
        @Nullable String param = uri.getQueryParameter(QUERY_PARAMETER_DISTINCT);
        return !TextUtils.isEmpty(param);
    }

    private PaymentContract() {
    }

    /**
     * Payments inherits _ID and _COUNT from BaseColumns along with the payment and timestamp
     * column names. Callers can therefore use Payments.PAYMENT_ID even though PaymentsColumns
     * itself is package-private.
     */
    public static class Payments implements BaseColumns, PaymentsColumns, TimestampsColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_PAYMENTS).build();

        /**
         * The directory type is used for the payments collection and the item type for one payment
         * URI. Both begin with the platform's cursor base types.
         */
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.easytaxi.payment.payment";

        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.easytaxi.payment.payment";

        /**
         * Contains three of the five PaymentMethod values; regular and corporate are left out.
         */
        private static final List<String> SIMPLE_PAYMENT_METHOD_LIST = Arrays.asList(
                PaymentMethod.MONEY,
                PaymentMethod.DEBIT_CARD,
                PaymentMethod.CREDIT_CARD
        );


        /**
         * Because retention is SOURCE, a value outside this set is flagged only by lint and is
         * still accepted at run time.
         */
        @StringDef({PaymentMethod.MONEY, PaymentMethod.DEBIT_CARD, PaymentMethod.CREDIT_CARD, PaymentMethod.REGULAR, PaymentMethod.CORPORATE})
        @Retention(RetentionPolicy.SOURCE)
        public @interface PaymentMethod {
            String MONEY = "money";

            String DEBIT_CARD = "debit_card";

            String CREDIT_CARD = "credit_card";

            String REGULAR = "regular";

            String CORPORATE = "corporate";
        }

        @StringDef({PaymentChargedBy.GUARANTEED_PRICE, PaymentChargedBy.TAXIMETER})
        @Retention(RetentionPolicy.SOURCE)
        public @interface PaymentChargedBy {
            String GUARANTEED_PRICE = "guaranteed_price";

            String TAXIMETER = "taximeter";
        }

        @StringDef({PaymentStatus.PENDING, PaymentStatus.FINISHED, PaymentStatus.REJECTED, PaymentStatus.UNKNOWN})
        @Retention(RetentionPolicy.SOURCE)
        public @interface PaymentStatus {
            String PENDING = "pending";

            String FINISHED = "finished";

            String REJECTED = "rejected";

            String UNKNOWN = "unknown";
        }

        @StringDef({PaymentRequestStatus.POSTING_PAYMENT, PaymentRequestStatus.GETTING_PAYMENT,
                PaymentRequestStatus.DELETING_PAYMENT, PaymentRequestStatus.FULLY_SYNCED})
        @Retention(RetentionPolicy.SOURCE)
        public @interface PaymentRequestStatus {
            /**
             * Requesting that the payment be posted
             */
            String POSTING_PAYMENT = "posting_payment";

            /**
             * Requesting to get the payment
             */
            String GETTING_PAYMENT = "getting_payment";

            /**
             * Requesting to delete the payment
             */
            String DELETING_PAYMENT = "deleting_payment";

            /**
             * The payment has been fully synced
             */
            String FULLY_SYNCED = "fully_synced";
        }

        /**
         * Returns true for money, debit_card and credit_card only. It returns false for regular,
         * corporate, null or any other string.
         */
        public static boolean isSimplePaymentMethod(@PaymentMethod String method) {
            return SIMPLE_PAYMENT_METHOD_LIST.contains(method);
        }

        /* Build a Uri where you can retrieve a payment from given payment Id */
        public static Uri buildPaymentUri(long dbPaymentId) {
            return CONTENT_URI.buildUpon().appendPath(String.valueOf(dbPaymentId)).build();
        }

        /* return payment id from given uri */
        public static long getDbPaymentId(Uri uri) {
            return Long.parseLong(uri.getPathSegments().get(1));
        }

        /**
         * Private, so Payments serves only as a holder for constants and static helpers.
         */
        private Payments() {
        }

    }

    interface PaymentsColumns {
        String PAYMENT_REQUEST_STATUS = "payment_request_status";

        String PAYMENT_PIN = "payment_pin";

        String PAYMENT_ID = "payment_id";

        String PAYMENT_CUSTOMER_ID = "payment_customer_id";

        String PAYMENT_DRIVER_ID = "payment_driver_id";

        String PAYMENT_RIDE_ID = "payment_ride_id";

        String PAYMENT_VALUE = "payment_value";

        String PAYMENT_EXTRA_VALUE = "payment_extra_value";

        String PAYMENT_EXTRA_CATEGORY = "payment_extra_category";

        String PAYMENT_METHOD = "payment_method";

        String PAYMENT_STATUS = "payment_status";

        String PAYMENT_LATITUDE = "payment_latitude";

        String PAYMENT_LONGITUDE = "payment_longitude";

        String PAYMENT_CHARGED_BY = "payment_charged_by";

        String PAYMENT_TAXIMETER_PRICE = "payment_taximeter_price";

        String PAYMENT_TAXIMETER_DISTANCE = "payment_taximeter_distance";

        String PAYMENT_TAXIMETER_DURATION = "payment_taximeter_duration";

        String PAYMENT_TAXIMETER_WAITING_TIME = "payment_taximeter_waiting_time";

        String PAYMENT_RESPONSE_STATUS_CODE = "payment_response_status_code";

        String PAYMENT_SYNCING = "payment_syncing";

        String PAYMENT_LOCATION_ELAPSED_SECS = "payment_location_elapsed_secs";

        /**
         * The stored column name is has_internet_connection without the payment_ prefix the other
         * columns use, so queries must refer to it through this constant.
         */
        String PAYMENT_HAS_INTERNET_CONNECTION = "has_internet_connection";

    }

}
