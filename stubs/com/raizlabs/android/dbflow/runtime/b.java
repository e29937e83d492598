package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.structure.a.a.d;
import com.raizlabs.android.dbflow.structure.a.a.i;

/**
 * Stand-in for the ORM's transaction manager (stubs/, see README): owns a database's queue and
 * starts its thread.
 */
public class b {

    private final d queue;

    public b(d queue, com.raizlabs.android.dbflow.config.c databaseConfig) {
        this.queue = queue;
        queue.a();
    }

    public void a(i transaction) {
        queue.a(transaction);
    }
}
