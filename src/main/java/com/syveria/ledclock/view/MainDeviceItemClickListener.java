/*
 * Tap handler for the main device list. It looks up the tapped entry by position; an online device
 * becomes the advertiser's current device before the clock screen opens, while an offline tap is
 * only logged.
 */
package com.syveria.ledclock.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syveria.ledclock.adv.LedClockAdvertiser;
import com.syveria.ledclock.adv.log.LedLog;
import com.syveria.ledclock.model.DeviceModel;
import com.syveria.ledclock.view.callback.OnItemClickListener;

class MainDeviceItemClickListener implements OnItemClickListener {

	final MainActivity mainActivity;

	MainDeviceItemClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder holder, View view, int position, Object item) {
		DeviceModel model = mainActivity.devices.get(position);
		// An exception from making the device current or opening the clock screen is caught and
		// printed, so it does not escape the click.
		try {
			if (model.online) {
				LedLog.logError("", "Click Online");
				LedClockAdvertiser.getInstance().setCurrentDevice(model);
				mainActivity.openClockActivity(model);
			} else {
				LedLog.logError("", "Click Offline");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
