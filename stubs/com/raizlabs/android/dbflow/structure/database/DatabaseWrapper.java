package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for the ORM's database wrapper type (stubs/, see README), seen by the open helper, the
 * transactions and the model adapters.
 */
public interface DatabaseWrapper {

    SQLiteDatabase getDatabase();
}
