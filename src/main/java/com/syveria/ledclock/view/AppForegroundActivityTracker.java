/*
 * Lifecycle callbacks that keep the application's visible flag in step with its activities and log
 * each activity's create, start, resume and destroy. Every start marks the app visible, and when
 * the inherited started-activity count falls back to zero it is marked hidden. Each resume also
 * records that activity as the top one.
 */
package com.syveria.ledclock.view;

import android.app.Activity;
import android.os.Bundle;

import com.syveria.ledclock.adv.log.LedLog;

class AppForegroundActivityTracker extends ForegroundActivityTracker {

	AppForegroundActivityTracker(MyApplication application) {
		super();
		this.application = application;
	}

	final MyApplication application;

	@Override
	public void onAllActivitiesStopped() {
		application.setAppVisible(false);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		LedLog.logError("", "onCreate-->" + activity.getLocalClassName());
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		LedLog.logError("", "onDestroy-->" + activity.getLocalClassName());
	}

	@Override
	public void onActivityResumed(Activity activity) {
		LedLog.logError("", "onResume-->" + activity.getLocalClassName());
		MyApplication.setTopActivity(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
		// Super must run first: it raises the started count that onActivityStopped lowers, and
		// without it the count would go negative and the hidden callback would never fire.
		super.onActivityStarted(activity);
		application.setAppVisible(true);
		LedLog.logError("", "onStart-->" + activity.getLocalClassName());
	}
}
