package com.raizlabs.android.dbflow.structure.a.a;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.config.FlowLog;

/**
 * A transaction: a callback plus optional success and error callbacks, enqueued on its database
 * config's queue.
 */
public final class i {

    public interface b {

        void a(@NonNull i transaction, @NonNull Throwable error);
    }

    public interface c {

        void a(@NonNull i transaction);
    }

    public static final class a_2 {

        @NonNull
        final com.raizlabs.android.dbflow.config.c b;
        final com.raizlabs.android.dbflow.structure.a.a.c a;

        b c;

        c d;

        /**
         * Defaults to true, so the callback runs through e.b(d) unless this is turned off.
         */
        boolean f = true;

        String e;

        /**
         * Defaults to false, so success and error callbacks are posted to the main thread unless
         * this is turned on.
         */
        private boolean g;

        public a_2(@NonNull com.raizlabs.android.dbflow.structure.a.a.c transactionCallback,
                @NonNull com.raizlabs.android.dbflow.config.c config) {
            this.a = transactionCallback;
            this.b = config;
        }

        @NonNull
        public a_2 a(@Nullable b errorCallback) {
            this.c = errorCallback;
            return this;
        }

        @NonNull
        public a_2 a(@Nullable c successCallback) {
            this.d = successCallback;
            return this;
        }

        @NonNull
        public i a() {
            return new i(this);
        }
    }

    final com.raizlabs.android.dbflow.config.c e;
    final b b;
    final c c;
    final com.raizlabs.android.dbflow.structure.a.a.c d;

    final String f;

    final boolean g;

    final boolean h;

    private static Handler a;

    /**
     * Created on first use and bound to the main looper, so anything posted through it runs on the
     * UI thread.
     */
    static Handler c() {
        if (a == null) {
            a = new Handler(Looper.getMainLooper());
        }
        return a;
    }

    i(a_2 builder) {
        this.e = builder.b;
        this.b = builder.c;
        this.c = builder.d;
        this.d = builder.a;
        this.f = builder.e;
        this.g = builder.f;
        this.h = builder.g;
    }

    /**
     * Enqueues this transaction on the queue of its database config.
     */
    public void a() {
        e.m().a(this);
    }

    /**
     * Executes the callback, inside a transaction unless that is turned off, and reports the result.
     */
    public void b() {
        try {
            if (g) {
                e.b(d);
            } else {
                d.a(e.n());
            }
            if (c != null) {
                if(h) {
                    c.a(this);
                } else {
                    c().post(new g(this));
                }
            }
        } catch (Throwable t) {
            FlowLog.a(t);

            if (b != null) {
                if(h) {
                    b.a(this, t);
                } else {
                    c().post(new h(this, t));
                }
            } else {
                // Without an error callback the failure is rethrown on the thread running b(). On
                // queue thread b, that ends its loop.
                throw new RuntimeException("An exception occurred while executing a transaction", t);
            }
        }
    }
}
