package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.a.a_2;

/**
 * Stand-in for the ORM's query starter (stubs/, see README).
 */
public class p {

    /**
     * SELECT of the given columns, all when none is given.
     */
    public static q a(a_2... properties) {
        return new q(properties);
    }

    /**
     * DELETE.
     */
    public static q a() {
        return new q("DELETE");
    }

    /**
     * SELECT COUNT(*).
     */
    public static q b() {
        return new q("SELECT COUNT(*)");
    }
}
