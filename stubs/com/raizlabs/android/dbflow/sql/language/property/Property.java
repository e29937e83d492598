package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.SQLOperator;

/**
 * Stand-in for the ORM's typed column property (stubs/, see README): gives equality conditions
 * whose value is bound as a parameter (booleans as 1 and 0, as the tables store them).
 */
public class Property<T> implements IProperty {

    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    @Override
    public String getQuery() {
        return "`" + columnName + "`";
    }

    public SQLOperator eq(T value) {
        final String argument = value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value);
        return (sql, arguments) -> {
            sql.append(getQuery()).append(" = ?");
            arguments.add(argument);
        };
    }

    public SQLOperator is(T value) {
        return eq(value);
    }
}
