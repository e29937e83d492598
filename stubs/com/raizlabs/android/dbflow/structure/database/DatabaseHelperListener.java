package com.raizlabs.android.dbflow.structure.database;

/**
 * Stand-in for the ORM's open helper listener type (stubs/, see README); the app sets none.
 */
public interface DatabaseHelperListener {
}
