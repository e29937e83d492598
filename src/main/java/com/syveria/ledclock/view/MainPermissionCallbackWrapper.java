/*
 * Permission callback that logs each outcome and then forwards it unchanged to the wrapped
 * callback. Granted, rationale and denied reach the inner handler one for one, with the same
 * permission array. Each forward calls the wrapped callback, so it must not be null.
 */
package com.syveria.ledclock.view;

import app.permission.PermissionCallback;

import com.syveria.ledclock.adv.log.LedLog;

class MainPermissionCallbackWrapper implements PermissionCallback {

	final MainActivity mainActivity;
	final PermissionCallback callback;

	MainPermissionCallbackWrapper(MainActivity mainActivity, PermissionCallback callback) {
		this.mainActivity = mainActivity;
		this.callback = callback;
	}

	@Override
	public void onGranted() {
		LedLog.logError("", "onGranted");
		callback.onGranted();
	}

	@Override
	public void onRationale(String[] permissions) {
		LedLog.logError("", "onShowRationale");
		callback.onRationale(permissions);
	}

	@Override
	public void onDenied() {
		LedLog.logError("", "onDenied");
		callback.onDenied();
	}
}
