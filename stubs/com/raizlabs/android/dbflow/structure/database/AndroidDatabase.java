package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for the ORM's wrapper of an {@link SQLiteDatabase} (stubs/, see README).
 */
public class AndroidDatabase implements DatabaseWrapper {

    private final SQLiteDatabase database;

    private AndroidDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public static AndroidDatabase from(SQLiteDatabase database) {
        return new AndroidDatabase(database);
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return database;
    }
}
