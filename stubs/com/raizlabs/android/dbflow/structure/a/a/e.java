package com.raizlabs.android.dbflow.structure.a.a;

/**
 * Stand-in (stubs/, see README): reports one model's progress of {@link f} on the main thread.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
class e implements Runnable {

    private final f transaction;
    private final long current;
    private final long total;
    private final Object model;

    e(f transaction, long current, long total, Object model) {
        this.transaction = transaction;
        this.current = current;
        this.total = total;
        this.model = model;
    }

    @Override
    public void run() {
        transaction.a.a(current, total, model);
    }
}
