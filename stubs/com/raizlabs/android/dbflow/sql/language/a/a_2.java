package com.raizlabs.android.dbflow.sql.language.a;

/**
 * Stand-in for the ORM's column property (stubs/, see README).
 */
public interface a_2 {

    /**
     * The quoted column name.
     */
    String a();
}
