/*
 * Dismiss handler for the alert view on the clock settings screen; onDismiss is empty, so
 * dismissing triggers nothing.
 */
package com.syveria.ledclock.view;

class ClockSettingDialogDismissListener implements com.bigkoo.alertview.OnDismissListener {

	final ClockSettingActivity clockSettingActivity;

	ClockSettingDialogDismissListener(ClockSettingActivity clockSettingActivity) {
		this.clockSettingActivity = clockSettingActivity;
	}

	@Override
	public void onDismiss(Object alertView) {

	}
}
