package com.raizlabs.android.dbflow.structure.database;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

/**
 * Stand-in for the ORM's open helper delegate (stubs/, see README): the callbacks of
 * {@link BaseDatabaseHelper}; the app keeps no backup database, so there is nothing to restore.
 */
public class DatabaseHelperDelegate extends BaseDatabaseHelper {

    public DatabaseHelperDelegate(DatabaseHelperListener helperListener, DatabaseDefinition databaseConfig,
                                  OpenHelper backupHelper) {
        super(databaseConfig);
    }

    /**
     * The file name of the backup database.
     */
    public static String getTempDbFileName(DatabaseDefinition databaseConfig) {
        return "temp-" + databaseConfig.getDatabaseFileName();
    }

    /**
     * Restores from the backup: none is kept.
     */
    public void performRestoreFromBackup() {
    }
}
