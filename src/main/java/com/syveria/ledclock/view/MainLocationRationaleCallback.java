/*
 * Location-permission outcome handler with the same three branches: a grant starts Bluetooth
 * setup, a rationale request logs the permission names and has the helper request location
 * permission on the main activity, and a denial shows the location dialog.
 */
package com.syveria.ledclock.view;

import app.permission.PermissionCallback;
import app.permission.AlertDialogHelper;

import com.syveria.ledclock.adv.log.LedLog;

import java.util.Arrays;

class MainLocationRationaleCallback implements PermissionCallback {

	final MainActivity mainActivity;

	MainLocationRationaleCallback(MainActivity mainActivity) {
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
