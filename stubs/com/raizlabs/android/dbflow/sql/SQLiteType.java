package com.raizlabs.android.dbflow.sql;

/**
 * Stand-in for the ORM's column types (stubs/, see README).
 */
public enum SQLiteType {
    INTEGER,
    TEXT
}
