package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Stand-in for the ORM's query starter (stubs/, see README).
 */
public class SQLite {

    /**
     * SELECT of the given columns, all when none is given.
     */
    public static Select select(IProperty... properties) {
        return new Select(properties);
    }

    /**
     * DELETE.
     */
    public static Select delete() {
        return new Select("DELETE");
    }

    /**
     * SELECT COUNT(*).
     */
    public static Select selectCountOf() {
        return new Select("SELECT COUNT(*)");
    }
}
