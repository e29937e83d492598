package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Stand-in for the ORM's entry point (stubs/, see README). init opens the app's one database,
 * whose definition is the class named by {@link #DATABASE_DEFINITION}; the other calls hand out
 * the application context, the database and the model adapter of a model class.
 */
public final class FlowManager {

    /**
     * The app's database definition, a subclass of {@link DatabaseDefinition}.
     */
    static final String DATABASE_DEFINITION = "app.data.table.DbTableHolder";

    private static Context context;

    private static DatabaseDefinition database;

    private FlowManager() {
    }

    /**
     * Opens the database, creating its tables or running its migrations as its version asks.
     */
    public static void init(FlowConfig config) {
        context = config.context;
        try {
            database = (DatabaseDefinition) Class.forName(DATABASE_DEFINITION).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The database definition can't be created", e);
        }
        database.getWritableDatabase();
    }

    public static Context getContext() {
        return context;
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) database.getModelAdapter(modelClass);
        if (adapter == null) {
            throw new IllegalArgumentException("No model adapter for " + modelClass.getName());
        }
        return adapter;
    }

    /**
     * The writable database of the app.
     */
    public static DatabaseWrapper getWritableDatabase() {
        return database.getWritableDatabase();
    }
}
