package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.a.a_2;

/**
 * Stand-in for the ORM's query head (stubs/, see README): SELECT, SELECT COUNT(*) or DELETE,
 * then the table.
 */
public class q {

    private final String head;

    /**
     * SELECT of the given columns, all when none is given.
     */
    public q(a_2... properties) {
        StringBuilder head = new StringBuilder("SELECT ");
        if (properties.length == 0) {
            head.append('*');
        }
        for (int index = 0; index < properties.length; index++) {
            head.append(index > 0 ? "," : "").append(properties[index].a());
        }
        this.head = head.toString();
    }

    q(String head) {
        this.head = head;
    }

    public <T> s<T> a(Class<T> table) {
        return new s<>(head, table);
    }
}
