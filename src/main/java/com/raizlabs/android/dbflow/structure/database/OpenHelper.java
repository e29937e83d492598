package com.raizlabs.android.dbflow.structure.database;

import androidx.annotation.NonNull;

/**
 * Description: Gives access to a wrapped database so that {@link FlowSQLiteOpenHelper} and its
 * helper can be handled the same way.
 */
public interface OpenHelper {

    /**
     * FlowSQLiteOpenHelper's inner helper does nothing here.
     */
    void performRestoreFromBackup();

    @NonNull
    DatabaseWrapper getDatabase();
}
