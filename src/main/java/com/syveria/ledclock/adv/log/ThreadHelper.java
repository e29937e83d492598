/*
 * Holds process-wide threading helpers that are created when the class first loads. These are a
 * Handler on the main looper, which BleAdvertiser uses to post scan tasks, a worker HandlerThread
 * with its own Handler, and a cached pool with a single-thread executor.
 */
package com.syveria.ledclock.adv.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadHelper {

     private static Handler mainHandler = new Handler(Looper.getMainLooper());
     private static Handler workHandler = null;
     private static Looper workLooper = null;

    static
    {

        // The executor fields are declared below this block without initializers, so the values
        // set here stay; giving those declarations initializers would overwrite them.
        cachedExecutor = Executors.newCachedThreadPool();
        singleExecutor = Executors.newSingleThreadExecutor();
        HandlerThread workerThread = new HandlerThread("workThread");
        workerThread.start();
        workLooper = workerThread.getLooper();
        workHandler = new Handler(workLooper);
    }


    public static Handler getMainHandler(){ return mainHandler; }

    public static void postToMain(Runnable r){ mainHandler.post(r); }

    private static ExecutorService cachedExecutor;
    private static ExecutorService singleExecutor;

}
