package com.raizlabs.android.dbflow.structure.a.a;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.config.FlowLog;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Single background thread that runs queued transactions one at a time, in the order they arrive.
 */
public class b extends Thread implements d {

    private boolean b = false;
    private final LinkedBlockingQueue<i> a;


    public b(String name) {
        super(name);
        a = new LinkedBlockingQueue<>();
    }

    @Override
    public void a() {
        // Synchronized so two callers cannot both see the thread as not alive and both call start.
        // A thread that has already ended throws here, and the error is only logged.
        synchronized (this) {
            if(!isAlive()) {
                try {
                    start();
                } catch (IllegalThreadStateException e) {
                    FlowLog.a(FlowLog.Level.E, e);
                }
            }
        }
    }

    @Override
    public void a(@NonNull i transaction) {
        //only enqueue a like transaction once.
        synchronized (a) {
            // i does not override equals, so this skips only the very same instance when it is
            // already waiting.
            if (!a.contains(transaction)) {
                a.add(transaction);
            }
        }
    }

    @Override
    public void run() {
        // Gives this thread a Looper, so Handlers can be created on it.
        Looper.prepare();
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        i transaction;
        while (true) {
            try {
                // blocks until a transaction is available; on interrupt, quit and
                // clear the queue if quitting was requested.
                transaction = a.take();
            } catch (InterruptedException e) {
                synchronized (this) {
                    if (b) {
                        synchronized (a) {
                            a.clear();
                        }
                        return;
                    }
                }
                // An interrupt without a quit request is ignored, and the loop waits again.
                continue;
            }

            // may receive a quit signal to quit without executing transactions
            if(!b) {
                transaction.b();
            }
        }
    }
}
