package com.raizlabs.android.dbflow.sql.c;

import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.structure.d;
import com.raizlabs.android.dbflow.structure.helper.g;
import com.raizlabs.android.dbflow.structure.helper.i;

/**
 * Stand-in for the ORM's saver of an AUTOINCREMENT table (stubs/, see README): inserts without the
 * id and writes the id the database gave back into the model.
 */
public class a_2<T> extends c<T> {

    @Override
    public long b(T model, d<T> adapter, i wrapper) {
        SQLiteStatement statement = wrapper.d().compileStatement(adapter.s());
        try {
            adapter.a(new g(statement), model, 0);
            long id = statement.executeInsert();
            if (id > -1) {
                adapter.a(model, id);
            }
            return id;
        } finally {
            statement.close();
        }
    }
}
