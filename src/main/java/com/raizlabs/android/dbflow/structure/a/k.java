package com.raizlabs.android.dbflow.structure.a;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Open helper that wraps each database it receives and forwards every lifecycle callback to the e
 * built in the constructor.
 */
public class k extends SQLiteOpenHelper implements l {

    private e a;
    private com.raizlabs.android.dbflow.structure.a.a_2 b;

    public k(@NonNull com.raizlabs.android.dbflow.config.c databaseConfig, @NonNull final f helperListener) {
        // When databaseConfig.p() is true the name is null, so the platform opens an in-memory
        // database instead of a file.
        super(FlowManager.b(), databaseConfig.p() ? null : databaseConfig.e(), null,
                databaseConfig.g());

        a_2 wrapperHelper = null;
        // The second helper exists only when databaseConfig.b() is true; otherwise e receives null
        // for it.
        if (databaseConfig.b()) {
            // The second helper uses the name from e.a(databaseConfig) and the same version as
            // this helper.
            wrapperHelper = new a_2(FlowManager.b(), e.a(databaseConfig),
                    databaseConfig.g(), databaseConfig);
        }
        a = new e(helperListener, databaseConfig, wrapperHelper);
    }

    @Override
    public void a() {
        a.c();
    }

    @NonNull
    @Override
    public i b() {
        // reuse the wrapper while its database is still open
        if(b == null || !b.d().isOpen()) {
          // getWritableDatabase can create or upgrade the database, so onCreate or onUpgrade may
          // run before this returns. The cached wrapper is replaced only after its database has
          // closed.
          b = com.raizlabs.android.dbflow.structure.a.a_2.a(getWritableDatabase());
        }
        return b;
    }

    @Override
    public void onCreate(@NonNull SQLiteDatabase db) {
        // Each lifecycle callback wraps the raw database again; the wrapper cached for b() is not
        // used here.
        a.d(com.raizlabs.android.dbflow.structure.a.a_2.a(db));
    }

    @Override
    public void onDowngrade(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {
        a.b(com.raizlabs.android.dbflow.structure.a.a_2.a(db), oldVersion, newVersion);
    }

    @Override
    public void onOpen(@NonNull SQLiteDatabase db) {
        a.e(com.raizlabs.android.dbflow.structure.a.a_2.a(db));
    }

    @Override
    public void onUpgrade(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {
        a.c(com.raizlabs.android.dbflow.structure.a.a_2.a(db), oldVersion, newVersion);
    }

    /**
     * Description: Secondary helper, created when the config asks for it, that wraps each
     * {@link android.database.sqlite.SQLiteDatabase} it receives and passes it on to {@link c}.
     */
    private class a_2 extends SQLiteOpenHelper implements l {

        private final c b;
        private com.raizlabs.android.dbflow.structure.a.a_2 a;

        /**
         * Builds its own c from the same config, so its callbacks go there rather than to the
         * outer helper's e.
         */
        public a_2(Context context, String name, int version, com.raizlabs.android.dbflow.config.c databaseConfig) {
            super(context, name, null, version);
            b = new c(databaseConfig);
        }

        @Override
        public void a() {
            // no-op
        }

        @NonNull
        @Override
        public i b() {
            // Unlike the outer helper, this keeps its first wrapper even after that database
            // closes.
            if (a == null) {
                a = com.raizlabs.android.dbflow.structure.a.a_2.a(getWritableDatabase());
            }
            return a;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            b.d(com.raizlabs.android.dbflow.structure.a.a_2.a(db));
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            b.b(com.raizlabs.android.dbflow.structure.a.a_2.a(db), oldVersion, newVersion);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            b.e(com.raizlabs.android.dbflow.structure.a.a_2.a(db));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            b.c(com.raizlabs.android.dbflow.structure.a.a_2.a(db), oldVersion, newVersion);
        }
    }
}
