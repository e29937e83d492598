package com.raizlabs.android.dbflow.structure.a.a;

import androidx.annotation.NonNull;

public interface d {

    /**
     * b implements this by starting its thread if it is not already alive.
     */
    void a();

    void a(@NonNull i transaction);

}
