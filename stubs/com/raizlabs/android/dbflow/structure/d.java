package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.n;
import com.raizlabs.android.dbflow.structure.helper.g;
import com.raizlabs.android.dbflow.structure.helper.i;
import com.raizlabs.android.dbflow.structure.helper.j;

import java.util.Collection;

/**
 * Stand-in for the ORM's model adapter (stubs/, see README). A generated subclass gives one
 * table's SQL, statement binders and row loader; the writes here run them through its saver.
 */
public abstract class d<T> {

    protected final com.raizlabs.android.dbflow.config.c databaseConfig;

    public d(com.raizlabs.android.dbflow.config.c databaseConfig) {
        this.databaseConfig = databaseConfig;
    }

    /** The quoted table name. */
    public abstract String a();

    /** CREATE TABLE. */
    public abstract String o();

    /** INSERT with the id column. */
    public abstract String n();

    /** INSERT without the id column. */
    public abstract String s();

    /** UPDATE by id. */
    public abstract String w();

    /** DELETE by id. */
    public abstract String q();

    /** Binds the id, for q(). */
    public abstract void a(g statement, T model);

    /** Binds the columns but the id from start + 1 on, for s(). */
    public abstract void a(g statement, T model, int start);

    /** Binds all columns, for n(). */
    public abstract void d(g statement, T model);

    /** Binds the columns and the id, for w(). */
    public abstract void b(g statement, T model);

    /** Loads a row into the model. */
    public abstract void a(j cursor, T model);

    public abstract Number c(T model);

    public abstract void a(T model, Number id);

    /** True when the model's row exists. */
    public abstract boolean a(T model, i wrapper);

    /** The condition that matches the model's row. */
    public abstract n a(T model);

    public abstract Class<T> e();

    /** A new, empty model. */
    public abstract T j();

    public abstract com.raizlabs.android.dbflow.sql.c.c<T> l();

    /** Deletes the model's row. */
    public boolean b(T model) {
        return l().d(model, this, FlowManager.getDatabase());
    }

    /** Saves the model: updates its row, or inserts it when it has none yet. */
    public boolean e(T model) {
        return l().a(model, this, FlowManager.getDatabase());
    }

    /** Updates the model's row. */
    public boolean f(T model) {
        return l().c(model, this, FlowManager.getDatabase());
    }

    public void a(Collection<T> models) {
        for (T model : models) {
            b(model);
        }
    }

    public void b(Collection<T> models) {
        for (T model : models) {
            e(model);
        }
    }

    public void c(Collection<T> models) {
        for (T model : models) {
            f(model);
        }
    }
}
