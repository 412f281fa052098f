/*
 * Serves the taximeter database through a ContentProvider. Each call matches its URI against six
 * patterns and turns the match into a table plus an optional row condition with a
 * SelectionBuilder. It then runs the query, insert, update or delete on the database opened by
 * MitaRioDatabase. Writes that change rows notify the content resolver for the request URI, and
 * queries register their cursors on that same URI, so observers reload after changes. Inserts
 * accept only the two collection URIs; the other operations accept all six.
 */
package br.com.mitario.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import br.com.mitario.utils.SelectionBuilder;

public class MitaRioProvider extends ContentProvider {

    /**
     * Match codes: the hundreds digit picks the table, and the last digit picks the shape (whole
     * table, one row by _ID, or the rows of one ride).
     */
    private static final int TAXIMETERS = 100;
    private static final int TAXIMETERS_ID = 101;
    private static final int TAXIMETERS_RIDE_ID = 102;
    private static final int TAXIMETERS_POINTS = 200;
    private static final int TAXIMETERS_POINTS_ID = 201;
    private static final int TAXIMETERS_POINTS_RIDE_ID = 202;

    private static final UriMatcher sUriMatcher = buildUriMatcher();

    private static UriMatcher buildUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        final String authority = MitaRioContract.CONTENT_AUTHORITY;

        // # matches only a numeric segment and * any single segment, so taximeters/42 and
        // taximeters/ride/abc fall into different codes. Unmatched URIs get NO_MATCH and reach the
        // default branches.
        matcher.addURI(authority, "taximeters", TAXIMETERS);
        matcher.addURI(authority, "taximeters/#", TAXIMETERS_ID);
        matcher.addURI(authority, "taximeters/ride/*", TAXIMETERS_RIDE_ID);

        matcher.addURI(authority, "taximeters_points", TAXIMETERS_POINTS);
        matcher.addURI(authority, "taximeters_points/#", TAXIMETERS_POINTS_ID);
        matcher.addURI(authority, "taximeters_points/ride/*", TAXIMETERS_POINTS_RIDE_ID);

