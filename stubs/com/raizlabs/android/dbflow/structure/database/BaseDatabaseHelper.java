package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Stand-in for the ORM's base open helper callbacks (stubs/, see README): creates the tables of
 * the database's model adapters and runs the migrations of the versions an upgrade crosses.
 */
public class BaseDatabaseHelper {

    private final DatabaseDefinition databaseConfig;

    public BaseDatabaseHelper(DatabaseDefinition databaseConfig) {
        this.databaseConfig = databaseConfig;
    }

    /**
     * Creates every table.
     */
    public void onCreate(DatabaseWrapper wrapper) {
        SQLiteDatabase database = wrapper.getDatabase();
        for (ModelAdapter<?> adapter : databaseConfig.getModelAdapters()) {
            database.execSQL(adapter.getCreationQuery());
        }
    }

    /**
     * Creates the tables that are missing, then migrates the others.
     */
    public void onUpgrade(DatabaseWrapper wrapper, int oldVersion, int newVersion) {
        onCreate(wrapper);
        for (AlterTableMigration<?> migration : databaseConfig.getMigrations(oldVersion, newVersion)) {
            migration.migrate(wrapper);
        }
    }

    /**
     * Keeps the rows, creating the tables that are missing.
     */
    public void onDowngrade(DatabaseWrapper wrapper, int oldVersion, int newVersion) {
        onCreate(wrapper);
    }

    public void onOpen(DatabaseWrapper wrapper) {
    }
}
