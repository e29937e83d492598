package com.raizlabs.android.dbflow.sql.c;

import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.structure.d;
import com.raizlabs.android.dbflow.structure.helper.g;
import com.raizlabs.android.dbflow.structure.helper.i;

/**
 * Stand-in for the ORM's model saver (stubs/, see README): runs a model adapter's statements.
 */
public class c<T> {

    /**
     * Saves: updates the model's row, or inserts it when it has none.
     */
    public synchronized boolean a(T model, d<T> adapter, i wrapper) {
        return adapter.a(model, wrapper) ? c(model, adapter, wrapper) : b(model, adapter, wrapper) > -1;
    }

    /**
     * Inserts with all columns; gives the new row id, or -1.
     */
    public long b(T model, d<T> adapter, i wrapper) {
        SQLiteStatement statement = wrapper.d().compileStatement(adapter.n());
        try {
            adapter.d(new g(statement), model);
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    public boolean c(T model, d<T> adapter, i wrapper) {
        return updateOrDelete(wrapper, adapter.w(), statement -> adapter.b(statement, model));
    }

    public boolean d(T model, d<T> adapter, i wrapper) {
        return updateOrDelete(wrapper, adapter.q(), statement -> adapter.a(statement, model));
    }

    /**
     * Runs an UPDATE or DELETE with the values the binder binds; true when a row changed.
     */
    private static boolean updateOrDelete(i wrapper, String sql, Binder binder) {
        SQLiteStatement statement = wrapper.d().compileStatement(sql);
        try {
            binder.bind(new g(statement));
            return statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
    }

    private interface Binder {
        void bind(g statement);
    }
}
