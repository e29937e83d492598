package com.raizlabs.android.dbflow.structure.database.transaction;

/**
 * Stand-in (stubs/, see README): reports a transaction's success on the main thread.
 */
class TransactionSuccessRunnable implements Runnable {

    private final Transaction transaction;

    TransactionSuccessRunnable(Transaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void run() {
        transaction.successCallback.onSuccess(transaction);
    }
}
