package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransactionQueue;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

/**
 * Stand-in for the ORM's transaction manager (stubs/, see README): owns a database's queue and
 * starts its thread.
 */
public class BaseTransactionManager {

    private final ITransactionQueue queue;

    public BaseTransactionManager(ITransactionQueue queue, DatabaseDefinition databaseConfig) {
        this.queue = queue;
        queue.startIfNotAlive();
    }

    public void addTransaction(Transaction transaction) {
        queue.add(transaction);
    }
}
