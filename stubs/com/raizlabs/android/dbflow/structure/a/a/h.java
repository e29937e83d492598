package com.raizlabs.android.dbflow.structure.a.a;

/**
 * Stand-in (stubs/, see README): reports a transaction's error on the main thread.
 */
class h implements Runnable {

    private final i transaction;
    private final Throwable error;

    h(i transaction, Throwable error) {
        this.transaction = transaction;
        this.error = error;
    }

    @Override
    public void run() {
        transaction.b.a(transaction, error);
    }
}
