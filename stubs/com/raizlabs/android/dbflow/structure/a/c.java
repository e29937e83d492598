package com.raizlabs.android.dbflow.structure.a;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.structure.d;

/**
 * Stand-in for the ORM's base open helper callbacks (stubs/, see README): creates the tables of
 * the database's model adapters and runs the migrations of the versions an upgrade crosses.
 */
public class c {

    private final com.raizlabs.android.dbflow.config.c databaseConfig;

    public c(com.raizlabs.android.dbflow.config.c databaseConfig) {
        this.databaseConfig = databaseConfig;
    }

    /**
     * onCreate: creates every table.
     */
    public void d(i wrapper) {
        SQLiteDatabase database = wrapper.d();
        for (d<?> adapter : databaseConfig.getModelAdapters()) {
            database.execSQL(adapter.o());
        }
    }

    /**
     * onUpgrade: creates the tables that are missing, then migrates the others.
     */
    public void c(i wrapper, int oldVersion, int newVersion) {
        d(wrapper);
        for (AlterTableMigration<?> migration : databaseConfig.getMigrations(oldVersion, newVersion)) {
            migration.migrate(wrapper);
        }
    }

    /**
     * onDowngrade: keeps the rows, creating the tables that are missing.
     */
    public void b(i wrapper, int oldVersion, int newVersion) {
        d(wrapper);
    }

    /**
     * onOpen.
     */
    public void e(i wrapper) {
    }
}
