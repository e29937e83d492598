package com.raizlabs.android.dbflow.structure.database.transaction;

/**
 * Stand-in (stubs/, see README): reports one model's progress of {@link ProcessModelTransaction}
 * on the main thread.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
class ModelProgressRunnable implements Runnable {

    private final ProcessModelTransaction transaction;
    private final long current;
    private final long total;
    private final Object model;

    ModelProgressRunnable(ProcessModelTransaction transaction, long current, long total, Object model) {
        this.transaction = transaction;
        this.current = current;
        this.total = total;
        this.model = model;
    }

    @Override
    public void run() {
        transaction.processListener.onModelProcessed(current, total, model);
    }
}
