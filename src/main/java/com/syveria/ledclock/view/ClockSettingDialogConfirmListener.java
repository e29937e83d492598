package com.syveria.ledclock.view;

import com.syveria.ledclock.adv.LedClockAdvertiser;

class ClockSettingDialogConfirmListener implements com.bigkoo.alertview.OnItemClickListener {

	final ClockSettingActivity clockSettingActivity;

	ClockSettingDialogConfirmListener(ClockSettingActivity clockSettingActivity) {
		this.clockSettingActivity = clockSettingActivity;
	}

	/**
	 * Only button index 0 acts. It deletes the screen's device when one is set, then always closes
	 * the screen.
	 */
	@Override
	public void onItemClick(Object alertView, int position) {
		if (position == 0) {
			if (clockSettingActivity.device != null) {
				LedClockAdvertiser.getInstance().deleteDevice(clockSettingActivity.device.mac);
			}
			clockSettingActivity.finish();
		}
	}
}
