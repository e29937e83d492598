package com.raizlabs.android.dbflow.structure.a;

/**
 * Stand-in for the ORM's open helper delegate (stubs/, see README): the callbacks of {@link c};
 * the app keeps no backup database, so there is nothing to restore.
 */
public class e extends c {

    public e(f helperListener, com.raizlabs.android.dbflow.config.c databaseConfig, l backupHelper) {
        super(databaseConfig);
    }

    /**
     * The file name of the backup database.
     */
    public static String a(com.raizlabs.android.dbflow.config.c databaseConfig) {
        return "temp-" + databaseConfig.e();
    }

    /**
     * Restores from the backup: none is kept.
     */
    public void c() {
    }
}
