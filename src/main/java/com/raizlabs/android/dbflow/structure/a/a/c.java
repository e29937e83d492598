package com.raizlabs.android.dbflow.structure.a.a;

public interface c {

    /**
     * Receives the database wrapper that a transaction runs against.
     */
    void a(com.raizlabs.android.dbflow.structure.a.i wrapper);
}
