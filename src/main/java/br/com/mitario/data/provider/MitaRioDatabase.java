/*
 * Creates the local SQLite schema for taximeter records through SQLiteOpenHelper. The schema has a
 * taximeters table keyed by a unique ride id, a taximeters_points table whose rows carry the ride
 * id of their taximeter, and a trigger that removes a taximeter's points when the taximeter row is
 * deleted. Table and column names come from MitaRioContract, so the provider and the schema agree.
 * onCreate runs only when the database file does not exist yet.
 */
package br.com.mitario.data.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class MitaRioDatabase extends SQLiteOpenHelper {

    /**
     * Table names. They equal the contract's path segments but are defined separately, so the two
     * must be kept in step.
     */
    interface Tables {
        String TAXIMETERS = "taximeters";
        String TAXIMETERS_POINTS = "taximeters_points";
    }

    private interface References {
        String TAXIMETER_RIDE_ID = "REFERENCES " + Tables.TAXIMETERS + "(" + MitaRioContract.TaximetersColumns.TAXIMETER_RIDE_ID + ")";
    }

    private interface Qualified {
        /**
         * Qualified with the table name because both tables have a column named taximeter_ride_id,
         * which keeps the trigger's WHERE clause unambiguous.
         */
        String TAXIMETERS_POINTS_TAXIMETER_RIDE_ID = Tables.TAXIMETERS_POINTS + "." + MitaRioContract.TaximetersPointsColumns.TAXIMETER_RIDE_ID;
    }

    /**
     * Names the trigger created in onCreate. Inside the trigger, OLD is the deleted taximeter row,
     * and its ride id selects the points to delete.
     */
    private interface Triggers {
        String TAXIMETERS_POINTS_DELETE = "taximeters_points_delete";
    }

    /**
     * SQLiteOpenHelper compares this number with the version stored in the file, and raising it
     * sends existing installs through onUpgrade instead of onCreate.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "mitario.db";

    public MitaRioDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // ON CONFLICT REPLACE on the ride id means that inserting a second row for the same ride
        // deletes the old row and inserts the new one with a fresh _ID, instead of failing. SQLite
        // runs delete triggers for rows removed this way only when recursive triggers are enabled,
        // so by default the old row's points stay. Distance, durations and prices default to zero,
        // so a row can be inserted with only the ride parameters.
        db.execSQL("CREATE TABLE " + Tables.TAXIMETERS + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + MitaRioContract.TaximetersColumns.TAXIMETER_RIDE_ID + " TEXT NOT NULL, "
                + MitaRioContract.TaximetersColumns.TAXIMETER_TYPE + " TEXT NOT NULL, "
                + MitaRioContract.TaximetersColumns.TAXIMETER_CAR_SERVICE + " TEXT NOT NULL, "
                + MitaRioContract.TaximetersColumns.TAXIMETER_MINIMUM_ACCURACY + " REAL NOT NULL, "
                + MitaRioContract.TaximetersColumns.TAXIMETER_MINIMUM_SPEED + " REAL NOT NULL, "
                + MitaRioContract.TaximetersColumns.TAXIMETER_BOARDING_FEE + " REAL NOT NULL, "
                + MitaRioContract.TaximetersColumns.TAXIMETER_FORMULA_IDENTIFIER + " TEXT NOT NULL, "
                + MitaRioContract.TaximetersColumns.TAXIMETER_FORMULA + " TEXT NOT NULL, "
                + MitaRioContract.TaximetersColumns.TAXIMETER_DISTANCE_IN_METERS + " REAL NOT NULL DEFAULT 0.0, "
                + MitaRioContract.TaximetersColumns.TAXIMETER_DURATION_TIME_MILLIS + " INTEGER NOT NULL DEFAULT 0, "
                + MitaRioContract.TaximetersColumns.TAXIMETER_WAITING_TIME_MILLIS + " INTEGER NOT NULL DEFAULT 0, "
                + MitaRioContract.TaximetersColumns.TAXIMETER_PRICE + " REAL NOT NULL DEFAULT 0.0, "
                + MitaRioContract.TaximetersColumns.TAXIMETER_DRIVER_PRICE + " REAL NOT NULL DEFAULT 0.0, "
                + "UNIQUE (" + MitaRioContract.TaximetersColumns.TAXIMETER_RIDE_ID + ") ON CONFLICT REPLACE)");

        // Every value column is NOT NULL, so each has_* integer flag records whether its paired
        // altitude, speed, bearing or accuracy is meaningful. Only the provider column may be
        // null.
        db.execSQL("CREATE TABLE " + Tables.TAXIMETERS_POINTS + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + MitaRioContract.TaximetersPointsColumns.TAXIMETER_RIDE_ID + " TEXT NOT NULL " + References.TAXIMETER_RIDE_ID + ", "
                + MitaRioContract.TaximetersPointsColumns.TAXIMETER_POINT_PROVIDER + " TEXT, "
                + MitaRioContract.TaximetersPointsColumns.TAXIMETER_POINT_TIME + " INTEGER NOT NULL, "
                + MitaRioContract.TaximetersPointsColumns.TAXIMETER_POINT_LATITUDE + " REAL NOT NULL, "
                + MitaRioContract.TaximetersPointsColumns.TAXIMETER_POINT_LONGITUDE + " REAL NOT NULL, "
                + MitaRioContract.TaximetersPointsColumns.TAXIMETER_POINT_HAS_ALTITUDE + " INTEGER NOT NULL, "
                + MitaRioContract.TaximetersPointsColumns.TAXIMETER_POINT_ALTITUDE + " REAL NOT NULL, "
                + MitaRioContract.TaximetersPointsColumns.TAXIMETER_POINT_HAS_SPEED + " INTEGER NOT NULL, "
                + MitaRioContract.TaximetersPointsColumns.TAXIMETER_POINT_SPEED + " REAL NOT NULL, "
                + MitaRioContract.TaximetersPointsColumns.TAXIMETER_POINT_HAS_BEARING + " INTEGER NOT NULL, "
                + MitaRioContract.TaximetersPointsColumns.TAXIMETER_POINT_BEARING + " REAL NOT NULL, "
                + MitaRioContract.TaximetersPointsColumns.TAXIMETER_POINT_HAS_ACCURACY + " INTEGER NOT NULL, "
                + MitaRioContract.TaximetersPointsColumns.TAXIMETER_POINT_ACCURACY + " REAL NOT NULL, "
                + MitaRioContract.TaximetersPointsColumns.TAXIMETER_POINT_USED_TO_CALCULATE_DISTANCE + " INTEGER NOT NULL DEFAULT 0)");

        // The following trigger ensures that every time a taximeter is deleted, all its associated points are deleted
        // too.
        db.execSQL("CREATE TRIGGER " + Triggers.TAXIMETERS_POINTS_DELETE + " AFTER DELETE ON " + Tables.TAXIMETERS + " BEGIN"
                + " DELETE FROM " + Tables.TAXIMETERS_POINTS
                + " WHERE " + Qualified.TAXIMETERS_POINTS_TAXIMETER_RIDE_ID + " = OLD." + MitaRioContract.TaximetersColumns.TAXIMETER_RIDE_ID
                + ";" + " END");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
