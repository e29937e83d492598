package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Collection;

/**
 * Stand-in for the ORM's model adapter (stubs/, see README). A generated subclass gives one
 * table's SQL, statement binders and row loader; the writes here run them through its saver.
 */
public abstract class ModelAdapter<T> {

    protected final DatabaseDefinition databaseConfig;

    public ModelAdapter(DatabaseDefinition databaseConfig) {
        this.databaseConfig = databaseConfig;
    }

    /** The quoted table name. */
    public abstract String getTableName();

    /** CREATE TABLE. */
    public abstract String getCreationQuery();

    /** INSERT with the id column. */
    public abstract String getCompiledStatementQuery();

    /** INSERT without the id column. */
    public abstract String getInsertStatementQuery();

    /** UPDATE by id. */
    public abstract String getUpdateStatementQuery();

    /** DELETE by id. */
    public abstract String getDeleteStatementQuery();

    /** Binds the id, for getDeleteStatementQuery(). */
    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    /** Binds the columns but the id from start + 1 on, for getInsertStatementQuery(). */
    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    /** Binds all columns, for getCompiledStatementQuery(). */
    public abstract void bindToStatement(DatabaseStatement statement, T model);

    /** Binds the columns and the id, for getUpdateStatementQuery(). */
    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    /** Loads a row into the model. */
    public abstract void loadFromCursor(FlowCursor cursor, T model);

    public abstract Number getAutoIncrementingId(T model);

    public abstract void updateAutoIncrement(T model, Number id);

    /** True when the model's row exists. */
    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    /** The condition that matches the model's row. */
    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public abstract Class<T> getModelClass();

    /** A new, empty model. */
    public abstract T newInstance();

    public abstract ModelSaver<T> createSingleModelSaver();

    /** Deletes the model's row. */
    public boolean delete(T model) {
        return createSingleModelSaver().delete(model, this, FlowManager.getWritableDatabase());
    }

    /** Saves the model: updates its row, or inserts it when it has none yet. */
    public boolean save(T model) {
        return createSingleModelSaver().save(model, this, FlowManager.getWritableDatabase());
    }

    /** Updates the model's row. */
    public boolean update(T model) {
        return createSingleModelSaver().update(model, this, FlowManager.getWritableDatabase());
    }

    public void deleteAll(Collection<T> models) {
        for (T model : models) {
            delete(model);
        }
    }

    public void saveAll(Collection<T> models) {
        for (T model : models) {
            save(model);
        }
    }

    public void updateAll(Collection<T> models) {
        for (T model : models) {
            update(model);
        }
    }
}
