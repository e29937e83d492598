package com.syveria.ledclock.view;

import android.app.Activity;
import android.os.Bundle;

import com.syveria.ledclock.adv.log.LedLog;

/**
 * Marks the application invisible once every activity has stopped, and records the most recently
 * resumed activity.
 */
class AppForegroundActivityTracker extends ForegroundActivityTracker {

	AppForegroundActivityTracker(MyApplication application) {
		super();
		this.application = application;
	}

	/**
	 * Final and set once in the constructor, even though it is declared below it.
	 */
	final MyApplication application;

	@Override
	public void onAllActivitiesStopped() {
		// The only place here that sets visibility to false.
		application.setAppVisible(false);
	}

	@Override
	public void onActivityCreated(Activity paramActivity, Bundle paramBundle) {
		LedLog.logError("", "onCreate-->" + paramActivity.getLocalClassName());
	}

	@Override
	public void onActivityDestroyed(Activity paramActivity) {
		LedLog.logError("", "onDestroy-->" + paramActivity.getLocalClassName());
	}

	@Override
	public void onActivityResumed(Activity paramActivity) {
		LedLog.logError("", "onResume-->" + paramActivity.getLocalClassName());
		// Runs on every resume, so the stored top activity follows the latest resumed screen.
		MyApplication.setTopActivity(paramActivity);
	}

	@Override
	public void onActivityStarted(Activity paramActivity) {
		super.onActivityStarted(paramActivity);
		application.setAppVisible(true);
		LedLog.logError("", "onStart-->" + paramActivity.getLocalClassName());
	}
}
