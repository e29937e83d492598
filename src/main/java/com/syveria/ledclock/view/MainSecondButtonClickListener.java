package com.syveria.ledclock.view;

import android.view.View;

/**
 * Second-button handler. It exits the app instead of continuing.
 */
class MainSecondButtonClickListener implements View.OnClickListener {

	final MainActivity mainActivity;

	MainSecondButtonClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(View view) {
		mainActivity.exitApp();
	}
}
