package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for the crash reporting SDK (stubs/, see README), whose client uploads to its vendor's
 * servers: it only records that reporting was set up.
 */
public class CrashReport {

    private static String appId;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
    }
}
