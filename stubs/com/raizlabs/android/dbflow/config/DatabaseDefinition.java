package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.runtime.BaseTransactionManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowSQLiteOpenHelper;
import com.raizlabs.android.dbflow.structure.database.transaction.DefaultTransactionManager;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the ORM's database definition (stubs/, see README): a subclass names the file and
 * version and registers its model adapters and migrations; this class opens the database through
 * the open helper {@link FlowSQLiteOpenHelper} and runs transactions on it.
 */
public abstract class DatabaseDefinition {

    private final Map<Class<?>, ModelAdapter<?>> modelAdapters = new LinkedHashMap<>();

    private final TreeMap<Integer, List<AlterTableMigration<?>>> migrations = new TreeMap<>();

    private FlowSQLiteOpenHelper openHelper;

    private BaseTransactionManager transactionManager;

    /**
     * True for a database kept in memory only.
     */
    public boolean isInMemory() {
        return false;
    }

    /**
     * The database's file name.
     */
    public abstract String getDatabaseFileName();

    /**
     * The database's version.
     */
    public abstract int getDatabaseVersion();

    /**
     * True when a second, backup helper is wanted.
     */
    public boolean backupEnabled() {
        return false;
    }

    protected void addModelAdapter(ModelAdapter<?> adapter) {
        modelAdapters.put(adapter.getModelClass(), adapter);
    }

    protected void addMigration(int version, AlterTableMigration<?> migration) {
        List<AlterTableMigration<?>> list = migrations.get(version);
        if (list == null) {
            list = new ArrayList<>();
            migrations.put(version, list);
        }
        list.add(migration);
    }

    public ModelAdapter<?> getModelAdapter(Class<?> modelClass) {
        return modelAdapters.get(modelClass);
    }

    public Collection<ModelAdapter<?>> getModelAdapters() {
        return modelAdapters.values();
    }

    /**
     * The migrations of the versions above oldVersion up to newVersion, in version order.
     */
    public List<AlterTableMigration<?>> getMigrations(int oldVersion, int newVersion) {
        List<AlterTableMigration<?>> list = new ArrayList<>();
        for (List<AlterTableMigration<?>> each : migrations.subMap(oldVersion, false, newVersion, true).values()) {
            list.addAll(each);
        }
        return list;
    }

    public synchronized BaseTransactionManager getTransactionManager() {
        if (transactionManager == null) {
            transactionManager = new DefaultTransactionManager(this);
        }
        return transactionManager;
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (openHelper == null) {
            openHelper = new FlowSQLiteOpenHelper(this, null);
        }
        return openHelper.getDatabase();
    }

    /**
     * Runs the callback inside one SQL transaction, committed when it returns normally.
     */
    public void executeTransaction(ITransaction callback) {
        DatabaseWrapper wrapper = getWritableDatabase();
        SQLiteDatabase database = wrapper.getDatabase();
        database.beginTransaction();
        try {
            callback.execute(wrapper);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
