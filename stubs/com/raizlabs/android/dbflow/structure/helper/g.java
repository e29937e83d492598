package com.raizlabs.android.dbflow.structure.helper;

import android.database.sqlite.SQLiteStatement;

/**
 * Stand-in for the ORM's bound statement (stubs/, see README).
 */
public class g {

    private final SQLiteStatement statement;

    public g(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void a(int index, long value) {
        statement.bindLong(index, value);
    }

    public void a(int index, String value) {
        statement.bindString(index, value);
    }

    /**
     * Binds NULL for a null value.
     */
    public void b(int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
