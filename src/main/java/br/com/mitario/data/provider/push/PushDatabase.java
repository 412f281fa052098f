/*
 * Creates and migrates the SQLite table that stores push messages. A fresh install gets the
 * current schema from onCreate, while onUpgrade replays each step from the installed version
 * onward. Every step renames the table, creates the new shape, copies the rows across by column
 * position and drops the old copy. The table name lives in Tables, so the provider and the
 * migrations use the same string.
 */
package br.com.mitario.data.provider.push;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class PushDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "mitarioDB";

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade, passing the version stored on the
     * device as oldVersion.
     */
    private static final int DATABASE_VERSION = 4;

    public PushDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The campaign id column is UNIQUE ON CONFLICT REPLACE. Inserting a second push with an
     * existing campaign id deletes the earlier row and stores the new one, and NULL campaign ids
     * never conflict with each other.
     */
    @Override public void onCreate(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE " + Tables.PUSHES + " (" + PushContract.Pushes._ID + " INTEGER " +
                        "PRIMARY KEY AUTOINCREMENT, " + PushContract.Pushes.PUSH_TEXT + " TEXT, " +
                        PushContract.Pushes.PUSH_URL + " TEXT, " +
                        PushContract.Pushes.PUSH_CAMPAIGN_ID + " TEXT UNIQUE ON CONFLICT REPLACE, " +
                        PushContract.Pushes.PUSH_TIMESTAMP + " TEXT)");
    }

    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The cases fall through. From version 1, all three steps run in the order 2, 3, 4; from
        // version 2, only steps 3 and 4 run. Any other stored version runs no step.
        switch (oldVersion) {
            case 1:
                upgradeToVersion2(db);
            case 2:
                upgradeToVersion3(db);
            case 3:
                upgradeToVersion4(db);
        }
    }

    private void upgradeToVersion2(SQLiteDatabase db) {

        String oldPushesTableName = "old_pushes";

        String newPushesTableName = Tables.PUSHES;

        db.execSQL("ALTER TABLE " + newPushesTableName + " RENAME TO " + oldPushesTableName);

        db.execSQL(
                "CREATE TABLE " + newPushesTableName + " (" + BaseColumns._ID + " INTEGER " +
                        "PRIMARY KEY AUTOINCREMENT, " + PushContract.Pushes.PUSH_TEXT + " TEXT, " +
                        PushContract.Pushes.PUSH_URL + " TEXT, " +
                        PushContract.Pushes.PUSH_TIMESTAMP + " TEXT)");

        // The SELECT names the version-1 columns id, text, url and timestamp. Because INSERT has
        // no column list, it fills the new table by position, so the column order must match the
        // CREATE above.
        db.execSQL("INSERT INTO " + newPushesTableName + " SELECT id, text, url, timestamp FROM " +
                oldPushesTableName);

        db.execSQL("DROP TABLE " + oldPushesTableName);
    }

    private void upgradeToVersion3(SQLiteDatabase db) {

        String oldPushesTableName = "old_pushes";

        String newPushesTableName = Tables.PUSHES;

        db.execSQL("ALTER TABLE " + newPushesTableName + " RENAME TO " + oldPushesTableName);

        db.execSQL(
                "CREATE TABLE " + newPushesTableName + " (" + BaseColumns._ID + " INTEGER " +
                        "PRIMARY KEY AUTOINCREMENT, " + PushContract.Pushes.PUSH_TEXT + " TEXT, " +
                        PushContract.Pushes.PUSH_URL + " TEXT, " +
                        PushContract.Pushes.PUSH_CAMPAIGN_ID + " TEXT, " +
                        PushContract.Pushes.PUSH_TIMESTAMP + " TEXT)");

        // Version 2 had no campaign column, so every existing row gets the literal '0' as its
        // campaign id.
        db.execSQL("INSERT INTO " + newPushesTableName + " SELECT " + oldPushesTableName + "." +
                BaseColumns._ID + ", " + oldPushesTableName + "." + PushContract.Pushes.PUSH_TEXT +
                ", " + oldPushesTableName + "." + PushContract.Pushes.PUSH_URL + ", " +
                "'0', " + oldPushesTableName + "." + PushContract.Pushes.PUSH_TIMESTAMP + " FROM " +
                oldPushesTableName);

        db.execSQL("DROP TABLE " + oldPushesTableName);
    }

    private void upgradeToVersion4(SQLiteDatabase db) {

        String oldPushesTableName = "old_pushes";

        String newPushesTableName = Tables.PUSHES;

        db.execSQL("ALTER TABLE " + newPushesTableName + " RENAME TO " + oldPushesTableName);

        // Recreating the table is how the UNIQUE constraint gets added, because SQLite's ALTER
        // TABLE cannot add a constraint to an existing column.
        db.execSQL(
                "CREATE TABLE " + newPushesTableName + " (" + BaseColumns._ID + " INTEGER " +
                        "PRIMARY KEY AUTOINCREMENT, " + PushContract.Pushes.PUSH_TEXT + " TEXT, " +
                        PushContract.Pushes.PUSH_URL + " TEXT, " +
                        PushContract.Pushes.PUSH_CAMPAIGN_ID + " TEXT UNIQUE ON CONFLICT REPLACE, " +
                        PushContract.Pushes.PUSH_TIMESTAMP + " TEXT)");

        // The copy runs under the new UNIQUE ON CONFLICT REPLACE rule. Rows that share a campaign
        // id, such as several carrying '0' from version 3, collapse into a single row.
        db.execSQL(
                "INSERT INTO " + newPushesTableName + " SELECT " + oldPushesTableName + "." +
                        BaseColumns._ID + ", " + oldPushesTableName + "." +
                        PushContract.Pushes.PUSH_TEXT + ", " + oldPushesTableName + "." +
                        PushContract.Pushes.PUSH_URL + ", " + oldPushesTableName + "." +
                        PushContract.Pushes.PUSH_CAMPAIGN_ID + ", " + oldPushesTableName + "." +
                        PushContract.Pushes.PUSH_TIMESTAMP + " FROM " + oldPushesTableName);

        db.execSQL("DROP TABLE " + oldPushesTableName);
    }

    interface Tables {
        String PUSHES = "pushes";
    }

}
