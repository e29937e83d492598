package com.raizlabs.android.dbflow.config;

import android.util.Log;

/**
 * Stand-in for the ORM's logger (stubs/, see README): writes to the Android log.
 */
public final class FlowLog {

    private static final String TAG = "FlowLog";

    public enum Level {
        E
    }

    public static void log(Level level, Throwable throwable) {
        Log.e(TAG, level.name(), throwable);
    }

    public static void logError(Throwable throwable) {
        log(Level.E, throwable);
    }
}
