/*
 * Keeps a local SQLite payments store, payment.db, at schema version 12 on top of
 * SQLiteOpenHelper, which calls onCreate for a new file and onUpgrade when the stored version is
 * lower. onCreate builds the current payments table in one statement. onUpgrade first cancels
 * pending sync work through EasySync, then runs the per-version steps in a fall-through switch, so
 * a file at version N passes through every later step in order. Most steps rebuild a table the
 * same way: rename it to an old_ copy, create the new layout, copy rows across with INSERT ...
 * SELECT by column position, and drop the copy. Steps 2 to 7 also maintain a rides table and a
 * trigger that deletes a ride's payments, until step 8 copies the ride and driver ids into each
 * payment and drops rides.
 */
package br.com.mitario.data.provider.payment;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import br.com.mitario.data.sync.EasySync;

/**
 * The helper keeps no state of its own beyond what SQLiteOpenHelper holds, and all schema
 * knowledge lives in the SQL strings below. Because of that, onCreate and the last upgrade step
 * have to describe the same payments table column for column, or fresh and upgraded files would
 * differ under the same version number.
 */
public class PaymentDatabase extends SQLiteOpenHelper {

    /**
     * The file name is the identity of the store: opening the helper under another name would
     * start an empty database through onCreate instead of migrating the existing file.
     */
    private static final String DATABASE_NAME    = "payment.db";

    /**
     * SQLiteOpenHelper compares this with the version stored in the file. Raising it to 13 calls
     * onUpgrade with oldVersion 12, which matches no case today, so a new step needs a case 12
     * after case 11 and the same change in onCreate. Lowering it reaches onDowngrade, which this
     * class does not override, so the library's default refuses the downgrade.
     */
    private static final int    DATABASE_VERSION = 12;

    /**
     * Names of tables that onCreate and the migrations build statements from. Only the payments
     * table is listed; rides, failed_pin_attempts and the old_ rename targets appear as literals,
     * and none of them exist in the version 12 schema.
     */
    interface Tables {

        /**
         * Several steps also write payments as a literal in their RENAME statements, so this
         * constant cannot be changed on its own without those steps acting on a different table
         * than the rest of their SQL.
         */
        String PAYMENTS = "payments";
    }

    /**
     * Passes a null cursor factory, so the library's default cursors are used. Nothing is opened
     * here; onCreate or onUpgrade runs later, on the first getReadableDatabase or
     * getWritableDatabase call, inside the transaction the library opens for it.
     */
    public PaymentDatabase( Context context ) {
        super( context, DATABASE_NAME, null, DATABASE_VERSION );
    }

    /**
     * Runs only for a file that has no schema yet and goes straight to the version 12 layout
     * without running any upgrade step. No rides table and no delete trigger are created, which
     * matches what the upgrade chain leaves behind after step 8 drops rides.
     */
    @Override
    public void onCreate( SQLiteDatabase db ) {

        // _id uses AUTOINCREMENT, so SQLite does not hand an id out again once its row is deleted.
        // The upgrade steps copy _id explicitly, so row ids survive each rebuild and the counter
        // resumes above the largest copied id. Column order and defaults here must equal the
        // CREATE in upgradeToVersion12 so that positional inserts behave the same on fresh and
        // upgraded files.
        db.execSQL( "CREATE TABLE "
                + Tables.PAYMENTS
                + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "payment_id TEXT, "
                + "payment_ride_id TEXT NOT NULL, "
                + "payment_driver_id TEXT NOT NULL, "
                + "payment_customer_id TEXT NOT NULL, "
                + "payment_charged_by TEXT NOT NULL DEFAULT taximeter, "
                + "payment_value REAL NOT NULL, "
                + "payment_extra_value REAL NOT NULL DEFAULT 0.0, "
                + "payment_extra_category TEXT, "
                + "payment_method TEXT NOT NULL, "
                + "payment_status TEXT NOT NULL DEFAULT unknown, "
                + "payment_latitude REAL NOT NULL DEFAULT 0.0, "
                + "payment_longitude REAL NOT NULL DEFAULT 0.0, "
                + "payment_location_elapsed_secs INTEGER NOT NULL DEFAULT -1, "
                + "payment_pin TEXT, "
                + "payment_syncing INTEGER NOT NULL DEFAULT 0, "
                + "payment_request_status TEXT NOT NULL DEFAULT fully_synced, "
                + "payment_response_status_code INTEGER NOT NULL DEFAULT 0, "
                + "payment_taximeter_distance REAL NOT NULL DEFAULT 0.0, "
                + "payment_taximeter_duration REAL NOT NULL DEFAULT 0.0, "
                + "payment_taximeter_price REAL NOT NULL DEFAULT 0.0, "
                + "payment_taximeter_waiting_time REAL NOT NULL DEFAULT 0.0, "
                + "has_internet_connection INTEGER NOT NULL DEFAULT 0, "
                + "created_timestamp INTEGER NOT NULL, "
                + "modified_timestamp INTEGER NOT NULL"
                + ")" );
    }

