/*
 * Defines the public contract of the payment content provider: its authority and URIs, the column
 * names shared by the provider and its database, and the string constants stored in the status,
 * method and request-status columns. Payments builds an item URI from a row id and parses that id
 * back out, so buildPaymentUri and getDbPaymentId must agree on the path layout payments/<id>. The
 * annotated string sets have source retention, so they guide lint only; the database stores plain
 * text.
 */
package br.com.mitario.provider.payment;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.StringDef;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

public final class PaymentContract {

	/**
	 * Must equal the authority the provider's UriMatcher registers, or URIs built here resolve to
	 * nothing.
	 */
	public static final String CONTENT_AUTHORITY =
			"br.com.mitario.payment";

	public static final Uri BASE_CONTENT_URI = Uri.parse(
			ContentResolver.SCHEME_CONTENT + "://" + CONTENT_AUTHORITY);

	private static final String PATH_PAYMENTS = "payments";

	public static final String QUERY_PARAMETER_DISTINCT = "distinct";

	/**
	 * True only when the distinct parameter is present with a non-empty value: ?distinct=1 gives
	 * true, while ?distinct= or no parameter gives false, since TextUtils.isEmpty treats null and
	 * empty alike.
	 */
	public static boolean isQueryDistinct(Uri uri) {
		return !TextUtils.isEmpty(uri.getQueryParameter(QUERY_PARAMETER_DISTINCT));
	}

	private PaymentContract() {
	}

	/**
	 * Package-private, so outside code reaches these names through Payments, which inherits them
	 * along with _ID from BaseColumns.
	 */
	interface PaymentsColumns {
		String PAYMENT_ID = "payment_id";
		String PAYMENT_RIDE_ID = "payment_ride_id";
		String PAYMENT_DRIVER_ID = "payment_driver_id";
		String PAYMENT_CUSTOMER_ID = "payment_customer_id";
		String PAYMENT_VALUE = "payment_value";
		String PAYMENT_METHOD = "payment_method";
		String PAYMENT_STATUS = "payment_status";
		String PAYMENT_LATITUDE = "payment_latitude";
		String PAYMENT_LONGITUDE = "payment_longitude";
		String PAYMENT_LOCATION_ELAPSED_SECS = "payment_location_elapsed_secs";
		String PAYMENT_PIN = "payment_pin";
		String PAYMENT_SYNCING = "payment_syncing";
		String PAYMENT_REQUEST_STATUS = "payment_request_status";
		String PAYMENT_RESPONSE_STATUS_CODE = "payment_response_status_code";
		String PAYMENT_TAXIMETER_DISTANCE = "payment_taximeter_distance";
		String PAYMENT_TAXIMETER_DURATION = "payment_taximeter_duration";
		String PAYMENT_TAXIMETER_PRICE = "payment_taximeter_price";
		String PAYMENT_TAXIMETER_WAITING_TIME = "payment_taximeter_waiting_time";
	}

	public interface TimestampsColumns {
		String CREATED_TIMESTAMP = "created_timestamp";
		String MODIFIED_TIMESTAMP = "modified_timestamp";
	}

	/**
	 * Payment items
	 */
	public static class Payments implements BaseColumns, PaymentsColumns,
			TimestampsColumns {

		public static final Uri CONTENT_URI = PaymentContract.BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_PAYMENTS).build();

		public static final String CONTENT_TYPE =
				ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.easytaxi.payment.payment";
		public static final String CONTENT_ITEM_TYPE =
				ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.easytaxi.payment.payment";

		public static Uri buildPaymentUri(long id) {
			return CONTENT_URI.buildUpon().appendPath(String.valueOf(id)).build();
		}

		/**
		 * Reads path segment 1, so for .../payments/42 the segments are [payments, 42] and the
		 * result is 42; a URI with no second segment throws IndexOutOfBoundsException and a
		 * non-numeric one NumberFormatException.
		 */
		public static long getDbPaymentId(Uri uri) {
			return Long.parseLong(uri.getPathSegments().get(1));
		}

		@Retention(RetentionPolicy.SOURCE)
		@StringDef({PaymentStatus.PENDING, PaymentStatus.FINISHED, PaymentStatus.REJECTED,
				PaymentStatus.UNKNOWN})
		public @interface PaymentStatus {
			String PENDING = "pending";
			String FINISHED = "finished";
			String REJECTED = "rejected";
			String UNKNOWN = "unknown";
		}

		@Retention(RetentionPolicy.SOURCE)
		@StringDef({PaymentMethod.MONEY, PaymentMethod.DEBIT_CARD, PaymentMethod.CREDIT_CARD,
				PaymentMethod.CORPORATE, PaymentMethod.REGULAR})
		public @interface PaymentMethod {
			String MONEY = "money";
			String DEBIT_CARD = "debit_card";
			String CREDIT_CARD = "credit_card";
			String REGULAR = "regular";
			String CORPORATE = "corporate";
		}

		private static final List<String> SIMPLE_PAYMENT_METHOD_LIST = Arrays.asList(
				PaymentMethod.MONEY,
				PaymentMethod.DEBIT_CARD,
				PaymentMethod.CREDIT_CARD);

		/**
		 * True for money, debit_card and credit_card; regular, corporate, null or any other text
		 * give false.
		 */
		public static boolean isSimplePaymentMethod(String paymentMethod) {
			return SIMPLE_PAYMENT_METHOD_LIST.contains(paymentMethod);
		}

		@Retention(RetentionPolicy.SOURCE)
		@StringDef({PaymentRequestStatus.FULLY_SYNCED, PaymentRequestStatus.POSTING_PAYMENT,
				PaymentRequestStatus.DELETING_PAYMENT, PaymentRequestStatus.GETTING_PAYMENT})
		public @interface PaymentRequestStatus {
			String FULLY_SYNCED = "fully_synced";
			String POSTING_PAYMENT = "posting_payment";
			String DELETING_PAYMENT = "deleting_payment";
			String GETTING_PAYMENT = "getting_payment";
		}

		private Payments() {
		}

	}


}
