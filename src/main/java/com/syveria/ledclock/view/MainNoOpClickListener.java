/*
 * Click handler whose onClick body is empty, so a button using it reacts to no tap.
 */
package com.syveria.ledclock.view;

import android.view.View;

class MainNoOpClickListener implements View.OnClickListener {

	final MainActivity activity;

	MainNoOpClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 什么都不做
	}
}
