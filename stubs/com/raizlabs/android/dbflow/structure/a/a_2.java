package com.raizlabs.android.dbflow.structure.a;

import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for the ORM's wrapper of an {@link SQLiteDatabase} (stubs/, see README).
 */
public class a_2 implements i {

    private final SQLiteDatabase database;

    private a_2(SQLiteDatabase database) {
        this.database = database;
    }

    public static a_2 a(SQLiteDatabase database) {
        return new a_2(database);
    }

    @Override
    public SQLiteDatabase d() {
        return database;
    }
}
