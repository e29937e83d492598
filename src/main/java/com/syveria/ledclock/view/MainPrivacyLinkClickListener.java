package com.syveria.ledclock.view;

import android.view.View;

/**
 * Handler of the privacy links in the consent text. It opens the privacy page without storing
 * agreement.
 */
class MainPrivacyLinkClickListener implements View.OnClickListener {

	final MainActivity mainActivity;

	MainPrivacyLinkClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(View view) {
		mainActivity.openPrivacyPage();
	}
}
