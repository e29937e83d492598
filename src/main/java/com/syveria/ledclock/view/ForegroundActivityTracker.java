/*
 * Base lifecycle callbacks that count started activities and call onAllActivitiesStopped when the
 * count drops to zero. A start adds one and a stop subtracts one. With two activities started and
 * one stopped the count is 1 and nothing fires; the second stop brings it to 0 and the subclass is
 * notified. Pause and save-state callbacks do nothing.
 */
package com.syveria.ledclock.view;

import android.annotation.SuppressLint;
import android.util.Log;

@SuppressLint("NewApi")
public abstract class ForegroundActivityTracker implements android.app.Application.ActivityLifecycleCallbacks {

    /**
     * Activities started and not yet stopped; a subclass that overrides onActivityStarted must
     * call super or this never rises.
     */
    private int startedActivityCount = 0;
    private boolean changingConfigurations;

    public ForegroundActivityTracker()
    {

    }

    public abstract void onAllActivitiesStopped();

    /** Call this when the final activity is stopped. */
    void notifyAllActivitiesStopped()
    {
        Log.i("application", "mForegroundActivities == 0");
        onAllActivitiesStopped();
    }

    @Override public void onActivityPaused(android.app.Activity activity)
    {
    }

    @Override public void onActivitySaveInstanceState(android.app.Activity activity, android.os.Bundle outState)
    {
    }

    @Override public void onActivityStarted(android.app.Activity activity)
    {
        startedActivityCount++;
    }

    @Override public void onActivityStopped(android.app.Activity activity)
    {
        startedActivityCount--;
        if (startedActivityCount == 0)
            notifyAllActivitiesStopped();
        changingConfigurations = activity.isChangingConfigurations();
    }
}
