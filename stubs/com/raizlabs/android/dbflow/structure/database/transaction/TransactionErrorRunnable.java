package com.raizlabs.android.dbflow.structure.database.transaction;

/**
 * Stand-in (stubs/, see README): reports a transaction's error on the main thread.
 */
class TransactionErrorRunnable implements Runnable {

    private final Transaction transaction;
    private final Throwable error;

    TransactionErrorRunnable(Transaction transaction, Throwable error) {
        this.transaction = transaction;
        this.error = error;
    }

    @Override
    public void run() {
        transaction.errorCallback.onError(transaction, error);
    }
}
