/*
 * Opens the SQLite database that holds the pushes table. On a fresh install it creates the table
 * at the current schema, and it migrates older files step by step.
 */
package br.com.mitario.provider.push;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PushDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "mitarioDB";

    /**
     * Raising this requires a matching step in onUpgrade, since onCreate runs only for a file that
     * does not yet exist.
     */
    private static final int DATABASE_VERSION = 2;

    interface Tables {
        String PUSHES = "pushes";
    }

    public PushDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + Tables.PUSHES + " (" +
                PushContract.Pushes._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                PushContract.Pushes.PUSH_TEXT + " TEXT, " +
                PushContract.Pushes.PUSH_URL + " TEXT, " +
                PushContract.Pushes.PUSH_TIMESTAMP + " TEXT" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The cases have no break, so an old version falls through and runs every later step in
        // order. A step for a new version belongs in a further case below.
        switch (oldVersion) {
            case 1:
                upgradeToVersion2(db);

            case 2:
                // forward to next version...
        }
    }

    /**
     * Rebuilds the table by renaming it aside, creating the new schema, copying the rows and
     * dropping the renamed copy. The INSERT names no target columns, so the old id, text, url and
     * timestamp columns fill _id, push_text, push_url and push_timestamp by position.
     */
    private void upgradeToVersion2(SQLiteDatabase db) {

        // rename tables...

        db.execSQL("ALTER TABLE " + Tables.PUSHES + " RENAME TO old_pushes");

        // create tables...

        db.execSQL("CREATE TABLE " + Tables.PUSHES + " (" +
                PushContract.Pushes._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                PushContract.Pushes.PUSH_TEXT + " TEXT, " +
                PushContract.Pushes.PUSH_URL + " TEXT, " +
                PushContract.Pushes.PUSH_TIMESTAMP + " TEXT" +
                ")");

        // copy data...

        db.execSQL("INSERT INTO " + Tables.PUSHES + " SELECT id, text, url, timestamp FROM old_pushes");

        // delete old tables...

        db.execSQL("DROP TABLE old_pushes");
    }
}
