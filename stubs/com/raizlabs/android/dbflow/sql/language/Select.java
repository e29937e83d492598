package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Stand-in for the ORM's query head (stubs/, see README): SELECT, SELECT COUNT(*) or DELETE,
 * then the table.
 */
public class Select {

    private final String head;

    /**
     * SELECT of the given columns, all when none is given.
     */
    public Select(IProperty... properties) {
        StringBuilder head = new StringBuilder("SELECT ");
        if (properties.length == 0) {
            head.append('*');
        }
        for (int index = 0; index < properties.length; index++) {
            head.append(index > 0 ? "," : "").append(properties[index].getQuery());
        }
        this.head = head.toString();
    }

    Select(String head) {
        this.head = head;
    }

    public <T> Where<T> from(Class<T> table) {
        return new Where<>(head, table);
    }
}
