package com.raizlabs.android.dbflow.structure.a.a;

import androidx.annotation.NonNull;

public class a_2 extends com.raizlabs.android.dbflow.runtime.b {

    public a_2(@NonNull com.raizlabs.android.dbflow.config.c databaseConfig) {
        // Each instance creates its own queue thread, which starts only when its a() is called.
        super(new b("DBFlow Transaction Queue"), databaseConfig);
    }
}
