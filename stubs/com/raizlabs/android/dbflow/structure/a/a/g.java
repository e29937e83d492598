package com.raizlabs.android.dbflow.structure.a.a;

/**
 * Stand-in (stubs/, see README): reports a transaction's success on the main thread.
 */
class g implements Runnable {

    private final i transaction;

    g(i transaction) {
        this.transaction = transaction;
    }

    @Override
    public void run() {
        transaction.c.a(transaction);
    }
}
