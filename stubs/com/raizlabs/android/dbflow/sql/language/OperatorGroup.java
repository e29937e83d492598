package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ORM's condition group (stubs/, see README): its conditions joined by AND.
 */
public class OperatorGroup implements SQLOperator {

    private final List<SQLOperator> conditions = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public OperatorGroup and(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    boolean isEmpty() {
        return conditions.isEmpty();
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<String> arguments) {
        // DBFlow wraps a group made by clause() in parentheses; this stub adds none.
        for (int index = 0; index < conditions.size(); index++) {
            if (index > 0) {
                sql.append(" AND ");
            }
            conditions.get(index).appendConditionToQuery(sql, arguments);
        }
    }
}
