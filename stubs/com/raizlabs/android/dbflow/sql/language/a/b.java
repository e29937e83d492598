package com.raizlabs.android.dbflow.sql.language.a;

import com.raizlabs.android.dbflow.sql.language.o;

/**
 * Stand-in for the ORM's typed column property (stubs/, see README): gives equality conditions
 * whose value is bound as a parameter (booleans as 1 and 0, as the tables store them).
 */
public class b<T> implements a_2 {

    private final String columnName;

    public b(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    @Override
    public String a() {
        return "`" + columnName + "`";
    }

    public o a(T value) {
        final String argument = value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value);
        return (sql, arguments) -> {
            sql.append(a()).append(" = ?");
            arguments.add(argument);
        };
    }

    public o b(T value) {
        return a(value);
    }
}
