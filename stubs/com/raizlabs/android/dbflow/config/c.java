package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.structure.a.k;
import com.raizlabs.android.dbflow.structure.d;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the ORM's database definition (stubs/, see README): a subclass names the file and
 * version and registers its model adapters and migrations; this class opens the database through
 * the open helper {@link k} and runs transactions on it.
 */
public abstract class c {

    private final Map<Class<?>, d<?>> modelAdapters = new LinkedHashMap<>();

    private final TreeMap<Integer, List<AlterTableMigration<?>>> migrations = new TreeMap<>();

    private k openHelper;

    private com.raizlabs.android.dbflow.runtime.b transactionManager;

    /**
     * True for a database kept in memory only.
     */
    public boolean p() {
        return false;
    }

    /**
     * The database's file name.
     */
    public abstract String e();

    /**
     * The database's version.
     */
    public abstract int g();

    /**
     * True when a second, backup helper is wanted.
     */
    public boolean b() {
        return false;
    }

    protected void addModelAdapter(d<?> adapter) {
        modelAdapters.put(adapter.e(), adapter);
    }

    protected void addMigration(int version, AlterTableMigration<?> migration) {
        List<AlterTableMigration<?>> list = migrations.get(version);
        if (list == null) {
            list = new ArrayList<>();
            migrations.put(version, list);
        }
        list.add(migration);
    }

    public d<?> getModelAdapter(Class<?> modelClass) {
        return modelAdapters.get(modelClass);
    }

    public Collection<d<?>> getModelAdapters() {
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

    public synchronized com.raizlabs.android.dbflow.runtime.b m() {
        if (transactionManager == null) {
            transactionManager = new com.raizlabs.android.dbflow.structure.a.a.a_2(this);
        }
        return transactionManager;
    }

    public synchronized com.raizlabs.android.dbflow.structure.a.i n() {
        if (openHelper == null) {
            openHelper = new k(this, null);
        }
        return openHelper.b();
    }

    /**
     * Runs the callback inside one SQL transaction, committed when it returns normally.
     */
    public void b(com.raizlabs.android.dbflow.structure.a.a.c callback) {
        com.raizlabs.android.dbflow.structure.a.i wrapper = n();
        SQLiteDatabase database = wrapper.d();
        database.beginTransaction();
        try {
            callback.a(wrapper);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
