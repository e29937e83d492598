package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.config.FlowLog;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Single background thread that runs queued transactions one at a time, in the order they arrive.
 */
public class DefaultTransactionQueue extends Thread implements ITransactionQueue {

    private boolean isQuitting = false;
    private final LinkedBlockingQueue<Transaction> queue;


    public DefaultTransactionQueue(String name) {
        super(name);
        queue = new LinkedBlockingQueue<>();
    }

    @Override
    public void startIfNotAlive() {
        // Synchronized so two callers cannot both see the thread as not alive and both call start.
        // A thread that has already ended throws here, and the error is only logged.
        synchronized (this) {
            if(!isAlive()) {
                try {
                    start();
                } catch (IllegalThreadStateException e) {
                    FlowLog.log(FlowLog.Level.E, e);
                }
            }
        }
    }

    @Override
    public void add(@NonNull Transaction transaction) {
        //only enqueue a like transaction once.
        synchronized (queue) {
            // Transaction does not override equals, so this skips only the very same instance when it is
            // already waiting.
            if (!queue.contains(transaction)) {
                queue.add(transaction);
            }
        }
    }

    @Override
    public void run() {
        // Gives this thread a Looper, so Handlers can be created on it.
        Looper.prepare();
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Transaction transaction;
        while (true) {
            try {
                // blocks until a transaction is available; on interrupt, quit and
                // clear the queue if quitting was requested.
                transaction = queue.take();
            } catch (InterruptedException e) {
                synchronized (this) {
                    if (isQuitting) {
                        synchronized (queue) {
                            queue.clear();
                        }
                        return;
                    }
                }
                // An interrupt without a quit request is ignored, and the loop waits again.
                continue;
            }

            // may receive a quit signal to quit without executing transactions
            if(!isQuitting) {
                transaction.executeSync();
            }
        }
    }
}
