package com.raizlabs.android.dbflow.sql.saveable;

import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Stand-in for the ORM's saver of an AUTOINCREMENT table (stubs/, see README): inserts without the
 * id and writes the id the database gave back into the model.
 */
public class AutoIncrementModelSaver<T> extends ModelSaver<T> {

    @Override
    public long insert(T model, ModelAdapter<T> adapter, DatabaseWrapper wrapper) {
        SQLiteStatement statement = wrapper.getDatabase().compileStatement(adapter.getInsertStatementQuery());
        try {
            adapter.bindToInsertStatement(new DatabaseStatement(statement), model, 0);
            long id = statement.executeInsert();
            if (id > -1) {
                adapter.updateAutoIncrement(model, id);
            }
            return id;
        } finally {
            statement.close();
        }
    }
}
