package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.d;

/**
 * Stand-in for the ORM's entry point (stubs/, see README). init opens the app's one database,
 * whose definition is the class named by {@link #DATABASE_DEFINITION}; the other calls hand out
 * the application context, the database and the model adapter of a model class.
 */
public final class FlowManager {

    /**
     * The app's database definition, a subclass of {@link c}.
     */
    static final String DATABASE_DEFINITION = "app.data.table.DbTableHolder";

    private static Context context;

    private static c database;

    private FlowManager() {
    }

    /**
     * Opens the database, creating its tables or running its migrations as its version asks.
     */
    public static void init(FlowConfig config) {
        context = config.context;
        try {
            database = (c) Class.forName(DATABASE_DEFINITION).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The database definition can't be created", e);
        }
        database.n();
    }

    public static Context b() {
        return context;
    }

    @SuppressWarnings("unchecked")
    public static <T> d<T> c(Class<T> modelClass) {
        d<T> adapter = (d<T>) database.getModelAdapter(modelClass);
        if (adapter == null) {
            throw new IllegalArgumentException("No model adapter for " + modelClass.getName());
        }
        return adapter;
    }

    /**
     * The writable database of the app.
     */
    public static com.raizlabs.android.dbflow.structure.a.i getDatabase() {
        return database.n();
    }
}
