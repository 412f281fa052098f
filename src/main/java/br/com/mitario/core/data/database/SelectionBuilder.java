package br.com.mitario.core.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects a table, WHERE clauses and column mappings, then runs one query, update or delete with
 * them. Clauses given to where() are joined with AND; their arguments are kept in order.
 */
public class SelectionBuilder {

    private String mTable;
    private final StringBuilder mSelection = new StringBuilder();
    private final List<String> mSelectionArgs = new ArrayList<>();
    private final Map<String, String> mProjectionMap = new HashMap<>();

    public SelectionBuilder table(String table) {
        mTable = table;
        return this;
    }

    /**
     * An empty selection adds nothing, and its arguments are dropped with it.
     */
    public SelectionBuilder where(String selection, String... selectionArgs) {
        if (TextUtils.isEmpty(selection)) {
            return this;
        }

        if (mSelection.length() > 0) {
            mSelection.append(" AND ");
        }
        mSelection.append('(').append(selection).append(')');

        if (selectionArgs != null) {
            for (String arg : selectionArgs) {
                mSelectionArgs.add(arg);
            }
        }
        return this;
    }

    /**
     * A projected column named fromColumn is read as toClause instead, e.g. "_count" as
     * "count(*) AS _count".
     */
    public SelectionBuilder map(String fromColumn, String toClause) {
        mProjectionMap.put(fromColumn, toClause + " AS " + fromColumn);
        return this;
    }

    public Cursor query(SQLiteDatabase db, String[] columns, String orderBy) {
        return query(db, false, columns, orderBy, null);
    }

    public Cursor query(SQLiteDatabase db, boolean distinct, String[] columns, String orderBy, String limit) {
        return db.query(distinct, mTable, mapColumns(columns), getSelection(), getSelectionArgs(),
                null, null, orderBy, limit);
    }

    public int update(SQLiteDatabase db, ContentValues values) {
        return db.update(mTable, values, getSelection(), getSelectionArgs());
    }

    public int delete(SQLiteDatabase db) {
        return db.delete(mTable, getSelection(), getSelectionArgs());
    }

    private String[] mapColumns(String[] columns) {
        if (columns == null) {
            return null;
        }

        String[] mapped = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            String target = mProjectionMap.get(columns[i]);
            mapped[i] = target != null ? target : columns[i];
        }
        return mapped;
    }

    private String getSelection() {
        return mSelection.length() > 0 ? mSelection.toString() : null;
    }

    private String[] getSelectionArgs() {
        return mSelectionArgs.isEmpty() ? null : mSelectionArgs.toArray(new String[0]);
    }
}
