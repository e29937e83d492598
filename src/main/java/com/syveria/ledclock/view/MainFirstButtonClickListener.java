package com.syveria.ledclock.view;

import android.view.View;

/**
 * First-button handler. It opens the privacy page without storing agreement.
 */
class MainFirstButtonClickListener implements View.OnClickListener {

	final MainActivity mainActivity;

	MainFirstButtonClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(View view) {
		mainActivity.openPrivacyPage();
	}
}
