package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Stand-in for the ORM's model base class (stubs/, see README): writes the model through the
 * model adapter registered for its class.
 */
public class BaseModel {

    /**
     * Saves the model: updates its row, or inserts it when it has none yet.
     */
    public boolean a() {
        return adapter().e(this);
    }

    /**
     * Deletes the model's row.
     */
    public boolean b() {
        return adapter().b(this);
    }

    /**
     * Updates the model's row.
     */
    public boolean d() {
        return adapter().f(this);
    }

    @SuppressWarnings("unchecked")
    private d<BaseModel> adapter() {
        return (d<BaseModel>) FlowManager.c(getClass());
    }
}
