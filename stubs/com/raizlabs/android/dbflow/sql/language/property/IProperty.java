package com.raizlabs.android.dbflow.sql.language.property;

/**
 * Stand-in for the ORM's column property (stubs/, see README).
 */
public interface IProperty {

    /**
     * The quoted column name.
     */
    String getQuery();
}
