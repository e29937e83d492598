package com.raizlabs.android.dbflow.structure.database.transaction;

import androidx.annotation.NonNull;

public interface ITransactionQueue {

    /**
     * DefaultTransactionQueue implements this by starting its thread if it is not already alive.
     */
    void startIfNotAlive();

    void add(@NonNull Transaction transaction);

}
