/*
 * Exposes the local payments table through the content resolver for two uri shapes: the whole
 * collection, and a single row addressed by a numeric id. Each operation matches the uri, builds a
 * SelectionBuilder scoped to the payments table (with an _id filter for item uris), adds the
 * caller's selection and runs it on the helper's database. Inserts and updates pass through
 * updateTimestamps first. Writes then notify observers of the uri, which lets cursors returned by
 * query refresh.
 */
package br.com.mitario.data.provider.payment;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import br.com.mitario.core.data.database.SelectionBuilder;

public class PaymentProvider extends ContentProvider {

    /**
     * Created in onCreate and shared by every operation: readable for query, writable for the
     * rest.
     */
    private PaymentDatabase mOpenHelper;
    /**
     * PAYMENTS and PAYMENTS_ID are compile-time constants, so they are usable here even though
     * they are declared after this field.
     */
    private static final UriMatcher sUriMatcher = buildUriMatcher();

    private static final int PAYMENTS = 100;
    private static final int PAYMENTS_ID = 101;

    private static UriMatcher buildUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        final String authority = "br.com.mitario.payment";
        matcher.addURI(authority, "payments", PAYMENTS);
        // The # wildcard matches only digits, so payments/abc gets NO_MATCH and every operation
        // rejects it.
        matcher.addURI(authority, "payments/#", PAYMENTS_ID);

        return matcher;
    }

    @Override
    public boolean onCreate() {
        mOpenHelper = new PaymentDatabase(getContext());
        return true;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        final int match = sUriMatcher.match(uri);
        switch (match) {
            case PAYMENTS:
                return "vnd.android.cursor.dir/vnd.easytaxi.payment.payment";
            case PAYMENTS_ID:
                return "vnd.android.cursor.item/vnd.easytaxi.payment.payment";
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final SQLiteDatabase db = mOpenHelper.getReadableDatabase();

        final int match = sUriMatcher.match(uri);
        final boolean distinct = PaymentContract.isQueryDistinct(uri);

        SelectionBuilder builder = new SelectionBuilder();
        switch (match) {
            case PAYMENTS:
                // Lets a caller put _count in the projection to get count(*) over the matched
                // rows.
                builder.table("payments")
                    .map(BaseColumns._COUNT, "count(*)");
                break;

            case PAYMENTS_ID:
                // Item uris always filter by the trailing id, and the caller's selection is added
                // on top below.
                long id = PaymentContract.Payments.getDbPaymentId(uri);
                builder.table("payments")
                        .where(BaseColumns._ID + " = ?", String.valueOf(id));
                break;

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        Cursor c;
        if (selectionArgs == null) {
            c = builder.where(selection).query(db, distinct, projection, sortOrder, null);
        } else {
            c = builder.where(selection, selectionArgs).query(db, distinct, projection, sortOrder, null);
        }

        // Registers the cursor on the requested uri so that notifyChange in insert, update and
        // delete reaches its observers.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // Mutates the caller's values before the uri is checked, so even a rejected item uri
        // leaves timestamps added to them.
        updateTimestamps(values, true);

        switch (sUriMatcher.match(uri)) {
            case PAYMENTS:
                // insertOrThrow throws on failure, so nothing is announced for a failed row; on
                // success the returned uri carries the new row id.
                long rowDbId = db.insertOrThrow("payments", null, values);
                getContext().getContentResolver().notifyChange(uri, null, false);
                return PaymentContract.Payments.buildPaymentUri(rowDbId);

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);

        }
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final SelectionBuilder builder = buildSimpleSelection(uri);

        // A where clause of 1 is always true in SQL, so an empty selection deletes every row in
        // scope: the whole table for the collection uri, one id for an item uri.
        if (selection == null || TextUtils.isEmpty(selection)) {
            selection = "1";
        }

        int retVal;

        if (selectionArgs == null) {
            retVal = builder.where(selection).delete(db);
        } else {
            retVal = builder.where(selection, selectionArgs).delete(db);
        }

        if (retVal > 0) {
            getContext().getContentResolver().notifyChange(uri, null, false);
        }

        return retVal;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final SelectionBuilder builder = buildSimpleSelection(uri);

        // Only modified_timestamp is filled here; created_timestamp keeps its stored value.
        updateTimestamps(values, false);

        int retVal;

        if (selectionArgs == null) {
            retVal = builder.where(selection).update(db, values);
        } else {
            retVal = builder.where(selection, selectionArgs).update(db, values);
        }

        if (retVal > 0) {
            getContext().getContentResolver().notifyChange(uri, null, false);
        }

        return retVal;
    }

    /**
     * Shared by delete and update; unlike query, it adds no _count mapping and no distinct flag.
     */
    private SelectionBuilder buildSimpleSelection(Uri uri) {

        final SelectionBuilder builder = new SelectionBuilder();

        switch (sUriMatcher.match(uri)) {
            case PAYMENTS:
                return builder.table("payments");

            case PAYMENTS_ID:
                final long paymentId = PaymentContract.Payments.getDbPaymentId(uri);

                return builder.table("payments")
                        .where(BaseColumns._ID  + " = ?", String.valueOf(paymentId));

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * Fills timestamps only when the caller left them out, so explicit values win. Example: an
     * insert of {value=10} at time T gets created_timestamp=T and modified_timestamp=T, while a
     * later update gets only a new modified_timestamp.
     */
    private void updateTimestamps(ContentValues values, boolean insert) {
        if (values == null) {
            return;
        }


        final long now = System.currentTimeMillis();

        if (insert && !values.containsKey("created_timestamp")) {
            values.put("created_timestamp", now);
        }
        if (!values.containsKey("modified_timestamp")) {
            values.put("modified_timestamp", now);
        }
    }

}
