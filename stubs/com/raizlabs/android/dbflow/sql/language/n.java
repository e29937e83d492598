package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ORM's condition group (stubs/, see README): its conditions joined by AND.
 */
public class n implements o {

    private final List<o> conditions = new ArrayList<>();

    public static n i() {
        return new n();
    }

    public n a(o condition) {
        conditions.add(condition);
        return this;
    }

    boolean isEmpty() {
        return conditions.isEmpty();
    }

    @Override
    public void a(StringBuilder sql, List<String> arguments) {
        for (int index = 0; index < conditions.size(); index++) {
            if (index > 0) {
                sql.append(" AND ");
            }
            conditions.get(index).a(sql, arguments);
        }
    }
}
