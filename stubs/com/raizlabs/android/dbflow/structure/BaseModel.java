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
    public boolean save() {
        return adapter().save(this);
    }

    /**
     * Deletes the model's row.
     */
    public boolean delete() {
        return adapter().delete(this);
    }

    /**
     * Updates the model's row.
     */
    public boolean update() {
        return adapter().update(this);
    }

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> adapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }
}
