/*
 * Renames or deletes one clock. The device arrives as the serialized deviceModel extra, and its
 * name is edited in place. The name is saved to the repository when the user touches outside the
 * field. The delete sheet is built in onCreate and shown from the cancel controls. On close, the
 * repository is reloaded and the advertiser is left unpaused.
 */
package com.syveria.ledclock.view;

import clock.data.DeviceRepository;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bigkoo.alertview.AlertView;
import com.syveria.ledclock.adv.LedClockAdvertiser;
import com.syveria.ledclock.model.DeviceModel;
import com.syveria.ledclock.view.base.BaseActivity;
import com.syveria.maxledclock.R;

public class ClockSettingActivity extends BaseActivity implements View.OnClickListener {

	private EditText nameEdit;
	private AlertView actionSheet;
	DeviceModel device;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clock_setting);
		setupStatusBar();
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.ll_back).setOnClickListener(this);
		nameEdit = findViewById(R.id.et_clock_rename);
		nameEdit.setVisibility(View.VISIBLE);
		nameEdit.setOnClickListener(this);
		// The cursor stays hidden until the field is tapped, so it only shows while the user is
		// editing.
		nameEdit.setCursorVisible(false);
		findViewById(R.id.ll_cancel).setOnClickListener(this);
		findViewById(R.id.iv_cancel).setOnClickListener(this);
		LedClockAdvertiser.getInstance().setPaused(false);
		device =(DeviceModel) getIntent().getSerializableExtra("deviceModel");
		// The deviceModel extra must be present. A null clockName shows as the text "null".
		nameEdit.setText(String.valueOf(device.clockName));
		showDeleteSheet();
	}


	private void showDeleteSheet() {
		// The sheet is created once here and reused by every cancel tap. Its single option is the
		// delete confirmation, which ClockSettingDialogConfirmListener handles.
		AlertView alertView = new AlertView(null, null, getString(R.string.Cancel), new String[]{
				getString(R.string.Sure_to_Delete)},
				null, this, AlertView.Style.ActionSheet,
				new ClockSettingDialogConfirmListener(this));
		alertView.setCancelable(true);
		alertView.setOnDismissListener(new ClockSettingDialogDismissListener(this));
		actionSheet = alertView;
	}

	@Override
	protected void onOutsideTouch() {
		nameEdit.setCursorVisible(false);
		String nickname = nameEdit.getText().toString();
		device.clockName = nickname;
		// Every outside touch writes the current text, even when it is unchanged.
		DeviceRepository.getInstance().saveDevice(device);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.ll_back:
			finish();
			break;
		case R.id.et_clock_rename:
			nameEdit.setCursorVisible(true);
			nameEdit.setSelection(nameEdit.getText().length());
			break;
		case R.id.ll_cancel:
		case R.id.iv_cancel:
			actionSheet.show();
			break;
		default:
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DeviceRepository.getInstance().refreshDevices();
		LedClockAdvertiser.getInstance().setPaused(false);
	}

}
