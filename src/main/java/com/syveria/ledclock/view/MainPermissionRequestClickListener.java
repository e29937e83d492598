/*
 * Click handler that runs the helper's location-permission check against the main activity's held
 * activity on each click.
 */
package com.syveria.ledclock.view;

import app.permission.AlertDialogHelper;

import android.view.View;

class MainPermissionRequestClickListener implements View.OnClickListener {

	final MainActivity mainActivity;

	MainPermissionRequestClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(View view) {
		AlertDialogHelper.isLocationPermissionMissing(mainActivity.activity);
	}
}
