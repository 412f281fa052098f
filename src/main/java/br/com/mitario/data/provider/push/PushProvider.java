/*
 * Exposes the push table through a ContentResolver interface that accepts two URI shapes: the
 * whole collection, and one row by numeric id. Each operation matches the URI and opens the
 * database through the PushDatabase helper created in onCreate. It then narrows the work to the
 * table or to one row with a SelectionBuilder, adds the caller's selection, and notifies observers
 * of the URI when data changed. query registers that same URI on its cursor, so the cursor's
 * observers learn of later changes made through this provider.
 */
package br.com.mitario.data.provider.push;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import br.com.mitario.core.data.database.SelectionBuilder;

public class PushProvider extends ContentProvider {

    /**
     * Built during class initialisation. PUSHES and PUSHES_ID are compile-time constants, so their
     * values are already usable here even though they are declared below.
     */
    private static final UriMatcher sUriMatcher = buildUriMatcher();

    private static final int PUSHES = 100;

    private static final int PUSHES_ID = 101;

    private PushDatabase mOpenHelper;

    private static UriMatcher buildUriMatcher() {
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(PushContract.CONTENT_AUTHORITY, "pushes", PUSHES);
        // "#" matches digits only. A URI such as pushes/abc therefore matches nothing, and
        // getDbPushId is never reached with a non-numeric segment.
        matcher.addURI(PushContract.CONTENT_AUTHORITY, "pushes/#", PUSHES_ID);
        return matcher;
    }

    @Override public boolean onCreate() {
        mOpenHelper = new PushDatabase(getContext());
        return true;
    }

    /**
     * Collection URIs report the directory MIME type and single-row URIs the item type. Any other
     * URI throws instead of returning null.
     */
    @Nullable @Override public String getType(Uri uri) {
        final int match = sUriMatcher.match(uri);
        switch (match) {
            case PUSHES:
                return PushContract.Pushes.CONTENT_TYPE;
            case PUSHES_ID:
                return PushContract.Pushes.CONTENT_ITEM_TYPE;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Nullable @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final SQLiteDatabase db = mOpenHelper.getReadableDatabase();

        Cursor cursor = null;

        final SelectionBuilder builder = new SelectionBuilder();

        switch (sUriMatcher.match(uri)) {
            case PUSHES:
                builder.table(PushDatabase.Tables.PUSHES);
                break;
            case PUSHES_ID:
                long pushId = PushContract.Pushes.getDbPushId(uri);
                builder.table(PushDatabase.Tables.PUSHES).where(PushContract.Pushes._ID + " = ?",
                        String.valueOf(pushId));
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        if (selectionArgs == null) {
            cursor = builder.where(selection).query(db, false, projection, sortOrder, null);
        } else {
            cursor = builder.where(selection, selectionArgs).query(db, false, projection, sortOrder, null);
        }

        // Registering the request URI lets later notifyChange calls on it reach the observers of
        // this cursor.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    /**
     * Only the collection URI accepts inserts; a single-row URI throws. With CONFLICT_REPLACE, a
     * row whose campaign id already exists is replaced. The returned URI is built from the new row
     * id, so id 7 gives .../pushes/7; a failed insert yields -1.
     */
    @Nullable @Override public Uri insert(Uri uri, ContentValues contentValues) {

        long id;

        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        final int match = sUriMatcher.match(uri);

        switch (match) {
            case PUSHES:
                id = db.insertWithOnConflict(PushDatabase.Tables.PUSHES, null, contentValues,
                        SQLiteDatabase.CONFLICT_REPLACE);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        getContext().getContentResolver().notifyChange(uri, null, false);

        return PushContract.Pushes.buildPushUri(id);
    }

    @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
        int rowsAffected = 0;

        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        final SelectionBuilder builder = buildSimpleQuery(uri);

        // "1" is true for every row, so an empty selection removes every row the URI covers. With
        // the collection URI, that is the whole table.
        if (TextUtils.isEmpty(selection)) {
            selection = "1";
        }

        if (selectionArgs == null) {
            rowsAffected = builder.where(selection).delete(db);
        } else {
            rowsAffected = builder.where(selection, selectionArgs).delete(db);
        }

        // Observers are told of the change only when at least one row was actually removed.
        if (rowsAffected > 0) {
            getContext().getContentResolver().notifyChange(uri, null, false);
        }

        return rowsAffected;
    }

    /**
     * Unlike delete, an empty selection is not replaced here. Observers are notified only when at
     * least one row was updated.
     */
    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final SelectionBuilder builder = buildSimpleQuery(uri);

        int rowsAffected = 0;

        if (selectionArgs == null) {
            rowsAffected = builder.where(selection).update(db, contentValues);
        } else {
            rowsAffected = builder.where(selection, selectionArgs).update(db, contentValues);
        }

        if (rowsAffected > 0) {
            getContext().getContentResolver().notifyChange(uri, null, false);
        }

        return rowsAffected;
    }

    /**
     * Shared by delete and update. It picks the table and, for a single-row URI, adds an "_id = ?"
     * clause bound to the id from the path; for example, pushes/42 binds "42". Unknown URIs throw.
     */
    private SelectionBuilder buildSimpleQuery(Uri uri) {
        final SelectionBuilder builder = new SelectionBuilder();

        final int match = sUriMatcher.match(uri);
        switch (match) {
            case PUSHES:
                return builder.table(PushDatabase.Tables.PUSHES);
            case PUSHES_ID:
                long dbPushId = PushContract.Pushes.getDbPushId(uri);
                return builder.table(PushDatabase.Tables.PUSHES)
                        .where(PushContract.Pushes._ID + " = ?", String.valueOf(dbPushId));
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

}
