package com.syveria.ledclock.view;

import android.view.View;

/**
 * Decline-button handler of the consent dialog. It exits the app instead of continuing.
 */
class MainExitClickListener implements View.OnClickListener {

	final MainActivity mainActivity;

	MainExitClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(View view) {
		mainActivity.exitApp();
	}
}
