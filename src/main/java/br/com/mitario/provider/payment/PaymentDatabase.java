/*
 * Creates and migrates the SQLite file holding the payments table. A fresh install gets the
 * current schema from onCreate, with column names taken from PaymentContract, while a file at an
 * older version is carried forward by onUpgrade, which chains one step per version so every
 * intermediate change is applied in order. Several steps rebuild a table by renaming it, creating
 * the new shape, copying rows across and dropping the old copy, which lets column types,
 * constraints and order change. After the last step payments no longer references rides, and rides
 * itself is dropped.
 */
package br.com.mitario.provider.payment;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import br.com.mitario.provider.payment.PaymentContract.TimestampsColumns;
import br.com.mitario.sync.SyncUtils;

public class PaymentDatabase extends SQLiteOpenHelper {

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version; a new case and
	 * upgrade step are then needed, and onCreate must produce the same schema as that last step.
	 */
	private static final int DATABASE_VERSION = 8;

	private static final String DATABASE_NAME = "payment.db";

	/**
	 * Table names the provider uses when building selections.
	 */
	interface Tables {

		String PAYMENTS = "payments";

	}

	public PaymentDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Must stay column-for-column equal to the table built by upgradeToVersion8, or fresh and
		// upgraded installs diverge. Rows inserted without created_timestamp or modified_timestamp
		// are rejected by NOT NULL, which is why the provider stamps them.
		db.execSQL("CREATE TABLE " + Tables.PAYMENTS + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ PaymentContract.PaymentsColumns.PAYMENT_ID + " TEXT, "
				+ PaymentContract.PaymentsColumns.PAYMENT_RIDE_ID + " TEXT NOT NULL, "
				+ PaymentContract.PaymentsColumns.PAYMENT_DRIVER_ID + " TEXT NOT NULL, "
				+ PaymentContract.PaymentsColumns.PAYMENT_CUSTOMER_ID + " TEXT NOT NULL, "
				+ PaymentContract.PaymentsColumns.PAYMENT_VALUE + " REAL NOT NULL, "
				+ PaymentContract.PaymentsColumns.PAYMENT_METHOD + " TEXT NOT NULL, "
				+ PaymentContract.PaymentsColumns.PAYMENT_STATUS + " TEXT NOT NULL DEFAULT unknown, "
				+ PaymentContract.PaymentsColumns.PAYMENT_LATITUDE + " REAL NOT NULL DEFAULT 0.0, "
				+ PaymentContract.PaymentsColumns.PAYMENT_LONGITUDE + " REAL NOT NULL DEFAULT 0.0, "
				+ PaymentContract.PaymentsColumns.PAYMENT_LOCATION_ELAPSED_SECS + " INTEGER NOT NULL DEFAULT -1, "
				+ PaymentContract.PaymentsColumns.PAYMENT_PIN + " TEXT, " // TODO This must be encrypted
				+ PaymentContract.PaymentsColumns.PAYMENT_SYNCING + " INTEGER NOT NULL DEFAULT 0, "
				+ PaymentContract.PaymentsColumns.PAYMENT_REQUEST_STATUS + " TEXT NOT NULL DEFAULT fully_synced, "
				+ PaymentContract.PaymentsColumns.PAYMENT_RESPONSE_STATUS_CODE + " INTEGER NOT NULL DEFAULT 0, "
				+ PaymentContract.PaymentsColumns.PAYMENT_TAXIMETER_DISTANCE + " REAL NOT NULL DEFAULT 0.0, "
				+ PaymentContract.PaymentsColumns.PAYMENT_TAXIMETER_DURATION + " REAL NOT NULL DEFAULT 0.0, "
				+ PaymentContract.PaymentsColumns.PAYMENT_TAXIMETER_PRICE + " REAL NOT NULL DEFAULT 0.0, "
				+ PaymentContract.PaymentsColumns.PAYMENT_TAXIMETER_WAITING_TIME + " REAL NOT NULL DEFAULT 0.0, "
				+ PaymentContract.TimestampsColumns.CREATED_TIMESTAMP + " INTEGER NOT NULL, "
				+ PaymentContract.TimestampsColumns.MODIFIED_TIMESTAMP + " INTEGER NOT NULL"
				+ ")");
	}

	/**
	 * SQLiteOpenHelper runs this inside a transaction, so a step that throws rolls back every step
	 * already applied and the file stays at its old version.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Cancel any sync currently running.
		SyncUtils.cancelSync();
		// just add a case with the fall through, never put a break until the last version
		switch (oldVersion) {
			// Cases fall through on purpose: a file at version 1 runs all seven steps in order,
			// while one at version 5 runs only the steps to 6, 7 and 8. A stored version outside 1
			// to 7 matches no case and changes nothing.
			case 1:
				upgradeToVersion2(db);
			case 2:
				upgradeToVersion3(db);
			case 3:
				upgradeToVersion4(db);
			case 4:
				upgradeToVersion5(db);
			case 5:
				upgradeToVersion6(db);
			case 6:
				upgradeToVersion7(db);
			case 7:
				upgradeToVersion8(db);
				// The only break; a new version's case goes above it and the break moves down to
				// that case.
				break;
		}
	}

	/**
	 * Removes the pin-attempts table and its triggers, then rebuilds payments keyed to rides
	 * through _ride_id, replacing NULLs with the column defaults via ifnull while copying; elapsed
	 * seconds is set to -1 for every copied row. Each DROP throws if its object is absent, which
	 * aborts the whole upgrade.
	 */
	private void upgradeToVersion2(SQLiteDatabase db) {
		db.execSQL("DROP TRIGGER rides_payments_delete");
		db.execSQL("DROP TRIGGER payments_failed_pin_attempts_delete");
		db.execSQL("DROP TABLE failed_pin_attempts");

		db.execSQL("ALTER TABLE payments RENAME TO old_payments");

		db.execSQL("CREATE TABLE payments (" +
				BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"_ride_id INTEGER NOT NULL REFERENCES rides(_id), " +
				"payment_id TEXT, " +
				"payment_value REAL NOT NULL, " +
				"payment_method INTEGER NOT NULL, " +
				"payment_status INTEGER NOT NULL DEFAULT 0, " +
				"payment_latitude REAL NOT NULL DEFAULT 0.0, " +
				"payment_longitude REAL NOT NULL DEFAULT 0.0, " +
				"payment_location_elapsed_secs INTEGER NOT NULL DEFAULT -1, " +
				"payment_pin TEXT, " + // TODO This must be encrypted
				"payment_syncing INTEGER NOT NULL DEFAULT 0, " +
				"payment_request_status INTEGER NOT NULL DEFAULT 0, " +
				"payment_response_status_code INTEGER NOT NULL DEFAULT 0, " +
				TimestampsColumns.CREATED_TIMESTAMP + " INTEGER NOT NULL, " +
				TimestampsColumns.MODIFIED_TIMESTAMP + " INTEGER NOT NULL" +
				")");
		// @formatter:off
		db.execSQL("INSERT INTO payments SELECT _id, _ride_id, payment_id, payment_value, " +
				"payment_method, ifnull(payment_status, 0), ifnull(payment_latitude, 0.0), " +
				"ifnull(payment_longitude, 0.0), -1, payment_pin, payment_syncing, " +
				"ifnull(payment_request_status, 0), ifnull(payment_response_status_code, 0), " +
				"created_timestamp, modified_timestamp FROM old_payments");
		// @formatter:on
		db.execSQL("DROP TABLE old_payments");

		// Recreated after the copy so deleting a ride also deletes its payments; later steps drop
		// it before rebuilding either table.
		db.execSQL("CREATE TRIGGER rides_payments_delete " +
				"AFTER DELETE ON rides " +
				"BEGIN " +
				"DELETE FROM payments WHERE payments._ride_id = OLD._id; " +
				"END");
	}

	private void upgradeToVersion3(SQLiteDatabase db) {
		// Existing rides take -1.0 through the column default, so no copy is needed.
		db.execSQL("ALTER TABLE rides ADD COLUMN ride_payment_max_pre_authorized_value REAL NOT NULL DEFAULT -1.0");
	}

	private void upgradeToVersion4(SQLiteDatabase db) {
		// Each added column takes its 0.0 default in every existing row.
		db.execSQL("ALTER TABLE payments ADD COLUMN payment_taximeter_distance REAL NOT NULL DEFAULT 0.0");
		db.execSQL("ALTER TABLE payments ADD COLUMN payment_taximeter_duration REAL NOT NULL DEFAULT 0.0");
		db.execSQL("ALTER TABLE payments ADD COLUMN payment_taximeter_waiting_time REAL NOT NULL DEFAULT 0.0");
		db.execSQL("ALTER TABLE payments ADD COLUMN payment_taximeter_price REAL NOT NULL DEFAULT 0.0");
	}

	private void upgradeToVersion5(SQLiteDatabase db) {
		// Rebuilds rides with only the listed columns; any other column of the old table is not
		// copied.
		db.execSQL("ALTER TABLE rides RENAME TO old_rides");

		db.execSQL("CREATE TABLE rides (" +
				BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"ride_id TEXT NOT NULL, " +
				"ride_driver_id TEXT NOT NULL, " +
				"ride_payment_method INTEGER NOT NULL, " +
				"ride_payment_expected_pin_hash TEXT, " +
				"ride_payment_pre_authorized INTEGER NOT NULL DEFAULT 0, " +
				"ride_payment_max_pre_authorized_value REAL NOT NULL DEFAULT -1.0, " +
				TimestampsColumns.CREATED_TIMESTAMP + " INTEGER NOT NULL, " +
				TimestampsColumns.MODIFIED_TIMESTAMP + " INTEGER NOT NULL" +
				")");

		db.execSQL("INSERT INTO rides SELECT _id, ride_id, ride_driver_id, ride_payment_method," +
				" ride_payment_expected_pin_hash, ride_payment_pre_authorized," +
				" ride_payment_max_pre_authorized_value, created_timestamp, modified_timestamp" +
				" FROM old_rides");

		db.execSQL("DROP TABLE old_rides");
	}

	private void upgradeToVersion6(SQLiteDatabase db) {
		// IF EXISTS lets this step run whether or not the trigger is present.
		db.execSQL("DROP TRIGGER IF EXISTS rides_payments_delete");

		// Orphan payments, whose _ride_id matches no ride, are removed first so every copied row
		// points at an existing ride.
		db.execSQL("DELETE FROM payments WHERE _ride_id NOT IN " +
				"(SELECT _id FROM rides)");

		db.execSQL("ALTER TABLE payments RENAME TO old_payments");

		db.execSQL("CREATE TABLE payments (" +
				BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"_ride_id INTEGER NOT NULL REFERENCES rides(_id), " +
				"payment_id TEXT, " +
				"payment_customer_id TEXT NOT NULL, " +
				"payment_value REAL NOT NULL, " +
				"payment_method INTEGER NOT NULL, " +
				"payment_status INTEGER NOT NULL DEFAULT 0, " +
				"payment_latitude REAL NOT NULL DEFAULT 0.0, " +
				"payment_longitude REAL NOT NULL DEFAULT 0.0, " +
				"payment_location_elapsed_secs INTEGER NOT NULL DEFAULT -1, " +
				"payment_pin TEXT, " + // TODO This must be encrypted
				"payment_syncing INTEGER NOT NULL DEFAULT 0, " +
				"payment_request_status INTEGER NOT NULL DEFAULT 0, " +
				"payment_response_status_code INTEGER NOT NULL DEFAULT 0, " +
				"payment_taximeter_distance REAL NOT NULL DEFAULT 0.0, " +
				"payment_taximeter_duration REAL NOT NULL DEFAULT 0.0, " +
				"payment_taximeter_price REAL NOT NULL DEFAULT 0.0, " +
				"payment_taximeter_waiting_time REAL NOT NULL DEFAULT 0.0, " +
				TimestampsColumns.CREATED_TIMESTAMP + " INTEGER NOT NULL, " +
				TimestampsColumns.MODIFIED_TIMESTAMP + " INTEGER NOT NULL" +
				")");

		// The new payment_customer_id is filled with the same constant for every old row, since
		// the old table has no such column and the new one is NOT NULL.
		db.execSQL("INSERT INTO payments SELECT _id, _ride_id, payment_id, \"\"," +
				"payment_value, payment_method, payment_status, payment_latitude, payment_longitude," +
				" payment_location_elapsed_secs, payment_pin, payment_syncing, payment_request_status," +
				" payment_response_status_code, payment_taximeter_distance, payment_taximeter_duration, payment_taximeter_price," +
				" payment_taximeter_waiting_time, created_timestamp, modified_timestamp FROM old_payments");

		db.execSQL("DROP TABLE old_payments");

		db.execSQL("CREATE TRIGGER rides_payments_delete " +
				"AFTER DELETE ON rides " +
				"BEGIN " +
				"DELETE FROM payments WHERE payments._ride_id = OLD._id; " +
				"END");
	}

	/**
	 * Converts integer codes to the text constants of PaymentContract in rides and payments. For
	 * example an old payment with method 1, status 10 and request status 101 becomes credit_card,
	 * pending and posting_payment. A CASE with no matching WHEN yields NULL, which the NOT NULL
	 * columns reject, so any code outside the listed ones makes its INSERT fail.
	 */
	private void upgradeToVersion7(SQLiteDatabase db) {
		// Dropped first because both tables it joins are renamed and rebuilt below; it is
		// recreated once both copies are done.
		db.execSQL("DROP TRIGGER rides_payments_delete");

		// Migrate Rides table

		db.execSQL("ALTER TABLE rides RENAME TO old_rides");

		db.execSQL("CREATE TABLE rides (" +
				BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"ride_id TEXT NOT NULL, " +
				"ride_driver_id TEXT NOT NULL, " +
				"ride_payment_method TEXT NOT NULL, " +
				"ride_payment_expected_pin_hash TEXT, " +
				"ride_payment_pre_authorized INTEGER NOT NULL DEFAULT 0, " +
				"ride_payment_max_pre_authorized_value REAL NOT NULL DEFAULT -1.0, " +
				TimestampsColumns.CREATED_TIMESTAMP + " INTEGER NOT NULL, " +
				TimestampsColumns.MODIFIED_TIMESTAMP + " INTEGER NOT NULL" +
				")");

		// @formatter:off
		db.execSQL("INSERT INTO rides SELECT _id, ride_id, ride_driver_id, " +
				"CASE ride_payment_method " +
					"WHEN 0 THEN 'money' " +
					"WHEN 1 THEN 'credit_card' " +
					"WHEN 2 THEN 'debit_card' " +
					"WHEN 3 THEN 'regular' " +
					"WHEN 4 THEN 'corporate' " +
				"END, " +
				"ride_payment_expected_pin_hash, ride_payment_pre_authorized," +
				" ride_payment_max_pre_authorized_value, created_timestamp, modified_timestamp FROM old_rides");
		// @formatter:on

		db.execSQL("DROP TABLE old_rides");

		// Migrate Payments table

		db.execSQL("ALTER TABLE payments RENAME TO old_payments");

		db.execSQL("CREATE TABLE payments (" +
				BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"_ride_id INTEGER NOT NULL REFERENCES rides(_id), " +
				"payment_id TEXT, " +
				"payment_customer_id TEXT NOT NULL, " +
				"payment_value REAL NOT NULL, " +
				"payment_method TEXT NOT NULL, " +
				"payment_status TEXT NOT NULL DEFAULT 'unknown', " +
				"payment_latitude REAL NOT NULL DEFAULT 0.0, " +
				"payment_longitude REAL NOT NULL DEFAULT 0.0, " +
				"payment_location_elapsed_secs INTEGER NOT NULL DEFAULT -1, " +
				"payment_pin TEXT, " + // TODO This must be encrypted
				"payment_syncing INTEGER NOT NULL DEFAULT 0, " +
				"payment_request_status TEXT NOT NULL DEFAULT 'fully_synced', " +
				"payment_response_status_code INTEGER NOT NULL DEFAULT 0, " +
				"payment_taximeter_distance REAL NOT NULL DEFAULT 0.0, " +
				"payment_taximeter_duration REAL NOT NULL DEFAULT 0.0, " +
				"payment_taximeter_price REAL NOT NULL DEFAULT 0.0, " +
				"payment_taximeter_waiting_time REAL NOT NULL DEFAULT 0.0, " +
				TimestampsColumns.CREATED_TIMESTAMP + " INTEGER NOT NULL, " +
				TimestampsColumns.MODIFIED_TIMESTAMP + " INTEGER NOT NULL" +
				")");

		// @formatter:off
		db.execSQL("INSERT INTO payments SELECT _id, _ride_id, payment_id, payment_customer_id,"
				+ "payment_value," +
				" CASE payment_method " +
					"WHEN 0 THEN 'money' " +
					"WHEN 1 THEN 'credit_card' " +
					"WHEN 2 THEN 'debit_card' " +
					"WHEN 3 THEN 'regular' " +
					"WHEN 4 THEN 'corporate' " +
				"END, " +
				"CASE payment_status " +
					"WHEN 0 THEN 'unknown' " +
					"WHEN 10 THEN 'pending' " +
					"WHEN 11 THEN 'finished' " +
					"WHEN 12 THEN 'rejected' " +
				"END, " +
				"payment_latitude, payment_longitude," +
				" payment_location_elapsed_secs, payment_pin, payment_syncing," +
				" CASE payment_request_status " +
					"WHEN 0 THEN 'fully_synced' " +
					"WHEN 100 THEN 'posting_payment' " +
					"WHEN 101 THEN 'posting_payment' " +
					"WHEN 102 THEN 'posting_payment' " +
					"WHEN 105 THEN 'posting_payment' " +
					"WHEN 106 THEN 'getting_payment' " +
					"WHEN 103 THEN 'deleting_payment' " +
					"WHEN 104 THEN 'deleting_payment' " +
				"END, " +
				"payment_response_status_code," +
				" payment_taximeter_distance, payment_taximeter_duration, payment_taximeter_price," +
				" payment_taximeter_waiting_time, created_timestamp, modified_timestamp FROM old_payments");
		// @formatter:on

		db.execSQL("DROP TABLE old_payments");

		db.execSQL("CREATE TRIGGER rides_payments_delete " +
				"AFTER DELETE ON rides " +
				"BEGIN " +
				"DELETE FROM payments WHERE payments._ride_id = OLD._id; " +
				"END");
	}

	/**
	 * Ride id and driver id are copied from the matching rides row into new text columns on
	 * payments, the _ride_id link goes away and rides is dropped. The INNER JOIN keeps only
	 * payments whose _ride_id matches a ride, so other rows are not carried over. _id values are
	 * copied unchanged, so item URIs built from them still point at the same payments.
	 */
	private void upgradeToVersion8(SQLiteDatabase db) {

		// Not recreated, since payments no longer has a _ride_id column to cascade on.
		db.execSQL("DROP TRIGGER rides_payments_delete");

		// Migrate Payments table
		db.execSQL("ALTER TABLE payments RENAME TO old_payments");

		db.execSQL("CREATE TABLE payments (" +
				BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"payment_id TEXT, " +
				"payment_ride_id TEXT NOT NULL, " +
				"payment_driver_id TEXT NOT NULL, " +
				"payment_customer_id TEXT NOT NULL, " +
				"payment_value REAL NOT NULL, " +
				"payment_method TEXT NOT NULL, " +
				"payment_status TEXT NOT NULL DEFAULT unknown, " +
				"payment_latitude REAL NOT NULL DEFAULT 0.0, " +
				"payment_longitude REAL NOT NULL DEFAULT 0.0, " +
				"payment_location_elapsed_secs INTEGER NOT NULL DEFAULT -1, " +
				"payment_pin TEXT, " + // TODO This must be encrypted
				"payment_syncing INTEGER NOT NULL DEFAULT 0, " +
				"payment_request_status TEXT NOT NULL DEFAULT fully_synced, " +
				"payment_response_status_code INTEGER NOT NULL DEFAULT 0, " +
				"payment_taximeter_distance REAL NOT NULL DEFAULT 0.0, " +
				"payment_taximeter_duration REAL NOT NULL DEFAULT 0.0, " +
				"payment_taximeter_price REAL NOT NULL DEFAULT 0.0, " +
				"payment_taximeter_waiting_time REAL NOT NULL DEFAULT 0.0, " +
				TimestampsColumns.CREATED_TIMESTAMP + " INTEGER NOT NULL, " +
				TimestampsColumns.MODIFIED_TIMESTAMP + " INTEGER NOT NULL" +
				")");

		// @formatter:off
		db.execSQL("INSERT INTO payments SELECT " +
				"old_payments._id, old_payments.payment_id," +
				" rides.ride_id, rides.ride_driver_id, old_payments.payment_customer_id," +
				"old_payments.payment_value," +

				" old_payments.payment_method, old_payments.payment_status, old_payments.payment_latitude, old_payments.payment_longitude," +
				" old_payments.payment_location_elapsed_secs, old_payments.payment_pin, old_payments.payment_syncing," +
				" old_payments.payment_request_status, " +
				"old_payments.payment_response_status_code," +
				" old_payments.payment_taximeter_distance, old_payments.payment_taximeter_duration," +
				" old_payments.payment_taximeter_price," +
				" old_payments.payment_taximeter_waiting_time, old_payments.created_timestamp," +
				" old_payments.modified_timestamp FROM old_payments INNER JOIN rides ON" +
				" old_payments._ride_id = rides._id");
		// @formatter:on

		db.execSQL("DROP TABLE old_payments");

		// Dropped only after the join above has read it.
		db.execSQL("DROP TABLE rides");
	}
}
