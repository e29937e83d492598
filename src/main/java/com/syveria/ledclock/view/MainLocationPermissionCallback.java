/*
 * Location-permission outcome handler for the main screen. A grant starts Bluetooth setup, a
 * rationale request logs the permission names and asks the helper to request location permission
 * on the main activity, and a denial shows the location dialog.
 */
package com.syveria.ledclock.view;

import app.permission.PermissionCallback;
import app.permission.AlertDialogHelper;

import com.syveria.ledclock.adv.log.LedLog;

import java.util.Arrays;

class MainLocationPermissionCallback implements PermissionCallback {

	final MainActivity mainActivity;

	MainLocationPermissionCallback(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onGranted() {
		LedLog.logError("", "loc onGranted");
		mainActivity.initBle();
	}

	@Override
	public void onRationale(String[] permissions) {
		LedLog.logError("", "loc onShowRationale " + Arrays.toString(permissions));
		AlertDialogHelper.requestLocationPermission(mainActivity.activity);
	}

	@Override
	public void onDenied() {
		LedLog.logError("", "loc onDenied");
		mainActivity.showLocationDialog();
	}
}
