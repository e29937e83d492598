package com.raizlabs.android.dbflow.structure.a;

import androidx.annotation.NonNull;

/**
 * Description: Gives access to a wrapped database so that {@link k} and its helper can be
 * handled the same way.
 */
public interface l {

    /**
     * k's inner helper does nothing here.
     */
    void a();

    @NonNull
    i b();
}
