/*
 * Creates the SQLite database behind the provider. It holds a taximeters table keyed by a unique
 * ride id and a taximeters_points table whose rows carry the same ride id. A trigger removes a
 * ride's points when its taximeter row is deleted. Column names come from MitaRioContract, so the
 * schema and the provider's queries share one set of constants.
 */
package br.com.mitario.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class MitaRioDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "mitario.db";
    private static final int DATABASE_VERSION = 1;

    interface Tables {
        String TAXIMETERS = "taximeters";
        String TAXIMETERS_POINTS = "taximeters_points";
    }

    private interface References {
        /**
         * Uses the taximeters column name for the points column reference. This works because both
         * contract interfaces define the ride id column with the same string.
         */
        String TAXIMETER_RIDE_ID = "REFERENCES " + Tables.TAXIMETERS + "(" + MitaRioContract.TaximetersColumns.TAXIMETER_RIDE_ID + ")";
    }

    private interface Triggers {
        String TAXIMETERS_POINTS_DELETE = "taximeters_points_delete";
    }

    private interface Qualified {
        /**
         * Table-qualified so the trigger body can tell the points row's ride id apart from the OLD
         * row's.
         */
        String TAXIMETERS_POINTS_TAXIMETER_RIDE_ID = Tables.TAXIMETERS_POINTS + "." + MitaRioContract.TaximetersColumns.TAXIMETER_RIDE_ID;
    }

    public MitaRioDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // _ID uses AUTOINCREMENT, so ids are never reused after deletion. Columns without defaults
        // must be present in every insert, or insertOrThrow fails on the NOT NULL constraint;
        // distance, durations and prices start at zero. UNIQUE on ride id with ON CONFLICT REPLACE
        // means that inserting a second row for ride abc removes the first one and stores the new
        // row under a new _id.
        sqLiteDatabase.execSQL("CREATE TABLE " + Tables.TAXIMETERS + " ("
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
                + "UNIQUE (" + MitaRioContract.TaximetersColumns.TAXIMETER_RIDE_ID + ") ON CONFLICT REPLACE"
                + ")");

        // Points link to their taximeter by ride id rather than _ID, so the link still holds when
        // a taximeter row is replaced under a new _id. Every has_ flag and its value column are
        // NOT NULL, so a value must be stored even when the flag is 0. Only the provider column
        // may be null.
        sqLiteDatabase.execSQL("CREATE TABLE " + Tables.TAXIMETERS_POINTS + " ("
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
                + MitaRioContract.TaximetersPointsColumns.TAXIMETER_POINT_USED_TO_CALCULATE_DISTANCE + " INTEGER NOT NULL DEFAULT 0"
                + ")");

        // After any delete on taximeters, removes the points whose ride id matches the deleted
        // row's. For example, deleting the row for ride abc also deletes every point stored for
        // abc.
        sqLiteDatabase.execSQL("CREATE TRIGGER " + Triggers.TAXIMETERS_POINTS_DELETE + " AFTER DELETE ON " + Tables.TAXIMETERS + " BEGIN"
                + " DELETE FROM " + Tables.TAXIMETERS_POINTS
                + " WHERE " + Qualified.TAXIMETERS_POINTS_TAXIMETER_RIDE_ID + " = OLD." + MitaRioContract.TaximetersColumns.TAXIMETER_RIDE_ID
                + "; END");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

}
