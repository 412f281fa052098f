/*
 * Serves the pushes table through a ContentProvider. The URI matcher sorts each request into the
 * whole collection or a single row by id, and a SelectionBuilder turns that into a table plus a
 * where clause. The helper created in onCreate supplies the database connection. Queries register
 * their URI for change notification, and insert, update and delete notify that URI when they
 * change rows, so registered cursors reload. Insert accepts only the collection URI, while update
 * and delete share URI handling through buildSimpleQuery.
 */
package br.com.mitario.provider.push;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import br.com.mitario.utils.SelectionBuilder;

/**
 * Provider that stores {@link PushContract} data. Data is a list of Pushes.
 */
public class PushProvider extends ContentProvider {

    private PushDatabase mOpenHelper;

    /**
     * Initialised before PUSHES and PUSHES_ID appear in the source, which works because those are
     * compile-time constants inlined by the compiler.
     */
    private static final UriMatcher sUriMatcher = buildUriMatcher();

    private static final int PUSHES = 100;
    private static final int PUSHES_ID = 101;

    private static UriMatcher buildUriMatcher() {
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        final String authority = PushContract.CONTENT_AUTHORITY;

        matcher.addURI(authority, "pushes", PUSHES);
        // The # wildcard matches only a numeric segment, so .../pushes/abc gets NO_MATCH and every
        // operation throws UnsupportedOperationException.
        matcher.addURI(authority, "pushes/#", PUSHES_ID);

        return matcher;
    }

    @Override
    public boolean onCreate() {
        // Creates only the helper; the database file is opened on the first getReadableDatabase or
        // getWritableDatabase call.
        mOpenHelper = new PushDatabase(getContext());
        return true;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        switch (sUriMatcher.match(uri)) {
            case PUSHES:
                return PushContract.Pushes.CONTENT_TYPE;
            case PUSHES_ID:
                return PushContract.Pushes.CONTENT_ITEM_TYPE;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        final SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        final SelectionBuilder builder = new SelectionBuilder();

        switch (sUriMatcher.match(uri)) {

            case PUSHES: {
                builder.table(PushDatabase.Tables.PUSHES);
                break;
            }

            case PUSHES_ID: {
                final long pushId = PushContract.Pushes.getDbPushId(uri);
                builder.table(PushDatabase.Tables.PUSHES).where(PushContract.Pushes._ID + " = ?", String.valueOf(pushId));
                break;
            }

            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }

        // The caller's selection goes onto the same builder as the id restriction, so a by-id
        // query still carries any caller filter.
        final Cursor cursor = builder.where(selection, selectionArgs).query(db, false, projection, sortOrder, null);
        // Ties the cursor to the request URI, so notifyChange on that URI from insert, update or
        // delete tells the cursor's observers to reload.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {

        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        switch (sUriMatcher.match(uri)) {

            case PUSHES: {
                // insertOrThrow throws SQLException rather than returning -1. The new row id
                // becomes the returned item URI, such as .../pushes/5.
                long id = db.insertOrThrow(PushDatabase.Tables.PUSHES, null, values);
                // The false argument asks for no network sync along with the change notification.
                getContext().getContentResolver().notifyChange(uri, null, false);
                return PushContract.Pushes.buildPushUri(id);
            }

            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // An empty or null selection is replaced by "1", a clause that matches every row, so
        // deleting on the collection URI without a selection clears the table.
        final int rowsDeleted = buildSimpleQuery(uri).where(TextUtils.isEmpty(selection) ? "1" : selection, selectionArgs).delete(db);

        // Notifies only when rows were actually removed, so observers do not reload for a no-op
        // delete.
        if (rowsDeleted > 0) {
            getContext().getContentResolver().notifyChange(uri, null, false);
        }

        return rowsDeleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // Passes the selection unchanged, unlike delete, which substitutes "1" for an empty one.
        final int rowsUpdated = buildSimpleQuery(uri).where(selection, selectionArgs).update(db, values);

        if (rowsUpdated > 0) {
            getContext().getContentResolver().notifyChange(uri, null, false);
        }

        return rowsUpdated;
    }

    /**
     * Maps the URI to the table alone for the collection, or to the table plus an _id restriction
     * for a single row. The id is parsed by getDbPushId.
     */
    private SelectionBuilder buildSimpleQuery(Uri uri) {

        final SelectionBuilder builder = new SelectionBuilder();

        switch (sUriMatcher.match(uri)) {

            case PUSHES: {
                return builder.table(PushDatabase.Tables.PUSHES);
            }

            case PUSHES_ID: {
                final long pushId = PushContract.Pushes.getDbPushId(uri);
                return builder.table(PushDatabase.Tables.PUSHES).where(PushContract.Pushes._ID + " = ?", String.valueOf(pushId));
            }

            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }
    }
}
