/*
 * Drives activities for Robolectric tests the way a user would and builds sample clock models.
 * start records every ActivityController it builds, and startNext, recreate and destroyAll work
 * from those records, so they only reach activities started through this same instance. Each step
 * that can post work idles the main looper before returning, so callers see the results of clicks,
 * drags and lifecycle changes at once. exitStatusOf and clock stand apart: one traps a process
 * exit, the other fills a DeviceModel with fixed values.
 */
package com.syveria.ledclock.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.syveria.ledclock.model.AlarmModel;
import com.syveria.ledclock.model.DeviceModel;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's hands on the screens: starting activities, tapping, dragging; every activity started
 * here is destroyed after the test, which stops its timers.
 */
public class ScreenTestSupport {

    public static final String MAC = "AA:BB:CC:DD:EE:01";

    /**
     * Every controller built by start, kept after destruction; recreate reuses an entry in place
     * rather than adding one.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    public <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // setup() takes the activity through create, start and resume to a visible state; idling
        // the looper afterwards runs the work those callbacks posted.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        controllers.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Starts the activity the last one started, as the system would.
     */
    public <T extends Activity> T startNext(Activity from, Class<T> activityClass) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started intent
        // can be consumed once; a null or a different target class fails the test and reports what
        // was found.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !activityClass.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + activityClass.getSimpleName() + " to start, got " + next);
        }
        return start(activityClass, next);
    }

    /**
     * Re-creates the activity, as a rotation does, and gives the new one.
     */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T recreate(T activity) {
        // Matches by identity against the tracked controllers; after recreate the controller holds
        // the new instance, which is what get() then returns.
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                controller.recreate();
                shadowOf(Looper.getMainLooper()).idle();
                return (T) controller.get();
            }
        }
        throw new AssertionError("not started here: " + activity);
    }

    public void destroyAll() {
        for (ActivityController<?> controller : controllers) {
            // Already-destroyed activities are skipped, so a test may call this and its teardown
            // may call it again.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the action, which is to end the process, and gives the status it exits with.
     */
    @SuppressWarnings("removal")
    public static int exitStatusOf(Runnable action) {
        // A SecurityException subtype is unchecked, so throwing it from checkExit unwinds out of
        // System.exit and the action to the catch below, carrying the status.
        class Exit extends SecurityException {
            final int status;

            Exit(int status) {
                this.status = status;
            }
        }
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission lets the action run unhindered under this manager and lets
            // the finally block put the previous manager back.
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }
        });
        try {
            action.run();
        } catch (Exit exit) {
            return exit.status;
        } finally {
            // Runs on both the exit path and the normal return, so later tests run under the
            // manager that was there before.
            System.setSecurityManager(previous);
        }
        // Reached only when the action returns without calling exit.
        throw new AssertionError("the app did not exit");
    }

    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the event is recycled after dispatch because
        // obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A finger put down at one point of the view, moved in steps to another and lifted.
     */
    public static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        // Ten evenly spaced moves: going from y 90 to 130, each step adds 4 and step 10 reaches
        // 130, before the up event at the end point.
        for (int step = 1; step <= 10; step++) {
            touch(view, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 10, fromY + (toY - fromY) * step / 10);
        }
        touch(view, MotionEvent.ACTION_UP, toX, toY);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A clock as the scan reports it, with its two alarms (three for productId 1).
     */
    public static DeviceModel clock(String mac, int productId) {
        DeviceModel model = new DeviceModel();
        model.setMac(mac);
        model.setClockName("Kitchen");
        model.productId = productId;
        model.setOnline(true);
        model.setHasTemperature(true);
        // 235 is the value the temperature tab test expects to see as 23.5°C.
        model.setTemperature(235);
        // productId 1 gets three alarms and every other id two; alarm 1 is on at 07:30, the rest
        // are off at 18:05, all with repeat 0000011.
        for (int index = 1; index <= (productId == 1 ? 3 : 2); index++) {
            AlarmModel alarm = new AlarmModel();
            alarm.setMac(mac);
            alarm.setIndex(index);
            alarm.setAlarmTime(index == 1 ? "07:30" : "18:05");
            alarm.setAlarmStat(index == 1);
            alarm.setAlarmRepeat("0000011");
            model.addAlarmModel(alarm);
        }
        return model;
    }
}
