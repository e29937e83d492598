/*
 * Wraps one unit of database work with its config and optional success and error callbacks, set up
 * through Builder and fixed once built. execute() only hands the transaction to the config's
 * transaction manager, while executeSync() does the work on the calling thread. It runs the
 * ITransaction inside a SQL transaction or straight on the writable database, then reports the
 * outcome through a main-looper Handler or, when asked, on the running thread.
 */
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowLog;

public final class Transaction {

    public interface Error {

        void onError(@NonNull Transaction transaction, @NonNull Throwable error);
    }

    public interface Success {

        void onSuccess(@NonNull Transaction transaction);
    }

    public static final class Builder {

        @NonNull
        final DatabaseDefinition databaseDefinition;
        final ITransaction transaction;

        Error errorCallback;

        Success successCallback;

        /**
         * Defaults to true, so the callback runs through DatabaseDefinition.executeTransaction
         * unless this is turned off.
         */
        boolean shouldRunInTransaction = true;

        String name;

        /**
         * Private, and no Builder method sets it, so it stays false and callbacks are posted to
         * the main thread.
         */
        private boolean runCallbacksOnSameThread;

        public Builder(@NonNull ITransaction transactionCallback,
                @NonNull DatabaseDefinition config) {
            this.transaction = transactionCallback;
            this.databaseDefinition = config;
        }

        @NonNull
        public Builder error(@Nullable Error errorCallback) {
            this.errorCallback = errorCallback;
            return this;
        }

        @NonNull
        public Builder success(@Nullable Success successCallback) {
            this.successCallback = successCallback;
            return this;
        }

        @NonNull
        public Transaction build() {
            return new Transaction(this);
        }
    }

    final DatabaseDefinition databaseDefinition;
    final Error errorCallback;
    final Success successCallback;
    final ITransaction transaction;

    final String name;

    final boolean shouldRunInTransaction;

    final boolean runCallbacksOnSameThread;

    /**
     * Static, so one Handler is shared by every Transaction and by ProcessModelTransaction's
     * progress posts.
     */
    private static Handler transactionHandler;

    static Handler getTransactionHandler() {
        if (transactionHandler == null) {
            transactionHandler = new Handler(Looper.getMainLooper());
        }
        return transactionHandler;
    }

    /**
     * Copies the builder's values once, so later changes to the builder do not reach this
     * transaction.
     */
    Transaction(Builder builder) {
        this.databaseDefinition = builder.databaseDefinition;
        this.errorCallback = builder.errorCallback;
        this.successCallback = builder.successCallback;
        this.transaction = builder.transaction;
        this.name = builder.name;
        this.shouldRunInTransaction = builder.shouldRunInTransaction;
        this.runCallbacksOnSameThread = builder.runCallbacksOnSameThread;
    }

    /**
     * Enqueues this transaction on the queue of its database config.
     */
    public void execute() {
        databaseDefinition.getTransactionManager().addTransaction(this);
    }

    /**
     * Executes the callback, inside a transaction unless that is turned off, and reports the result.
     */
    public void executeSync() {
        try {
            // executeTransaction commits only when the callback returns normally; otherwise
            // endTransaction rolls back its writes.
            if (shouldRunInTransaction) {
                databaseDefinition.executeTransaction(transaction);
            } else {
                transaction.execute(databaseDefinition.getWritableDatabase());
            }
            // Reached only after the callback, and any commit, finished without throwing.
            if (successCallback != null) {
                if(runCallbacksOnSameThread) {
                    successCallback.onSuccess(this);
                } else {
                    // Posted, so onSuccess runs on the main thread after executeSync has already
                    // returned.
                    getTransactionHandler().post(new TransactionSuccessRunnable(this));
                }
            }
        } catch (Throwable t) {
            // Catches Throwable, so Errors from the callback are logged and reported too.
            FlowLog.logError(t);

            if (errorCallback != null) {
                if(runCallbacksOnSameThread) {
                    errorCallback.onError(this, t);
                } else {
                    getTransactionHandler().post(new TransactionErrorRunnable(this, t));
                }
            } else {
                // Without an error callback the failure is rethrown on the thread running
                // executeSync(). On the DefaultTransactionQueue thread, that ends its loop.
                throw new RuntimeException("An exception occurred while executing a transaction", t);
            }
        }
    }
}