    /**
     * Runs inside the transaction SQLiteOpenHelper opens around it, so an exception from any
     * execSQL rolls back every step already applied in this call and leaves the stored version
     * unchanged; the next open retries from the same oldVersion. newVersion is not read, and every
     * case path ends with upgradeToVersion12, which produces the current layout.
     */
    @Override
    public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion ) {

        // Cancel any pending sync request
        new EasySync().cancelSync();

        // The cases have no break, so control enters at the step after oldVersion and falls
        // through to the end. Example: a file at version 9 enters case 9 and runs
        // upgradeToVersion10, then 11, then 12; a file at version 1 runs all eleven steps from 2
        // to 12 in order.
        switch ( oldVersion ) {
            // Reached only when oldVersion matches none of 1 to 11; being placed first in the
            // switch does not change that, and the break keeps it from falling into case 1. Such a
            // file is left as it is, though the sync cancel above has already run.
            default:
                break;

            // Each case label only picks where execution starts; removing or reordering a label
            // would make files at that version skip steps or run them out of order.
            case 1:
                upgradeToVersion2( db );
            case 2:
                upgradeToVersion3( db );
            case 3:
                upgradeToVersion4( db );
            case 4:
                upgradeToVersion5( db );
            case 5:
                upgradeToVersion6( db );
            case 6:
                upgradeToVersion7( db );
            case 7:
                upgradeToVersion8( db );
            case 8:
                upgradeToVersion9( db );
            case 9:
                upgradeToVersion10( db );
            case 10:
                upgradeToVersion11( db );
            // Last entry point. The next migration belongs as case 12 below this call, since a
            // file at version 11 must run upgradeToVersion12 and then fall into the new step.
            case 11:
                upgradeToVersion12( db );
        }
    }

    /**
     * Rebuilds payments so each row keeps an integer _ride_id pointing at rides(_id), and drops
     * the failed_pin_attempts table with its trigger. The ifnull wrappers turn NULLs from the old
     * table into the new NOT NULL defaults: a NULL payment_status becomes 0 and a NULL
     * payment_latitude becomes 0.0. Every copied row gets -1 in payment_location_elapsed_secs
     * rather than an old value. Both triggers must exist, because DROP TRIGGER without IF EXISTS
     * throws and rolls back the upgrade.
     */
    private void upgradeToVersion2( SQLiteDatabase db ) {

        // Drop triggers and table.
        db.execSQL( "DROP TRIGGER rides_payments_delete" );
        // Dropped before failed_pin_attempts and before the rename, and never recreated, so this
        // trigger does not exist after this step.
        db.execSQL( "DROP TRIGGER payments_failed_pin_attempts_delete" );
        // failed_pin_attempts is dropped outright; none of its rows are copied anywhere.
        db.execSQL( "DROP TABLE failed_pin_attempts" );

        // Rename payments table to old_payments.
        db.execSQL( "ALTER TABLE payments RENAME TO old_payments" );

        // Create new table with _ride_id as foreign key.
        db.execSQL( "CREATE TABLE "
                + Tables.PAYMENTS
                + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "_ride_id INTEGER NOT NULL REFERENCES rides(_id), "
                + "payment_id TEXT, "
                + "payment_value REAL NOT NULL, "
                + "payment_method INTEGER NOT NULL, "
                + "payment_status INTEGER NOT NULL DEFAULT 0, "
                + "payment_latitude REAL NOT NULL DEFAULT 0.0, "
                + "payment_longitude REAL NOT NULL DEFAULT 0.0, "
                + "payment_location_elapsed_secs INTEGER NOT NULL DEFAULT -1, "
                + "payment_pin TEXT, "
                + "payment_syncing INTEGER NOT NULL DEFAULT 0, "
                + "payment_request_status INTEGER NOT NULL DEFAULT 0, "
                + "payment_response_status_code INTEGER NOT NULL DEFAULT 0, "
                + "created_timestamp INTEGER NOT NULL, "
                + "modified_timestamp INTEGER NOT NULL"
                + ")" );

        // Insert all columns from previous table.
        db.execSQL( "INSERT INTO " + Tables.PAYMENTS
                + " SELECT "
                + "_id, "
                + "_ride_id, "
                + "payment_id, "
                + "payment_value, "
                + "payment_method, "
                + "ifnull(payment_status, 0), "
                + "ifnull(payment_latitude, 0.0), "
                + "ifnull(payment_longitude, 0.0), "
                + "-1, "
                + "payment_pin, "
                + "payment_syncing, "
                + "ifnull(payment_request_status, 0), "
                + "ifnull(payment_response_status_code, 0), "
                + "created_timestamp, "
                + "modified_timestamp"
                + " FROM old_payments" );

        // Drop table.
        db.execSQL( "DROP TABLE old_payments" );

        // Recreated only after the new payments table exists and old_payments is gone, because its
        // body deletes from payments by _ride_id. From here on, deleting a ride also deletes its
        // payments. The rides rebuild in step 5 removes this trigger again, and step 6 puts it
        // back.
        db.execSQL( "CREATE TRIGGER rides_payments_delete AFTER DELETE ON rides "
                + "BEGIN "
                // Remove all payments associated to this ride.
                + "DELETE FROM " + Tables.PAYMENTS + " WHERE " + Tables.PAYMENTS + "._ride_id = OLD._id; "
                + "END" );
    }

    /**
     * Touches rides, not payments. SQLite only allows ADD COLUMN with NOT NULL when a non-null
     * default is given, so every existing ride receives -1.0.
     */
    private void upgradeToVersion3( SQLiteDatabase db ) {

        // Add max pre-authorized value field
        db.execSQL( "ALTER TABLE rides ADD COLUMN ride_payment_max_pre_authorized_value REAL NOT NULL DEFAULT -1.0" );
    }

    /**
     * Appends four columns to payments with ALTER TABLE instead of a rebuild. Each is NOT NULL
     * with default 0.0, so every existing payment reads 0.0 for all four until it is updated.
     */
    private void upgradeToVersion4( SQLiteDatabase db ) {

        // Add taximeter columns

        db.execSQL( "ALTER TABLE " + Tables.PAYMENTS + " ADD COLUMN payment_taximeter_distance REAL NOT NULL DEFAULT 0.0" );
        db.execSQL( "ALTER TABLE " + Tables.PAYMENTS + " ADD COLUMN payment_taximeter_duration REAL NOT NULL DEFAULT 0.0" );
        db.execSQL( "ALTER TABLE " + Tables.PAYMENTS + " ADD COLUMN payment_taximeter_waiting_time REAL NOT NULL DEFAULT 0.0" );
        // The columns land in the order distance, duration, waiting_time, price. Step 6 names each
        // column in its SELECT, so the different order in its new table does not mix the values
        // up.
        db.execSQL( "ALTER TABLE " + Tables.PAYMENTS + " ADD COLUMN payment_taximeter_price REAL NOT NULL DEFAULT 0.0" );
    }

    /**
     * Rebuilds rides with the columns listed here; any other column the old rides table had is not
     * carried over. The rides_payments_delete trigger is attached to rides, so the rename moves it
     * to old_rides and DROP TABLE old_rides removes it. After this step no delete trigger exists
     * until step 6 recreates it.
     */
    private void upgradeToVersion5( SQLiteDatabase db ) {

        // Local name used to build both rides and old_rides, so the rename, copy and drop refer to
        // the same pair of tables.
        final String TABLE_NAME = "rides";

        // Rename table to old_rides.
        db.execSQL( "ALTER TABLE " + TABLE_NAME + " RENAME TO old_" + TABLE_NAME );

        // Create new rides table.
        db.execSQL( "CREATE TABLE " + TABLE_NAME + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "ride_id TEXT NOT NULL, "
                + "ride_driver_id TEXT NOT NULL, "
                + "ride_payment_method INTEGER NOT NULL, "
                + "ride_payment_expected_pin_hash TEXT, "
                + "ride_payment_pre_authorized INTEGER NOT NULL DEFAULT 0, "
                + "ride_payment_max_pre_authorized_value REAL NOT NULL DEFAULT -1.0, "
                + "created_timestamp INTEGER NOT NULL, "
                + "modified_timestamp INTEGER NOT NULL"
                + ")" );

        // Insert all fields from previous table.
        db.execSQL( "INSERT INTO " + TABLE_NAME
                + " SELECT "
                + "_id, "
                + "ride_id, "
                + "ride_driver_id, "
                + "ride_payment_method, "
                + "ride_payment_expected_pin_hash, "
                + "ride_payment_pre_authorized, "
                + "ride_payment_max_pre_authorized_value, "
                + "created_timestamp, "
                + "modified_timestamp "
                + "FROM old_" + TABLE_NAME );

        // Drop old table.
        db.execSQL( "DROP TABLE old_" + TABLE_NAME );
    }

    /**
     * Adds payment_customer_id to payments. IF EXISTS is needed because the trigger may already be
     * gone after step 5's rides rebuild. Payments whose _ride_id matches no row in rides are
     * deleted before the copy, so every row in the new table points at an existing ride.
     */
    private void upgradeToVersion6( SQLiteDatabase db ) {

        // Drop trigger.
        db.execSQL( "DROP TRIGGER IF EXISTS rides_payments_delete" );

        // Delete payments without rides
        db.execSQL( "DELETE FROM " + Tables.PAYMENTS + " WHERE _ride_id NOT IN " +
                "(SELECT _id FROM rides)" );

        // Rename before create, so the new table can take the name payments while the old rows
        // stay readable under old_payments for the copy.
        db.execSQL( "ALTER TABLE " + Tables.PAYMENTS + " RENAME TO old_" + Tables.PAYMENTS );

        // payment_customer_id is NOT NULL with no default, so the INSERT below has to supply a
        // value for every old row or the copy fails.
        db.execSQL( "CREATE TABLE " + Tables.PAYMENTS + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "_ride_id INTEGER NOT NULL REFERENCES rides(_id), "
                + "payment_id TEXT, "
                + "payment_customer_id TEXT NOT NULL, "
                + "payment_value REAL NOT NULL, "
                + "payment_method INTEGER NOT NULL, "
                + "payment_status INTEGER NOT NULL DEFAULT 0, "
                + "payment_latitude REAL NOT NULL DEFAULT 0.0, "
                + "payment_longitude REAL NOT NULL DEFAULT 0.0, "
                + "payment_location_elapsed_secs INTEGER NOT NULL DEFAULT -1, "
                + "payment_pin TEXT, "
                + "payment_syncing INTEGER NOT NULL DEFAULT 0, "
                + "payment_request_status INTEGER NOT NULL DEFAULT 0, "
                + "payment_response_status_code INTEGER NOT NULL DEFAULT 0, "
                + "payment_taximeter_distance REAL NOT NULL DEFAULT 0.0, "
                + "payment_taximeter_duration REAL NOT NULL DEFAULT 0.0, "
                + "payment_taximeter_price REAL NOT NULL DEFAULT 0.0, "
                + "payment_taximeter_waiting_time REAL NOT NULL DEFAULT 0.0, "
                + "created_timestamp INTEGER NOT NULL, "
                + "modified_timestamp INTEGER NOT NULL"
                + ")" );

        // Positional insert: the SELECT list must follow the new table's column order exactly,
        // with the literal in fourth place for payment_customer_id. The taximeter columns are
        // picked by name, so their different order in the old table does not matter.
        db.execSQL( "INSERT INTO " + Tables.PAYMENTS + " "
                + "SELECT _id, "
                + "_ride_id, "
                + "payment_id, "
                + "\"\","
                + "payment_value, "
                + "payment_method, "
                + "payment_status, "
                + "payment_latitude, "
                + "payment_longitude, "
                + "payment_location_elapsed_secs, "
                + "payment_pin, "
                + "payment_syncing, "
                + "payment_request_status, "
                + "payment_response_status_code, "
                + "payment_taximeter_distance, "
                + "payment_taximeter_duration, "
                + "payment_taximeter_price, "
                + "payment_taximeter_waiting_time, "
                + "created_timestamp, "
                + "modified_timestamp "
                + "FROM old_" + Tables.PAYMENTS );

        // Drop table.
        db.execSQL( "DROP TABLE old_" + Tables.PAYMENTS );

        // Recreate trigger.
        db.execSQL( "CREATE TRIGGER rides_payments_delete AFTER DELETE ON rides "
                + "BEGIN "
                // Remove all payments associated to this ride.
                + "DELETE FROM " + Tables.PAYMENTS + " WHERE " + Tables.PAYMENTS + "._ride_id = OLD._id; "
                + "END" );
    }

    /**
     * Converts the code columns of rides and payments from integers to strings. No CASE has an
     * ELSE, so an unlisted code yields NULL; since every target column is NOT NULL, such a row
     * makes the INSERT fail and the whole upgrade roll back. Example: payment_method 2 becomes
     * 'debit_card', payment_status 11 becomes 'finished', and request codes 100, 101, 102 and 105
     * all become 'posting_payment'. The trigger is dropped without IF EXISTS, which relies on step
     * 6 having recreated it.
     */
    private void upgradeToVersion7( SQLiteDatabase db ) {

        // Drop trigger.
        db.execSQL( "DROP TRIGGER rides_payments_delete" );

        // Rename rides table to old_rides.
        db.execSQL( "ALTER TABLE rides RENAME TO old_rides" );

        // Create new table but with string columns instead of integers.
        db.execSQL( "CREATE TABLE rides ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "ride_id TEXT NOT NULL, "
                + "ride_driver_id TEXT NOT NULL, "
                + "ride_payment_method TEXT NOT NULL, "
                + "ride_payment_expected_pin_hash TEXT, "
                + "ride_payment_pre_authorized INTEGER NOT NULL DEFAULT 0, "
                + "ride_payment_max_pre_authorized_value REAL NOT NULL DEFAULT -1.0, "
                + "created_timestamp INTEGER NOT NULL, "
                + "modified_timestamp INTEGER NOT NULL"
                + ")" );

        // Insert all fields into new table with ride_payment_method translated from integer columns to string columns.
        db.execSQL( "INSERT INTO rides"
                + " SELECT "
                + "_id, "
                + "ride_id, "
                + "ride_driver_id, "
                + "CASE ride_payment_method "
                + "WHEN 0 THEN 'money' "
                + "WHEN 1 THEN 'credit_card' "
                + "WHEN 2 THEN 'debit_card' "
                + "WHEN 3 THEN 'regular' "
                + "WHEN 4 THEN 'corporate' "
                + "END, "
                + "ride_payment_expected_pin_hash, "
                + "ride_payment_pre_authorized, "
                + "ride_payment_max_pre_authorized_value, "
                + "created_timestamp, "
                + "modified_timestamp"
                + " FROM old_rides" );

        // Drop old ride table.
        db.execSQL( "DROP TABLE old_rides" );

        // Rename payment table to old payments.
        db.execSQL( "ALTER TABLE " + Tables.PAYMENTS + " RENAME TO old_" + Tables.PAYMENTS );

        // Create new table with string columns instead of integer columns
        db.execSQL( "CREATE TABLE " + Tables.PAYMENTS + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "_ride_id INTEGER NOT NULL REFERENCES rides(_id), "
                + "payment_id TEXT, "
                + "payment_customer_id TEXT NOT NULL, "
                + "payment_value REAL NOT NULL, "
                + "payment_method TEXT NOT NULL, "
                + "payment_status TEXT NOT NULL DEFAULT 'unknown', "
                + "payment_latitude REAL NOT NULL DEFAULT 0.0, "
                + "payment_longitude REAL NOT NULL DEFAULT 0.0, "
                + "payment_location_elapsed_secs INTEGER NOT NULL DEFAULT -1, "
                + "payment_pin TEXT, "
                + "payment_syncing INTEGER NOT NULL DEFAULT 0, "
                + "payment_request_status TEXT NOT NULL DEFAULT 'fully_synced', "
                + "payment_response_status_code INTEGER NOT NULL DEFAULT 0, "
                + "payment_taximeter_distance REAL NOT NULL DEFAULT 0.0, "
                + "payment_taximeter_duration REAL NOT NULL DEFAULT 0.0, "
                + "payment_taximeter_price REAL NOT NULL DEFAULT 0.0, "
                + "payment_taximeter_waiting_time REAL NOT NULL DEFAULT 0.0, "
                + "created_timestamp INTEGER NOT NULL, "
                + "modified_timestamp INTEGER NOT NULL"
                + ")" );

        // Transfer all information from old to new payments table, translating integer columns.
        db.execSQL( "INSERT INTO " + Tables.PAYMENTS
                + " SELECT "
                + "_id, "
                + "_ride_id, "
                + "payment_id, "
                + "payment_customer_id,"
                + "payment_value, "
                + "CASE payment_method "
                + "WHEN 0 THEN 'money' "
                + "WHEN 1 THEN 'credit_card' "
                + "WHEN 2 THEN 'debit_card' "
                + "WHEN 3 THEN 'regular' "
                + "WHEN 4 THEN 'corporate' "
                + "END, "
                + "CASE payment_status "
                + "WHEN 0 THEN 'unknown' "
                + "WHEN 10 THEN 'pending' "
                + "WHEN 11 THEN 'finished' "
                + "WHEN 12 THEN 'rejected' "
                + "END, "
                + "payment_latitude, "
                + "payment_longitude, "
                + "payment_location_elapsed_secs, "
                + "payment_pin, "
                + "payment_syncing, "
                + "CASE payment_request_status "
                + "WHEN 0 THEN 'fully_synced' "
                + "WHEN 100 THEN 'posting_payment' "
                + "WHEN 101 THEN 'posting_payment' "
                + "WHEN 102 THEN 'posting_payment' "
                + "WHEN 105 THEN 'posting_payment' "
                + "WHEN 106 THEN 'getting_payment' "
                + "WHEN 103 THEN 'deleting_payment' "
                + "WHEN 104 THEN 'deleting_payment' "
                + "END, "
                + "payment_response_status_code, "
                + "payment_taximeter_distance, "
                + "payment_taximeter_duration, "
                + "payment_taximeter_price, "
                + "payment_taximeter_waiting_time, "
                + "created_timestamp, "
                + "modified_timestamp"
                + " FROM old_" + Tables.PAYMENTS );

        // Drop old payment table.
        db.execSQL( "DROP TABLE old_" + Tables.PAYMENTS );

        // Recreate trigger.
        db.execSQL( "CREATE TRIGGER rides_payments_delete AFTER DELETE ON rides "
                + "BEGIN "
                // Remove all payments associated to this ride.
                + "DELETE FROM " + Tables.PAYMENTS + " WHERE " + Tables.PAYMENTS + "._ride_id = OLD._id; "
                + "END" );
    }

    /**
     * Copies each payment's ride_id and ride_driver_id out of rides into new text columns, then
     * drops rides, so payments no longer depend on any other table. The INNER JOIN keeps only
     * payments whose _ride_id has a matching ride; the others are not copied. The join reads
     * rides, so DROP TABLE rides has to come after the INSERT. No delete trigger is recreated,
     * since no rides table is left.
     */
    private void upgradeToVersion8( SQLiteDatabase db ) {

        // Drop trigger.
        db.execSQL( "DROP TRIGGER rides_payments_delete" );

        // Rename payment table to old_payments.
        db.execSQL( "ALTER TABLE payments RENAME TO old_payments" );

        // Create new table with payment_ride_id and payment_driver_id instead of _ride_id.
        db.execSQL( "CREATE TABLE " + Tables.PAYMENTS
                + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "payment_id TEXT, "
                + "payment_ride_id TEXT NOT NULL, "
                + "payment_driver_id TEXT NOT NULL, "
                + "payment_customer_id TEXT NOT NULL, "
                + "payment_value REAL NOT NULL, "
                + "payment_method TEXT NOT NULL, "
                + "payment_status TEXT NOT NULL DEFAULT unknown, "
                + "payment_latitude REAL NOT NULL DEFAULT 0.0, "
                + "payment_longitude REAL NOT NULL DEFAULT 0.0, "
                + "payment_location_elapsed_secs INTEGER NOT NULL DEFAULT -1, "
                + "payment_pin TEXT, "
                + "payment_syncing INTEGER NOT NULL DEFAULT 0, "
                + "payment_request_status TEXT NOT NULL DEFAULT fully_synced, "
                + "payment_response_status_code INTEGER NOT NULL DEFAULT 0, "
                + "payment_taximeter_distance REAL NOT NULL DEFAULT 0.0, "
                + "payment_taximeter_duration REAL NOT NULL DEFAULT 0.0, "
                + "payment_taximeter_price REAL NOT NULL DEFAULT 0.0, "
                + "payment_taximeter_waiting_time REAL NOT NULL DEFAULT 0.0, "
                + "created_timestamp INTEGER NOT NULL, "
                + "modified_timestamp INTEGER NOT NULL"
                + ")" );

        // Transfer all information from old to new payments table, taking ride and driver ids from the rides table.
        db.execSQL( "INSERT INTO " + Tables.PAYMENTS
                + " SELECT "
                + "old_" + Tables.PAYMENTS + "._id, "
                + "old_" + Tables.PAYMENTS + ".payment_id, "
                + "rides.ride_id, "
                + "rides.ride_driver_id, "
                + "old_" + Tables.PAYMENTS + ".payment_customer_id,"
                + "old_" + Tables.PAYMENTS + ".payment_value, "
                + "old_" + Tables.PAYMENTS + ".payment_method, "
                + "old_" + Tables.PAYMENTS + ".payment_status, "
                + "old_" + Tables.PAYMENTS + ".payment_latitude, "
                + "old_" + Tables.PAYMENTS + ".payment_longitude, "
                + "old_" + Tables.PAYMENTS + ".payment_location_elapsed_secs, "
                + "old_" + Tables.PAYMENTS + ".payment_pin, "
                + "old_" + Tables.PAYMENTS + ".payment_syncing, "
                + "old_" + Tables.PAYMENTS + ".payment_request_status, "
                + "old_" + Tables.PAYMENTS + ".payment_response_status_code, "
                + "old_" + Tables.PAYMENTS + ".payment_taximeter_distance, "
                + "old_" + Tables.PAYMENTS + ".payment_taximeter_duration, "
                + "old_" + Tables.PAYMENTS + ".payment_taximeter_price, "
                + "old_" + Tables.PAYMENTS + ".payment_taximeter_waiting_time, "
                + "old_" + Tables.PAYMENTS + ".created_timestamp, "
                + "old_" + Tables.PAYMENTS + ".modified_timestamp "
                + "FROM old_" + Tables.PAYMENTS + " INNER JOIN rides ON "
                + "old_" + Tables.PAYMENTS + "._ride_id = rides._id" );

        // Drop old payment table.
        db.execSQL( "DROP TABLE old_" + Tables.PAYMENTS );

        // Drop ride table.
        db.execSQL( "DROP TABLE rides" );
    }

    /**
     * Rebuilds payments to put payment_extra_value directly after payment_value. Every existing
     * row gets 0.0 there, supplied as a literal in the seventh position of the SELECT, which must
     * line up with the new column's position.
     */
    private void upgradeToVersion9( SQLiteDatabase db ) {

        // Rename payment table to old_payments.
        db.execSQL( "ALTER TABLE payments RENAME TO old_payments" );

        // Create new table with payment_extra_value column.
        db.execSQL( "CREATE TABLE " + Tables.PAYMENTS
                + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "payment_id TEXT, "
                + "payment_ride_id TEXT NOT NULL, "
                + "payment_driver_id TEXT NOT NULL, "
                + "payment_customer_id TEXT NOT NULL, "
                + "payment_value REAL NOT NULL, "
                + "payment_extra_value REAL NOT NULL DEFAULT 0.0, "
                + "payment_method TEXT NOT NULL, "
                + "payment_status TEXT NOT NULL DEFAULT unknown, "
                + "payment_latitude REAL NOT NULL DEFAULT 0.0, "
                + "payment_longitude REAL NOT NULL DEFAULT 0.0, "
                + "payment_location_elapsed_secs INTEGER NOT NULL DEFAULT -1, "
                + "payment_pin TEXT, "
                + "payment_syncing INTEGER NOT NULL DEFAULT 0, "
                + "payment_request_status TEXT NOT NULL DEFAULT fully_synced, "
                + "payment_response_status_code INTEGER NOT NULL DEFAULT 0, "
                + "payment_taximeter_distance REAL NOT NULL DEFAULT 0.0, "
                + "payment_taximeter_duration REAL NOT NULL DEFAULT 0.0, "
                + "payment_taximeter_price REAL NOT NULL DEFAULT 0.0, "
                + "payment_taximeter_waiting_time REAL NOT NULL DEFAULT 0.0, "
                + "created_timestamp INTEGER NOT NULL, "
                + "modified_timestamp INTEGER NOT NULL"
                + ")" );

        // Transfer all information from old to new payments table.
        db.execSQL( "INSERT INTO " + Tables.PAYMENTS
                + " SELECT "
                + "old_" + Tables.PAYMENTS + "._id, "
                + "old_" + Tables.PAYMENTS + ".payment_id, "
                + "old_" + Tables.PAYMENTS + ".payment_ride_id, "
                + "old_" + Tables.PAYMENTS + ".payment_driver_id, "
                + "old_" + Tables.PAYMENTS + ".payment_customer_id,"
                + "old_" + Tables.PAYMENTS + ".payment_value, "
                + "0.0, "
                + "old_" + Tables.PAYMENTS + ".payment_method, "
                + "old_" + Tables.PAYMENTS + ".payment_status, "
                + "old_" + Tables.PAYMENTS + ".payment_latitude, "
                + "old_" + Tables.PAYMENTS + ".payment_longitude, "
                + "old_" + Tables.PAYMENTS + ".payment_location_elapsed_secs, "
                + "old_" + Tables.PAYMENTS + ".payment_pin, "
                + "old_" + Tables.PAYMENTS + ".payment_syncing, "
                + "old_" + Tables.PAYMENTS + ".payment_request_status, "
                + "old_" + Tables.PAYMENTS + ".payment_response_status_code, "
                + "old_" + Tables.PAYMENTS + ".payment_taximeter_distance, "
                + "old_" + Tables.PAYMENTS + ".payment_taximeter_duration, "
                + "old_" + Tables.PAYMENTS + ".payment_taximeter_price, "
                + "old_" + Tables.PAYMENTS + ".payment_taximeter_waiting_time, "
                + "old_" + Tables.PAYMENTS + ".created_timestamp, "
                + "old_" + Tables.PAYMENTS + ".modified_timestamp "
                + "FROM old_" + Tables.PAYMENTS );

        // Drop old payment table.
        db.execSQL( "DROP TABLE old_" + Tables.PAYMENTS );
    }

    /**
     * Same rebuild pattern, adding has_internet_connection just before the timestamps. The literal
     * 0 in the SELECT gives every existing row 0 for it, the same value as the column default.
     */
    private void upgradeToVersion10( SQLiteDatabase db ) {

        // Rename payment table to old_payments.
        db.execSQL( "ALTER TABLE payments RENAME TO old_payments" );

        // Create new table with has_internet_connection column.
        db.execSQL( "CREATE TABLE " + Tables.PAYMENTS
                + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "payment_id TEXT, "
                + "payment_ride_id TEXT NOT NULL, "
                + "payment_driver_id TEXT NOT NULL, "
                + "payment_customer_id TEXT NOT NULL, "
                + "payment_value REAL NOT NULL, "
                + "payment_extra_value REAL NOT NULL DEFAULT 0.0, "
                + "payment_method TEXT NOT NULL, "
                + "payment_status TEXT NOT NULL DEFAULT unknown, "
                + "payment_latitude REAL NOT NULL DEFAULT 0.0, "
                + "payment_longitude REAL NOT NULL DEFAULT 0.0, "
                + "payment_location_elapsed_secs INTEGER NOT NULL DEFAULT -1, "
                + "payment_pin TEXT, "
                + "payment_syncing INTEGER NOT NULL DEFAULT 0, "
                + "payment_request_status TEXT NOT NULL DEFAULT fully_synced, "
                + "payment_response_status_code INTEGER NOT NULL DEFAULT 0, "
                + "payment_taximeter_distance REAL NOT NULL DEFAULT 0.0, "
                + "payment_taximeter_duration REAL NOT NULL DEFAULT 0.0, "
                + "payment_taximeter_price REAL NOT NULL DEFAULT 0.0, "
                + "payment_taximeter_waiting_time REAL NOT NULL DEFAULT 0.0, "
                + "has_internet_connection INTEGER NOT NULL DEFAULT 0, "
                + "created_timestamp INTEGER NOT NULL, "
                + "modified_timestamp INTEGER NOT NULL"
                + ")" );

        // Transfer all information from old to new payments table.
        db.execSQL( "INSERT INTO " + Tables.PAYMENTS
                + " SELECT "
                + "old_" + Tables.PAYMENTS + "._id, "
                + "old_" + Tables.PAYMENTS + ".payment_id, "
                + "old_" + Tables.PAYMENTS + ".payment_ride_id, "
                + "old_" + Tables.PAYMENTS + ".payment_driver_id, "
                + "old_" + Tables.PAYMENTS + ".payment_customer_id,"
                + "old_" + Tables.PAYMENTS + ".payment_value, "
                + "old_" + Tables.PAYMENTS + ".payment_extra_value, "
                + "old_" + Tables.PAYMENTS + ".payment_method, "
                + "old_" + Tables.PAYMENTS + ".payment_status, "
                + "old_" + Tables.PAYMENTS + ".payment_latitude, "
                + "old_" + Tables.PAYMENTS + ".payment_longitude, "
                + "old_" + Tables.PAYMENTS + ".payment_location_elapsed_secs, "
                + "old_" + Tables.PAYMENTS + ".payment_pin, "
                + "old_" + Tables.PAYMENTS + ".payment_syncing, "
                + "old_" + Tables.PAYMENTS + ".payment_request_status, "
                + "old_" + Tables.PAYMENTS + ".payment_response_status_code, "
                + "old_" + Tables.PAYMENTS + ".payment_taximeter_distance, "
                + "old_" + Tables.PAYMENTS + ".payment_taximeter_duration, "
                + "old_" + Tables.PAYMENTS + ".payment_taximeter_price, "
                + "old_" + Tables.PAYMENTS + ".payment_taximeter_waiting_time, "
                + "0, "
                + "old_" + Tables.PAYMENTS + ".created_timestamp, "
                + "old_" + Tables.PAYMENTS + ".modified_timestamp "
                + "FROM old_" + Tables.PAYMENTS );

        // Drop old payment table.
        db.execSQL( "DROP TABLE old_" + Tables.PAYMENTS );
    }

    /**
     * Same rebuild pattern, adding payment_extra_category after payment_extra_value. Unlike step
     * 10, has_internet_connection is copied from old_payments here, so values written since step
     * 10 are kept. The new column allows NULL, yet the copy writes a literal into it for each old
     * row instead of leaving it NULL.
     */
    private void upgradeToVersion11( SQLiteDatabase db ) {

        // Rename payment table to old_payments.
        db.execSQL( "ALTER TABLE payments RENAME TO old_payments" );

        // Create new table with payment_extra_category column.
        db.execSQL( "CREATE TABLE " + Tables.PAYMENTS
                + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "payment_id TEXT, "
                + "payment_ride_id TEXT NOT NULL, "
                + "payment_driver_id TEXT NOT NULL, "
                + "payment_customer_id TEXT NOT NULL, "
                + "payment_value REAL NOT NULL, "
                + "payment_extra_value REAL NOT NULL DEFAULT 0.0, "
                + "payment_extra_category TEXT, "
                + "payment_method TEXT NOT NULL, "
                + "payment_status TEXT NOT NULL DEFAULT unknown, "
                + "payment_latitude REAL NOT NULL DEFAULT 0.0, "
                + "payment_longitude REAL NOT NULL DEFAULT 0.0, "
                + "payment_location_elapsed_secs INTEGER NOT NULL DEFAULT -1, "
                + "payment_pin TEXT, "
                + "payment_syncing INTEGER NOT NULL DEFAULT 0, "
                + "payment_request_status TEXT NOT NULL DEFAULT fully_synced, "
                + "payment_response_status_code INTEGER NOT NULL DEFAULT 0, "
                + "payment_taximeter_distance REAL NOT NULL DEFAULT 0.0, "
                + "payment_taximeter_duration REAL NOT NULL DEFAULT 0.0, "
                + "payment_taximeter_price REAL NOT NULL DEFAULT 0.0, "
                + "payment_taximeter_waiting_time REAL NOT NULL DEFAULT 0.0, "
                + "has_internet_connection INTEGER NOT NULL DEFAULT 0, "
                + "created_timestamp INTEGER NOT NULL, "
                + "modified_timestamp INTEGER NOT NULL"
                + ")" );

        // Transfer all information from old to new payments table.
        db.execSQL( "INSERT INTO " + Tables.PAYMENTS
                + " SELECT "
                + "old_" + Tables.PAYMENTS + "._id, "
                + "old_" + Tables.PAYMENTS + ".payment_id, "
                + "old_" + Tables.PAYMENTS + ".payment_ride_id, "
                + "old_" + Tables.PAYMENTS + ".payment_driver_id, "
                + "old_" + Tables.PAYMENTS + ".payment_customer_id,"
                + "old_" + Tables.PAYMENTS + ".payment_value, "
                + "old_" + Tables.PAYMENTS + ".payment_extra_value, "
                + "\'\'," // empty string instead of new column
                + "old_" + Tables.PAYMENTS + ".payment_method, "
                + "old_" + Tables.PAYMENTS + ".payment_status, "
                + "old_" + Tables.PAYMENTS + ".payment_latitude, "
                + "old_" + Tables.PAYMENTS + ".payment_longitude, "
                + "old_" + Tables.PAYMENTS + ".payment_location_elapsed_secs, "
                + "old_" + Tables.PAYMENTS + ".payment_pin, "
                + "old_" + Tables.PAYMENTS + ".payment_syncing, "
                + "old_" + Tables.PAYMENTS + ".payment_request_status, "
                + "old_" + Tables.PAYMENTS + ".payment_response_status_code, "
                + "old_" + Tables.PAYMENTS + ".payment_taximeter_distance, "
                + "old_" + Tables.PAYMENTS + ".payment_taximeter_duration, "
                + "old_" + Tables.PAYMENTS + ".payment_taximeter_price, "
                + "old_" + Tables.PAYMENTS + ".payment_taximeter_waiting_time, "
                + "old_" + Tables.PAYMENTS + ".has_internet_connection, "
                + "old_" + Tables.PAYMENTS + ".created_timestamp, "
                + "old_" + Tables.PAYMENTS + ".modified_timestamp "
                + "FROM old_" + Tables.PAYMENTS );

        // Drop old payment table.
        db.execSQL( "DROP TABLE old_" + Tables.PAYMENTS );
    }

    /**
     * The rebuild places payment_charged_by right after payment_customer_id. Like the previous
     * step, this one copies has_internet_connection instead of resetting it. The resulting table
     * must match onCreate exactly.
     */
    private void upgradeToVersion12( SQLiteDatabase db ) {

        // Rename payment table to old_payments.
        db.execSQL( "ALTER TABLE payments RENAME TO old_payments" );

        // Create new table with payment_charged_by column.
        db.execSQL( "CREATE TABLE " + Tables.PAYMENTS
                + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "payment_id TEXT, "
                + "payment_ride_id TEXT NOT NULL, "
                + "payment_driver_id TEXT NOT NULL, "
                + "payment_customer_id TEXT NOT NULL, "
                + "payment_charged_by TEXT NOT NULL DEFAULT taximeter, "
                + "payment_value REAL NOT NULL, "
                + "payment_extra_value REAL NOT NULL DEFAULT 0.0, "
                + "payment_extra_category TEXT, "
                + "payment_method TEXT NOT NULL, "
                + "payment_status TEXT NOT NULL DEFAULT unknown, "
                + "payment_latitude REAL NOT NULL DEFAULT 0.0, "
                + "payment_longitude REAL NOT NULL DEFAULT 0.0, "
                + "payment_location_elapsed_secs INTEGER NOT NULL DEFAULT -1, "
                + "payment_pin TEXT, "
                + "payment_syncing INTEGER NOT NULL DEFAULT 0, "
                + "payment_request_status TEXT NOT NULL DEFAULT fully_synced, "
                + "payment_response_status_code INTEGER NOT NULL DEFAULT 0, "
                + "payment_taximeter_distance REAL NOT NULL DEFAULT 0.0, "
                + "payment_taximeter_duration REAL NOT NULL DEFAULT 0.0, "
                + "payment_taximeter_price REAL NOT NULL DEFAULT 0.0, "
                + "payment_taximeter_waiting_time REAL NOT NULL DEFAULT 0.0, "
                + "has_internet_connection INTEGER NOT NULL DEFAULT 0, "
                + "created_timestamp INTEGER NOT NULL, "
                + "modified_timestamp INTEGER NOT NULL"
                + ")" );

        // Transfer all information from old to new payments table.
        db.execSQL( "INSERT INTO " + Tables.PAYMENTS
                + " SELECT "
                + "old_" + Tables.PAYMENTS + "._id, "
                + "old_" + Tables.PAYMENTS + ".payment_id, "
                + "old_" + Tables.PAYMENTS + ".payment_ride_id, "
                + "old_" + Tables.PAYMENTS + ".payment_driver_id, "
                + "old_" + Tables.PAYMENTS + ".payment_customer_id,"
                + "\'taximeter\', " // existing payments are charged by taximeter
                + "old_" + Tables.PAYMENTS + ".payment_value, "
                + "old_" + Tables.PAYMENTS + ".payment_extra_value, "
                + "old_" + Tables.PAYMENTS + ".payment_extra_category,"
                + "old_" + Tables.PAYMENTS + ".payment_method, "
                + "old_" + Tables.PAYMENTS + ".payment_status, "
                + "old_" + Tables.PAYMENTS + ".payment_latitude, "
                + "old_" + Tables.PAYMENTS + ".payment_longitude, "
                + "old_" + Tables.PAYMENTS + ".payment_location_elapsed_secs, "
                + "old_" + Tables.PAYMENTS + ".payment_pin, "
                + "old_" + Tables.PAYMENTS + ".payment_syncing, "
                + "old_" + Tables.PAYMENTS + ".payment_request_status, "
                + "old_" + Tables.PAYMENTS + ".payment_response_status_code, "
                + "old_" + Tables.PAYMENTS + ".payment_taximeter_distance, "
                + "old_" + Tables.PAYMENTS + ".payment_taximeter_duration, "
                + "old_" + Tables.PAYMENTS + ".payment_taximeter_price, "
                + "old_" + Tables.PAYMENTS + ".payment_taximeter_waiting_time, "
                + "old_" + Tables.PAYMENTS + ".has_internet_connection, "
                + "old_" + Tables.PAYMENTS + ".created_timestamp, "
                + "old_" + Tables.PAYMENTS + ".modified_timestamp "
                + "FROM old_" + Tables.PAYMENTS );

        // Drop old payment table.
        db.execSQL( "DROP TABLE old_" + Tables.PAYMENTS );
    }
}
