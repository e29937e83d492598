package com.raizlabs.android.dbflow.structure.database.transaction;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.runtime.BaseTransactionManager;

public class DefaultTransactionManager extends BaseTransactionManager {

    public DefaultTransactionManager(@NonNull DatabaseDefinition databaseConfig) {
        // Each instance creates its own queue thread, which starts only when its startIfNotAlive()
        // is called.
        super(new DefaultTransactionQueue("DBFlow Transaction Queue"), databaseConfig);
    }
}
