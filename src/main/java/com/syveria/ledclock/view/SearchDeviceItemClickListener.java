/*
 * Tap handler for the scan results. It shows a loading dialog, saves the tapped device and its
 * alarms to the repository, makes it the advertiser's current device and sends the time. The
 * callback given to setTime closes the dialog and, on success, returns the device to the search
 * screen.
 */
package com.syveria.ledclock.view;

import clock.data.DeviceRepository;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.bigkoo.alertview.YAlertDialog;
import com.syveria.ledclock.adv.LedClockAdvertiser;
import com.syveria.ledclock.model.DeviceModel;

class SearchDeviceItemClickListener implements AdapterView.OnItemClickListener {

	final SearchDeviceActivity activity;

	SearchDeviceItemClickListener(SearchDeviceActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DeviceModel model = (DeviceModel) activity.foundDevices.get(position);
		AlertDialog dialog = YAlertDialog.showLoading(activity.activityContext, "Loading...");
		DeviceRepository.getInstance().saveDevice(model);
		// The alarm list must hold at least two entries, or three when productId is 1, or these
		// lookups fail before the time is sent.
		DeviceRepository.getInstance().saveAlarm(model.alarmList.get(0));
		DeviceRepository.getInstance().saveAlarm(model.alarmList.get(1));
		if (model.productId == 1) {
			DeviceRepository.getInstance().saveAlarm(model.alarmList.get(2));
		}
		LedClockAdvertiser.getInstance().setCurrentDevice(model);
		LedClockAdvertiser.getInstance().setTime(new DeviceConnectDialogCallback(this, dialog, model));
	}
}