        return matcher;
    }

    private MitaRioDatabase mOpenHelper;

    @Override
    public boolean onCreate() {
        // Only builds the helper; the database file is opened by the first getReadableDatabase or
        // getWritableDatabase call.
        mOpenHelper = new MitaRioDatabase(getContext());
        return true;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        final int match = sUriMatcher.match(uri);
        switch (match) {
            case TAXIMETERS:
                return MitaRioContract.Taximeters.CONTENT_TYPE;
            case TAXIMETERS_ID:
                return MitaRioContract.Taximeters.CONTENT_ITEM_TYPE;
            // A ride URI on taximeters is an item type because ride id is UNIQUE in that table.
            // The points ride URI returns the directory type, since a ride has many points.
            case TAXIMETERS_RIDE_ID:
                return MitaRioContract.Taximeters.CONTENT_ITEM_TYPE;
            case TAXIMETERS_POINTS:
                return MitaRioContract.TaximetersPoints.CONTENT_TYPE;
            case TAXIMETERS_POINTS_ID:
                return MitaRioContract.TaximetersPoints.CONTENT_ITEM_TYPE;
            case TAXIMETERS_POINTS_RIDE_ID:
                return MitaRioContract.TaximetersPoints.CONTENT_TYPE;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();

        final int match = sUriMatcher.match(uri);
        SelectionBuilder builder = new SelectionBuilder();
        switch (match) {
            case TAXIMETERS: {
                builder.table(MitaRioDatabase.Tables.TAXIMETERS);
                break;
            }
            case TAXIMETERS_ID: {
                long id = MitaRioContract.Taximeters.getDbTaximeterId(uri);
                builder.table(MitaRioDatabase.Tables.TAXIMETERS).
                        where(BaseColumns._ID + " = ?", String.valueOf(id));
                break;
            }
            case TAXIMETERS_RIDE_ID: {
                String rideId = MitaRioContract.Taximeters.getTaximeterRideId(uri);
                builder.table(MitaRioDatabase.Tables.TAXIMETERS).
                        where(MitaRioContract.TaximetersColumns.TAXIMETER_RIDE_ID + " = ?", rideId);
                break;
            }
            case TAXIMETERS_POINTS: {
                builder.table(MitaRioDatabase.Tables.TAXIMETERS_POINTS);
                break;
            }
            case TAXIMETERS_POINTS_ID: {
                long id = MitaRioContract.TaximetersPoints.getDbTaximeterPointId(uri);
                builder.table(MitaRioDatabase.Tables.TAXIMETERS_POINTS).
                        where(BaseColumns._ID + " = ?", String.valueOf(id));
                break;
            }
            case TAXIMETERS_POINTS_RIDE_ID: {
                String rideId = MitaRioContract.TaximetersPoints.getTaximeterPointsRideId(uri);
                builder.table(MitaRioDatabase.Tables.TAXIMETERS_POINTS).
                        where(MitaRioContract.TaximetersPointsColumns.TAXIMETER_RIDE_ID + " = ?", rideId);
                break;
            }
            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }

        // The caller's selection and arguments are passed to the builder after the condition
        // derived from the URI, so both reach the query.
        final Cursor cursor = builder.where(selection, selectionArgs).query(db, projection, sortOrder);
        // Registers the cursor for change notifications on the request URI, which insert, update
        // and delete signal through notifyChange.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        Uri retUri;
        final int match = sUriMatcher.match(uri);
        switch (match) {
            case TAXIMETERS: {
                // insertOrThrow raises SQLException on a constraint failure, such as a missing NOT
                // NULL column, instead of returning -1. A taximeter with an existing ride id
                // replaces the old row, following the table's ON CONFLICT REPLACE rule.
                long id = db.insertOrThrow(MitaRioDatabase.Tables.TAXIMETERS, null, values);
                // The third argument, false, asks not to sync the change to the network.
                getContext().getContentResolver().notifyChange(uri, null, false);
                // The returned URI uses the new _ID; for example, id 7 gives taximeters/7.
                retUri = MitaRioContract.Taximeters.buildTaximeterUri(id);
                break;
            }
            case TAXIMETERS_POINTS: {
                long id = db.insertOrThrow(MitaRioDatabase.Tables.TAXIMETERS_POINTS, null, values);
                getContext().getContentResolver().notifyChange(uri, null, false);
                retUri = MitaRioContract.TaximetersPoints.buildTaximeterPointUri(id);
                break;
            }
            // Per-row and ride URIs are rejected for insert.
            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }

        return retUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        SelectionBuilder builder = buildSimpleQuery(uri);
        // An empty selection becomes the always-true clause 1, so the URI's own condition alone
        // decides which rows are deleted. Deleting taximeters rows also removes their points
        // through the database trigger.
        int rowsAffected = builder.where(TextUtils.isEmpty(selection) ? "1" : selection, selectionArgs).delete(db);

        // Observers are notified only when at least one row changed.
        if (rowsAffected > 0) {
            getContext().getContentResolver().notifyChange(uri, null, false);
        }

        return rowsAffected;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        SelectionBuilder builder = buildSimpleQuery(uri);
        int rowsAffected = builder.where(selection, selectionArgs).update(db, values);

        if (rowsAffected > 0) {
            getContext().getContentResolver().notifyChange(uri, null, false);
        }

        return rowsAffected;
    }

    /**
     * Shared by delete and update. It maps the URI to a table and, for per-row and ride URIs, to a
     * condition on _ID or ride id. query repeats the same mapping, so a new URI pattern has to be
     * added in both places.
     */
    private SelectionBuilder buildSimpleQuery(Uri uri) {
        final int match = sUriMatcher.match(uri);
        SelectionBuilder builder = new SelectionBuilder();
        switch (match) {
            case TAXIMETERS: {
                builder.table(MitaRioDatabase.Tables.TAXIMETERS);
                break;
            }
            case TAXIMETERS_ID: {
                long id = MitaRioContract.Taximeters.getDbTaximeterId(uri);
                builder.table(MitaRioDatabase.Tables.TAXIMETERS).
                        where(BaseColumns._ID + " = ?", String.valueOf(id));
                break;
            }
            case TAXIMETERS_RIDE_ID: {
                String rideId = MitaRioContract.Taximeters.getTaximeterRideId(uri);
                builder.table(MitaRioDatabase.Tables.TAXIMETERS).
                        where(MitaRioContract.TaximetersColumns.TAXIMETER_RIDE_ID + " = ?", rideId);
                break;
            }
            case TAXIMETERS_POINTS: {
                builder.table(MitaRioDatabase.Tables.TAXIMETERS_POINTS);
                break;
            }
            case TAXIMETERS_POINTS_ID: {
                long id = MitaRioContract.TaximetersPoints.getDbTaximeterPointId(uri);
                builder.table(MitaRioDatabase.Tables.TAXIMETERS_POINTS).
                        where(BaseColumns._ID + " = ?", String.valueOf(id));
                break;
            }
            case TAXIMETERS_POINTS_RIDE_ID: {
                String rideId = MitaRioContract.TaximetersPoints.getTaximeterPointsRideId(uri);
                builder.table(MitaRioDatabase.Tables.TAXIMETERS_POINTS).
                        where(MitaRioContract.TaximetersPointsColumns.TAXIMETER_RIDE_ID + " = ?", rideId);
                break;
            }
            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }
        return builder;
    }

}
