/*
 * Exposes two SQLite tables, taximeters and taximeters_points, through content URIs under the
 * authority br.com.mitario.mitario. Every operation first maps the URI to one of six codes in the
 * shared static matcher and turns that code into a SelectionBuilder naming a table and, for id and
 * ride URIs, a fixed condition. The caller's own selection is then added to that builder before it
 * runs against the database from the open helper. Writes notify the content resolver on the same
 * URI, and query cursors watch that URI, so open cursors learn about changes.
 */
package br.com.mitario.data.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import br.com.mitario.core.data.database.SelectionBuilder;

public class MitaRioProvider extends ContentProvider {

    /**
     * Codes in the 100s address the taximeters table and those in the 200s address
     * taximeters_points: the whole table, one row by _id, or the rows of one ride.
     */
    private static final int TAXIMETERS = 100;
    private static final int TAXIMETERS_ID = 101;
    private static final int TAXIMETERS_RIDE_ID = 102;

    private static final int TAXIMETERS_POINTS = 200;
    private static final int TAXIMETERS_POINTS_ID = 201;
    private static final int TAXIMETERS_POINTS_RIDE_ID = 202;

    /**
     * Built once per process and shared by every provider call. The paths must stay in step with
     * the helpers in MitaRioContract.
     */
    private static final UriMatcher sUriMatcher = buildUriMatcher();
    /**
     * Created in onCreate, which the platform runs before any query, insert, update or delete
     * reaches this provider; every one of those methods opens its database through it.
     */
    private MitaRioDatabase mOpenHelper;

    /**
     * In these patterns "#" matches only a numeric segment and "*" matches any segment. For
     * example, taximeters/12 gives TAXIMETERS_ID, taximeters/ride/abc gives TAXIMETERS_RIDE_ID,
     * and taximeters/abc matches nothing and returns NO_MATCH.
     */
    private static UriMatcher buildUriMatcher() {
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        matcher.addURI("br.com.mitario.mitario", "taximeters", TAXIMETERS);
        matcher.addURI("br.com.mitario.mitario", "taximeters/#", TAXIMETERS_ID);
        matcher.addURI("br.com.mitario.mitario", "taximeters/ride/*", TAXIMETERS_RIDE_ID);

        matcher.addURI("br.com.mitario.mitario", "taximeters_points", TAXIMETERS_POINTS);
        matcher.addURI("br.com.mitario.mitario", "taximeters_points/#", TAXIMETERS_POINTS_ID);
        matcher.addURI("br.com.mitario.mitario", "taximeters_points/ride/*", TAXIMETERS_POINTS_RIDE_ID);

        return matcher;
    }

    /**
     * Only constructs the helper and reports success by returning true.
     */
    @Override
    public boolean onCreate() {
        mOpenHelper = new MitaRioDatabase(getContext());
        return true;
    }

    /**
     * A ride URI on taximeters reports a single-item type, while a ride URI on taximeters_points
     * reports a directory type, like the whole points table. Any other URI throws instead of
     * returning null.
     */
    @Nullable
    @Override
    public String getType(Uri uri) {
        final int match = sUriMatcher.match(uri);

        switch (match) {
            case TAXIMETERS:
                return "vnd.android.cursor.dir/vnd.easytaxi.mitario.taximeter";

            case TAXIMETERS_ID:
                return "vnd.android.cursor.item/vnd.easytaxi.mitario.taximeter";

            case TAXIMETERS_RIDE_ID:
                return "vnd.android.cursor.item/vnd.easytaxi.mitario.taximeter";

            case TAXIMETERS_POINTS:
                return "vnd.android.cursor.dir/vnd.easytaxi.mitario.taximeter_point";

            case TAXIMETERS_POINTS_ID:
                return "vnd.android.cursor.item/vnd.easytaxi.mitario.taximeter_point";

            case TAXIMETERS_POINTS_RIDE_ID:
                return "vnd.android.cursor.dir/vnd.easytaxi.mitario.taximeter_point";

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

    }

    /**
     * The switch fixes the table and the URI's own condition, and the caller's selection and
     * arguments are added afterwards. For example, taximeters/5 with selection "taximeter_ride_id
     * = ?" is built on _id = 5 with the caller's condition added. The switch must stay in step
     * with buildSimpleQuery, which uses the same URI-to-table mapping for update and delete.
     */
    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        final int match = sUriMatcher.match(uri);
        SelectionBuilder selectionBuilder = new SelectionBuilder();
        Cursor cursor;

        switch (match) {
            case TAXIMETERS: {
                selectionBuilder.table("taximeters");
                break;
            }

            case TAXIMETERS_ID: {
                final long dbTaximeterId = MitaRioContract.Taximeters.getDbTaximeterId(uri);
                selectionBuilder
                        .table("taximeters")
                        .where("_id = ?", String.valueOf(dbTaximeterId));
                break;
            }

            case TAXIMETERS_RIDE_ID: {
                final String taximeterRideId = MitaRioContract.Taximeters.getTaximeterRideId(uri);
                selectionBuilder
                        .table("taximeters")
                        .where("taximeter_ride_id = ?", taximeterRideId);
                break;
            }

            case TAXIMETERS_POINTS: {
                selectionBuilder.table("taximeters_points");
                break;
            }

            case TAXIMETERS_POINTS_ID: {
                final long dbTaximeterPointId = MitaRioContract.TaximetersPoints.getDbTaximeterPointId(uri);
                selectionBuilder
                        .table("taximeters_points")
                        .where("_id = ?", String.valueOf(dbTaximeterPointId));
                break;
            }

            case TAXIMETERS_POINTS_RIDE_ID: {
                final String taximeterPointRideId = MitaRioContract.TaximetersPoints.getTaximeterPointsRideId(uri);
                selectionBuilder
                        .table("taximeters_points")
                        .where("taximeter_ride_id = ?", taximeterPointRideId);
                break;
            }

            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }

        // The arguments are passed only when present, so a selection without placeholders goes
        // through the single-argument where.
        if (selectionArgs == null) {
            cursor = selectionBuilder
                    .where(selection)
                    .query(db, projection, sortOrder);
        } else {
            cursor = selectionBuilder
                    .where(selection, selectionArgs)
                    .query(db, projection, sortOrder);
        }

        // Make sure that potential listeners are getting notified
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    /**
     * Only the two table URIs accept inserts. An id or ride URI falls through to the default and
     * throws.
     */
    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final int match = sUriMatcher.match(uri);

        switch (match) {
            case TAXIMETERS: {
                // insertOrThrow raises an SQLException when the row cannot be inserted, so a
                // failed insert never reaches the notify or the returned URI.
                final long dbTaximeterId = db.insertOrThrow("taximeters", null, values);
                // Observers are notified on the table URI that was passed in, not on the new row's
                // URI. The last argument asks for no network sync.
                getContext().getContentResolver().notifyChange(uri, null, false);
                return MitaRioContract.Taximeters.buildTaximeterUri(dbTaximeterId);
            }

            case TAXIMETERS_POINTS: {
                final long dbTaximeterPointId = db.insertOrThrow("taximeters_points", null, values);
                getContext().getContentResolver().notifyChange(uri, null, false);
                return MitaRioContract.TaximetersPoints.buildTaximeterPointUri(dbTaximeterPointId);
            }

            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }
    }

