package com.raizlabs.android.dbflow.sql.saveable;

import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Stand-in for the ORM's model saver (stubs/, see README): runs a model adapter's statements.
 */
public class ModelSaver<T> {

    /**
     * Saves: updates the model's row, or inserts it when it has none.
     */
    public synchronized boolean save(T model, ModelAdapter<T> adapter, DatabaseWrapper wrapper) {
        return adapter.exists(model, wrapper) ? update(model, adapter, wrapper) : insert(model, adapter, wrapper) > -1;
    }

    /**
     * Inserts with all columns; gives the new row id, or -1.
     */
    public long insert(T model, ModelAdapter<T> adapter, DatabaseWrapper wrapper) {
        SQLiteStatement statement = wrapper.getDatabase().compileStatement(adapter.getCompiledStatementQuery());
        try {
            adapter.bindToStatement(new DatabaseStatement(statement), model);
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    public boolean update(T model, ModelAdapter<T> adapter, DatabaseWrapper wrapper) {
        return updateOrDelete(wrapper, adapter.getUpdateStatementQuery(), statement -> adapter.bindToUpdateStatement(statement, model));
    }

    public boolean delete(T model, ModelAdapter<T> adapter, DatabaseWrapper wrapper) {
        return updateOrDelete(wrapper, adapter.getDeleteStatementQuery(), statement -> adapter.bindToDeleteStatement(statement, model));
    }

    /**
     * Runs an UPDATE or DELETE with the values the binder binds; true when a row changed.
     */
    private static boolean updateOrDelete(DatabaseWrapper wrapper, String sql, Binder binder) {
        SQLiteStatement statement = wrapper.getDatabase().compileStatement(sql);
        try {
            binder.bind(new DatabaseStatement(statement));
            return statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
    }

    private interface Binder {
        void bind(DatabaseStatement statement);
    }
}
