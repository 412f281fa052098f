/*
 * Serves the payments table to content resolvers under the contract's authority, accepting the
 * collection URI and the single-row URI .../payments/<id>. Each call matches the URI, turns it
 * into a SelectionBuilder on the table, restricted to one _ID for an item URI, then adds the
 * caller's selection and runs it on the helper's database. Inserts and updates fill the timestamp
 * columns the caller left out, and writes notify observers of the request URI, delete and update
 * only when rows changed.
 */
package br.com.mitario.provider.payment;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import br.com.mitario.utils.SelectionBuilder;

public class PaymentProvider extends ContentProvider {
	private PaymentDatabase mOpenHelper;

	private static final UriMatcher sUriMatcher = buildUriMatcher();

	private static final int PAYMENTS = 100;
	private static final int PAYMENTS_ID = 101;

	private static UriMatcher buildUriMatcher() {
		final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

		/**
		 * Payments
		 */
		uriMatcher.addURI(PaymentContract.CONTENT_AUTHORITY, "payments", PAYMENTS);
		// # matches digits only, so getDbPaymentId can parse this segment without a
		// NumberFormatException.
		uriMatcher.addURI(PaymentContract.CONTENT_AUTHORITY, "payments/#", PAYMENTS_ID);

		return uriMatcher;
	}

	@Override
	public boolean onCreate() {
		// Only builds the helper; the file is opened, and onCreate or onUpgrade run, on the first
		// getReadableDatabase or getWritableDatabase call.
		mOpenHelper = new PaymentDatabase(getContext());
		return true;
	}

	@Override
	public String getType(@NonNull Uri uri) {
		final String type;

		switch (sUriMatcher.match(uri)) {
		case PAYMENTS:
			type = PaymentContract.Payments.CONTENT_TYPE;
			break;
		case PAYMENTS_ID:
			type = PaymentContract.Payments.CONTENT_ITEM_TYPE;
			break;
		default:
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}

		return type;
	}

	@Override
	public Cursor query(@NonNull Uri uri, String[] projection, String selection,
	                    String[] selectionArgs, String sortOrder) {
		final SQLiteDatabase db = mOpenHelper.getReadableDatabase();

		int uriMatch = sUriMatcher.match(uri);

		// Set by a distinct parameter with a non-empty value, for example .../payments?distinct=1.
		boolean distinct = PaymentContract.isQueryDistinct(uri);

		final SelectionBuilder builder = new SelectionBuilder();

		switch (uriMatch) {
		case PAYMENTS_ID:
			long dbPaymentId = PaymentContract.Payments.getDbPaymentId(uri);
			builder.table(PaymentDatabase.Tables.PAYMENTS)
					.where(BaseColumns._ID + " = ?", String.valueOf(dbPaymentId));
			break;
		case PAYMENTS:
			builder.table(PaymentDatabase.Tables.PAYMENTS)
					.map("_count", "count(*)");
			break;
		default:
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}

		Cursor c = builder.where(selection, selectionArgs)
				.query(db, distinct, projection, sortOrder, null);

		// Registers the cursor on the request URI, so the write methods' notifyChange calls for
		// that URI reach it.
		c.setNotificationUri(getContext().getContentResolver(), uri);

		return c;
	}

	@Override
	public Uri insert(@NonNull Uri uri, ContentValues values) {
		final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		// Runs before the match, so the caller's ContentValues gain timestamps even when the URI
		// is then rejected.
		updateTimestamps(values, true);
		final int match = sUriMatcher.match(uri);
		Uri result;
		switch (match) {
		case PAYMENTS: {
			// insertOrThrow throws SQLException instead of returning -1, for example when a NOT
			// NULL column such as payment_ride_id is absent.
			long dbPaymentId = db.insertOrThrow(PaymentDatabase.Tables.PAYMENTS, null, values);
			getContext().getContentResolver().notifyChange(uri, null, false);
			// The new row id becomes the item URI; id 42 gives .../payments/42.
			result = PaymentContract.Payments.buildPaymentUri(dbPaymentId);
			break;
		}
		default:
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
		return result;
	}

	@Override
	public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
		final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		final SelectionBuilder builder = buildSimpleSelection(uri);
		// An empty selection becomes 1, which matches every row the URI allows.
		int numRows = builder.where(
				TextUtils.isEmpty(selection) ? "1" : selection, selectionArgs).delete(db);
		if (numRows > 0) {
			getContext().getContentResolver().notifyChange(uri, null, false);
		}
		return numRows;
	}

	@Override
	public int update(@NonNull Uri uri, ContentValues values, String selection,
	                  String[] selectionArgs) {
		final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		final SelectionBuilder builder = buildSimpleSelection(uri);
		// Only modified_timestamp is filled here; created_timestamp keeps its stored value unless
		// the caller sets it.
		updateTimestamps(values, false);
		int numRows = builder.where(selection, selectionArgs).update(db, values);
		if (numRows > 0) {
			getContext().getContentResolver().notifyChange(uri, null, false);
		}
		return numRows;
	}

	private SelectionBuilder buildSimpleSelection(Uri uri) {
		final SelectionBuilder builder = new SelectionBuilder();
		int match = sUriMatcher.match(uri);
		switch (match) {
		case PAYMENTS_ID: {
			long dbPaymentId = PaymentContract.Payments.getDbPaymentId(uri);
			return builder.table(PaymentDatabase.Tables.PAYMENTS)
					.where(PaymentContract.Payments._ID + " = ?", String.valueOf(dbPaymentId));
		}
		case PAYMENTS:
			return builder.table(PaymentDatabase.Tables.PAYMENTS);
		default:
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
	}

	/**
	 * Mutates the caller's ContentValues in place. Both stamps share one currentTimeMillis
	 * reading, so a new row starts with equal created and modified times; a null map is left
	 * alone.
	 */
	private void updateTimestamps(ContentValues values, boolean isInsert) {
		// Fill in timestamps that the caller did not set
		if (values != null) {
			long time = System.currentTimeMillis();
			if (isInsert && !values.containsKey(PaymentContract.TimestampsColumns.CREATED_TIMESTAMP))
				values.put(PaymentContract.TimestampsColumns.CREATED_TIMESTAMP, time);
			if (!values.containsKey(PaymentContract.TimestampsColumns.MODIFIED_TIMESTAMP))
				values.put(PaymentContract.TimestampsColumns.MODIFIED_TIMESTAMP, time);
		}
	}
}
