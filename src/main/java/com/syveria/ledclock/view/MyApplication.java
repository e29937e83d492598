/*
 * Application class that holds a process-wide instance and a foreground flag. onCreate stores the
 * system-created object as the instance. Only in the main process does it then turn off debug
 * logging, start the database library and crash reporting, and register a lifecycle tracker that
 * receives this instance.
 */
package com.syveria.ledclock.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.syveria.ledclock.adv.log.LedLog;
import com.tencent.bugly.crashreport.CrashReport;

public class MyApplication extends Application {
    private static volatile MyApplication instance = new MyApplication();
    /**
     * 最顶层的Activity
     */
    private static Activity topActivity;

    /**
     * 应用是否在前台
     */
    private boolean appVisible = true;

    /**
     * 取得MyApplication的唯一实例
     */
    public static MyApplication getInstance() {
        // Double-checked creation; the volatile field keeps other threads from seeing a half-built
        // object. onCreate overwrites the instance, so callers get the system-created application
        // only after onCreate has run.
        if (instance == null) {
            synchronized (MyApplication.class) {
                if (instance == null) {
                    instance = new MyApplication();
                }
            }
        }

        return instance;
    }

    @SuppressLint("NewApi")
    public static final boolean isMainProcess(Context ctx) {
        String pckName = ctx.getPackageName();
        int pid = android.os.Process.myPid();

        String mainProcessName = null;

        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Finds this pid among the running processes. The main process is the one named exactly
        // like the package, while extra processes carry a suffix such as :remote.
        for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
            if (procInfo.pid == pid) {
                mainProcessName = procInfo.processName;
                break;
            }
        }
        Log.e("tag -pid=" + pid, "packageName:" + pckName + ", processName:" + mainProcessName);
        return pckName.equals(mainProcessName);
    }

    static void setTopActivity(Activity activity) {
        topActivity = activity;
    }

    public void setAppVisible(boolean appVisible) {
        this.appVisible = appVisible;
    }

    public boolean getAppVisible() {
        return appVisible;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Log.e("", "application onCreate");

        // Other processes stop here, so the database and crash reporting are set up only in the
        // main process.
        if (!isMainProcess(getApplicationContext())) {
            Log.e("", "child process appliction-- onCreate");
            return;
        }

        LedLog.setDebugEnabled(false);

        /// 数据库初始化
        FlowManager.init(new FlowConfig.Builder(getApplicationContext()).build());

        /// Bugly跟踪(异常信息搜集)
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);


        // 设置生命周期回调
        registerActivityLifecycleCallbacks(new AppForegroundActivityTracker(this));
    }

}