    /**
     * The table and any URI condition come from buildSimpleQuery, and the caller's selection is
     * added on top of them.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final SelectionBuilder selectionBuilder = buildSimpleQuery(uri);

        String _selection = selection;
        // A selection of "1" is true for every row. A null or empty selection therefore deletes
        // every row the URI addresses, for example the whole table for the taximeters URI, and the
        // number of deleted rows is still counted.
        if (TextUtils.isEmpty(_selection)) {
            _selection = "1";
        }

        int rowsAffected;
        if (selectionArgs == null) {
            rowsAffected = selectionBuilder.where(_selection).delete(db);
        } else {
            rowsAffected = selectionBuilder.where(_selection, selectionArgs).delete(db);
        }

        // When no row was removed, nothing is notified, so watching cursors are not requeried.
        if (rowsAffected > 0) {
            getContext().getContentResolver().notifyChange(uri, null, false);
        }

        return rowsAffected;
    }

    /**
     * Uses the same builder path as delete, but a null or empty selection is passed through
     * unchanged rather than replaced with "1". The resolver is notified only when at least one row
     * changed.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final SelectionBuilder selectionBuilder = buildSimpleQuery(uri);

        int rowsAffected;
        if (selectionArgs == null) {
            rowsAffected = selectionBuilder.where(selection).update(db, values);
        } else {
            rowsAffected = selectionBuilder.where(selection, selectionArgs).update(db, values);
        }

        if (rowsAffected > 0) {
            getContext().getContentResolver().notifyChange(uri, null, false);
        }

        return rowsAffected;
    }

    /**
     * Maps a URI to its table and, for id and ride URIs, to the condition that limits rows,
     * exactly as query's switch does. An unmatched URI throws UnsupportedOperationException before
     * any database work.
     */
    private SelectionBuilder buildSimpleQuery(Uri uri) {
        SelectionBuilder builder = new SelectionBuilder();
        final int match = sUriMatcher.match(uri);

        switch (match) {
            case TAXIMETERS: {
                return builder.table("taximeters");
            }

            case TAXIMETERS_ID: {
                final long dbTaximeterId = MitaRioContract.Taximeters.getDbTaximeterId(uri);
                return builder
                        .table("taximeters")
                        .where("_id = ?", String.valueOf(dbTaximeterId));
            }

            case TAXIMETERS_RIDE_ID: {
                final String taximeterRideId = MitaRioContract.Taximeters.getTaximeterRideId(uri);
                return builder
                        .table("taximeters")
                        .where("taximeter_ride_id = ?", taximeterRideId);
            }

            case TAXIMETERS_POINTS: {
                return builder.table("taximeters_points");
            }

            case TAXIMETERS_POINTS_ID: {
                final long dbTaximeterPointId = MitaRioContract.TaximetersPoints.getDbTaximeterPointId(uri);
                return builder
                        .table("taximeters_points")
                        .where("_id = ?", String.valueOf(dbTaximeterPointId));
            }

            case TAXIMETERS_POINTS_RIDE_ID: {
                final String taximeterPointRideId = MitaRioContract.TaximetersPoints.getTaximeterPointsRideId(uri);
                return builder
                        .table("taximeters_points")
                        .where("taximeter_ride_id = ?", taximeterPointRideId);
            }

            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }
    }

}
