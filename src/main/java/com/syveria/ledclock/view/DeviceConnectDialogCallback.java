/*
 * Result callback for the time write sent after a scanned device is picked. Both outcomes close
 * the loading dialog if it is still showing and unset the advertiser's current device. Success
 * also clears the connection and hands the chosen model back to the search screen, which finishes
 * with it; an error leaves that screen open.
 */
package com.syveria.ledclock.view;

import android.app.AlertDialog;

import com.syveria.ledclock.adv.LedClockAdvertiser;
import com.syveria.ledclock.adv.callback.ResultCallback;
import com.syveria.ledclock.model.DeviceModel;

class DeviceConnectDialogCallback implements ResultCallback {

	final SearchDeviceItemClickListener itemClickListener;
	final AlertDialog dialog;
	final DeviceModel model;

	DeviceConnectDialogCallback(SearchDeviceItemClickListener itemClickListener, AlertDialog dialog, DeviceModel model) {
		this.itemClickListener = itemClickListener;
		this.dialog = dialog;
		this.model = model;
	}

	@Override
	public void onSuccess(Object result) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		LedClockAdvertiser.getInstance().clearConnection();
		LedClockAdvertiser.getInstance().setCurrentDevice(null);
		itemClickListener.activity.returnResult(model);
	}

	@Override
	public void onError(int code, String message) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		LedClockAdvertiser.getInstance().setCurrentDevice(null);
	}
}
