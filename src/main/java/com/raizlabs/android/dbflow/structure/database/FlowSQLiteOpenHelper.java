package com.raizlabs.android.dbflow.structure.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Open helper that wraps each database it receives and forwards every lifecycle callback to the
 * DatabaseHelperDelegate built in the constructor.
 */
public class FlowSQLiteOpenHelper extends SQLiteOpenHelper implements OpenHelper {

    private DatabaseHelperDelegate databaseHelperDelegate;
    private AndroidDatabase androidDatabase;

    public FlowSQLiteOpenHelper(@NonNull DatabaseDefinition databaseConfig, @NonNull final DatabaseHelperListener helperListener) {
        // When databaseConfig.isInMemory() is true the name is null, so the platform opens an
        // in-memory database instead of a file.
        super(FlowManager.getContext(), databaseConfig.isInMemory() ? null : databaseConfig.getDatabaseFileName(), null,
                databaseConfig.getDatabaseVersion());

        BackupHelper wrapperHelper = null;
        // The second helper exists only when databaseConfig.backupEnabled() is true; otherwise the
        // delegate receives null for it.
        if (databaseConfig.backupEnabled()) {
            // The second helper uses the name from DatabaseHelperDelegate.getTempDbFileName and the
            // same version as this helper.
            wrapperHelper = new BackupHelper(FlowManager.getContext(), DatabaseHelperDelegate.getTempDbFileName(databaseConfig),
                    databaseConfig.getDatabaseVersion(), databaseConfig);
        }
        databaseHelperDelegate = new DatabaseHelperDelegate(helperListener, databaseConfig, wrapperHelper);
    }

    @Override
    public void performRestoreFromBackup() {
        databaseHelperDelegate.performRestoreFromBackup();
    }

    @NonNull
    @Override
    public DatabaseWrapper getDatabase() {
        // reuse the wrapper while its database is still open
        if(androidDatabase == null || !androidDatabase.getDatabase().isOpen()) {
          // getWritableDatabase can create or upgrade the database, so onCreate or onUpgrade may
          // run before this returns. The cached wrapper is replaced only after its database has
          // closed.
          androidDatabase = AndroidDatabase.from(getWritableDatabase());
        }
        return androidDatabase;
    }

    @Override
    public void onCreate(@NonNull SQLiteDatabase db) {
        // Each lifecycle callback wraps the raw database again; the wrapper cached for getDatabase()
        // is not used here.
        databaseHelperDelegate.onCreate(AndroidDatabase.from(db));
    }

    @Override
    public void onDowngrade(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {
        databaseHelperDelegate.onDowngrade(AndroidDatabase.from(db), oldVersion, newVersion);
    }

    @Override
    public void onOpen(@NonNull SQLiteDatabase db) {
        databaseHelperDelegate.onOpen(AndroidDatabase.from(db));
    }

    @Override
    public void onUpgrade(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {
        databaseHelperDelegate.onUpgrade(AndroidDatabase.from(db), oldVersion, newVersion);
    }

    /**
     * Description: Secondary helper, created when the config asks for it, that wraps each
     * {@link android.database.sqlite.SQLiteDatabase} it receives and passes it on to {@link BaseDatabaseHelper}.
     */
    private class BackupHelper extends SQLiteOpenHelper implements OpenHelper {

        private final BaseDatabaseHelper baseDatabaseHelper;
        private AndroidDatabase androidDatabase;

        /**
         * Builds its own BaseDatabaseHelper from the same config, so its callbacks go there rather
         * than to the outer helper's delegate.
         */
        public BackupHelper(Context context, String name, int version, DatabaseDefinition databaseConfig) {
            super(context, name, null, version);
            baseDatabaseHelper = new BaseDatabaseHelper(databaseConfig);
        }

        @Override
        public void performRestoreFromBackup() {
            // no-op
        }

        @NonNull
        @Override
        public DatabaseWrapper getDatabase() {
            // Unlike the outer helper, this keeps its first wrapper even after that database
            // closes.
            if (androidDatabase == null) {
                androidDatabase = AndroidDatabase.from(getWritableDatabase());
            }
            return androidDatabase;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            baseDatabaseHelper.onCreate(AndroidDatabase.from(db));
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            baseDatabaseHelper.onDowngrade(AndroidDatabase.from(db), oldVersion, newVersion);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            baseDatabaseHelper.onOpen(AndroidDatabase.from(db));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            baseDatabaseHelper.onUpgrade(AndroidDatabase.from(db), oldVersion, newVersion);
        }
    }
}
