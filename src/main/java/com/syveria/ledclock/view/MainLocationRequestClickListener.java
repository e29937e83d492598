/*
 * Click handler that first stores the user's agreement in preferences and then runs the main
 * activity's Bluetooth check and start flow, so the agreement is saved even if that flow stops
 * early.
 */
package com.syveria.ledclock.view;

import app.util.UserAgreementPrefs;

import android.app.Activity;
import android.view.View;

class MainLocationRequestClickListener implements View.OnClickListener {

	final MainActivity mainActivity;
	final Activity activity;

	MainLocationRequestClickListener(MainActivity mainActivity, Activity activity) {
		this.mainActivity = mainActivity;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		UserAgreementPrefs.setUserAgreed(activity, true);
		mainActivity.checkBleAndStart();
	}
}
