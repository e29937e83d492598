package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ORM's query on a table with its WHERE conditions (stubs/, see README).
 */
public class Where<T> {

    private final String head;

    private final Class<T> table;

    private final OperatorGroup conditionGroup = OperatorGroup.clause();

    private final List<String> arguments = new ArrayList<>();

    Where(String head, Class<T> table) {
        this.head = head;
        this.table = table;
    }

    /**
     * Adds conditions, joined by AND.
     */
    public Where<T> where(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            conditionGroup.and(condition);
        }
        return this;
    }

    public Where<T> and(SQLOperator condition) {
        return where(condition);
    }

    private String sql(String tail) {
        StringBuilder sql = new StringBuilder(head).append(" FROM ").append(FlowManager.getModelAdapter(table).getTableName());
        arguments.clear();
        if (!conditionGroup.isEmpty()) {
            sql.append(" WHERE ");
            conditionGroup.appendConditionToQuery(sql, arguments);
        }
        return sql.append(tail).toString();
    }

    private List<T> query(String tail) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        String sql = sql(tail);
        // Values are bound here as ? arguments, where DBFlow writes them into the SQL text.
        Cursor cursor = FlowManager.getWritableDatabase().getDatabase().rawQuery(sql, arguments.toArray(new String[0]));
        List<T> models = new ArrayList<>();
        try (FlowCursor rows = new FlowCursor(cursor)) {
            while (rows.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(rows, model);
                models.add(model);
            }
        }
        return models;
    }

    /**
     * The first row, or null.
     */
    public T querySingle() {
        List<T> models = query(" LIMIT 1");
        return models.isEmpty() ? null : models.get(0);
    }

    public List<T> queryList() {
        return query("");
    }

    /**
     * Runs the statement, a DELETE.
     */
    public void execute() {
        String sql = sql("");
        FlowManager.getWritableDatabase().getDatabase().execSQL(sql, arguments.toArray());
    }

    /**
     * True when the COUNT on the given database is above 0.
     */
    public boolean hasData(DatabaseWrapper wrapper) {
        SQLiteDatabase database = wrapper.getDatabase();
        String sql = sql("");
        return DatabaseUtils.longForQuery(database, sql, arguments.toArray(new String[0])) > 0;
    }
}
