/*
 * Result callback for the main activity whose success and error handlers are empty, so every
 * result is ignored.
 */
package com.syveria.ledclock.view;

import com.syveria.ledclock.adv.callback.ResultCallback;

class MainBleEventListener implements ResultCallback {

	final MainActivity mainActivity;

	MainBleEventListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onSuccess(Object result) {

	}

	@Override
	public void onError(int code, String message) {

	}
}
