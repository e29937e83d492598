package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.d;
import com.raizlabs.android.dbflow.structure.helper.i;
import com.raizlabs.android.dbflow.structure.helper.j;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ORM's query on a table with its WHERE conditions (stubs/, see README).
 */
public class s<T> {

    private final String head;

    private final Class<T> table;

    private final n where = n.i();

    private final List<String> arguments = new ArrayList<>();

    s(String head, Class<T> table) {
        this.head = head;
        this.table = table;
    }

    /**
     * Adds conditions, joined by AND.
     */
    public s<T> a(o... conditions) {
        for (o condition : conditions) {
            where.a(condition);
        }
        return this;
    }

    private String sql(String tail) {
        StringBuilder sql = new StringBuilder(head).append(" FROM ").append(FlowManager.c(table).a());
        arguments.clear();
        if (!where.isEmpty()) {
            sql.append(" WHERE ");
            where.a(sql, arguments);
        }
        return sql.append(tail).toString();
    }

    private List<T> query(String tail) {
        d<T> adapter = FlowManager.c(table);
        String sql = sql(tail);
        Cursor cursor = FlowManager.getDatabase().d().rawQuery(sql, arguments.toArray(new String[0]));
        List<T> models = new ArrayList<>();
        try (j rows = new j(cursor)) {
            while (rows.moveToNext()) {
                T model = adapter.j();
                adapter.a(rows, model);
                models.add(model);
            }
        }
        return models;
    }

    /**
     * The first row, or null.
     */
    public T h() {
        List<T> models = query(" LIMIT 1");
        return models.isEmpty() ? null : models.get(0);
    }

    public List<T> g() {
        return query("");
    }

    /**
     * Runs the statement, a DELETE.
     */
    public void e() {
        String sql = sql("");
        FlowManager.getDatabase().d().execSQL(sql, arguments.toArray());
    }

    /**
     * True when the COUNT on the given database is above 0.
     */
    public boolean c(i wrapper) {
        SQLiteDatabase database = wrapper.d();
        String sql = sql("");
        return DatabaseUtils.longForQuery(database, sql, arguments.toArray(new String[0])) > 0;
    }
}
