package com.raizlabs.android.dbflow.structure.helper;

import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for the ORM's database wrapper type (stubs/, see README).
 */
public interface i {

    SQLiteDatabase d();
}
