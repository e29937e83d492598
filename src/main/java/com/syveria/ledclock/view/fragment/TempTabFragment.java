/*
 * Shows the device's temperature and lets the user switch it between Celsius and Fahrenheit.
 * refreshView reads the advertiser's current device into deviceModel and redraws the unit switch
 * and the reading. It runs from initViews, from onStart and from onChanged, which the timer
 * listener calls. A unit tap edits deviceModel, and refreshDisp hands it back as the current
 * device, redraws, and then sends the new unit to the device.
 */
package com.syveria.ledclock.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveria.ledclock.adv.LedClockAdvertiser;
import com.syveria.ledclock.adv.log.LedLog;
import com.syveria.ledclock.model.DeviceModel;
import com.syveria.ledclock.view.base.BaseFragment;
import com.syveria.ledclock.view.callback.ValueChangeListener;
import com.syveria.maxledclock.R;

public class TempTabFragment extends BaseFragment implements
	View.OnClickListener, ValueChangeListener<DeviceModel> {

    private TextView temperatureText;
    private TextView celsiusSwitch;
    private TextView fahrenheitSwitch;

    private LinearLayout tempLayout;
    private String logTag = TempTabFragment.class.getSimpleName();
    /**
     * Replaced by the advertiser's current device on each refreshView, so onClick tests and edits
     * the unit of whatever object getCurrentDevice last returned.
     */
    private DeviceModel deviceModel = new DeviceModel();

    /**
     * Works in tenths of a degree: the offset 320 is 32.0°F. For example, 250 (25.0°C) gives 450 +
     * 320 = 770 (77.0°F). The cast truncates, so 251 gives 771.
     */
    public static int celsiusToFahrenheit(int deg) {
	return (int) (deg * 1.8) + 320;
    }

    public static TempTabFragment newInstance(String tag) {
	TempTabFragment f = new TempTabFragment();
	Bundle args = new Bundle();
	args.putSerializable("tag", tag);
	f.setArguments(args);
	return f;
    }

    /**
     * Temperature is in tenths of a degree Celsius, and unit 0 means Celsius, with any other value
     * meaning Fahrenheit. The range is checked on the Celsius value: below 0 shows "LL", above 500
     * (50.0°C) shows "HH".
     */
    private void freshTemperature(int temperature, int unit) {
	String s = "HH";
	if (unit == DeviceModel.TEMPERATURE_C) {

	    if (temperature < 0) {
		s = "LL";
	    } else if (temperature <= 500) {
		// Tenths become one decimal, e.g. 253 gives "25.3°C"; String.format uses the default
		// locale, so the separator may be a comma.
		s = String.format("%.1f", temperature * 0.1f) + "°C";
	    }
	} else {

	    if (temperature < 0) {
		s = "LL";
	    } else if (temperature <= 500) {
		// The Celsius reading is converted here, e.g. 500 gives 900 + 320 = 1220, shown as
		// "122.0°F", the highest Fahrenheit value that can appear.
		s = String.format("%.1f",
			celsiusToFahrenheit(temperature) * 0.1f) + "°F";
	    }

	}

	temperatureText.setText(s);
    }

    private void setTemperatureUnit(int unit) {
	LedClockAdvertiser.getInstance().setTemperatureUnit(unit,
		new TempTabNoOpCallback(this));
    }

    /**
     * Any unit other than TEMPERATURE_C takes the Fahrenheit branch. The label of the active unit
     * is painted txt_gray and the other one txt_clock, while the background swaps between temp_c
     * and temp_f.
     */
    private void freshUnitSwitch(int unit) {
	if (unit == DeviceModel.TEMPERATURE_C) {
	    tempLayout.setBackgroundResource(R.drawable.temp_c);
	    celsiusSwitch.setTextColor(getResources()
		    .getColor(R.color.txt_gray));
	    fahrenheitSwitch.setTextColor(getResources().getColor(
		    R.color.txt_clock));
	} else {
	    tempLayout.setBackgroundResource(R.drawable.temp_f);
	    celsiusSwitch.setTextColor(getResources()
		    .getColor(R.color.txt_clock));
	    fahrenheitSwitch.setTextColor(getResources().getColor(
		    R.color.txt_gray));
	}
    }

    /**
     * Stores the changed unit in the shared model, redraws, and then sends the unit to the device.
     */
    private void refreshDisp() {
	LedLog.logError("", "Local model:" + deviceModel.toString());
	// The shared model is updated before the redraw and the device command, so a later refreshView
	// reads the new unit rather than the old one.
	LedClockAdvertiser.getInstance().setCurrentDevice(deviceModel);
	freshUnitSwitch(deviceModel.temperatureUnit);
	freshTemperature(deviceModel.temperature,
		deviceModel.temperatureUnit);
	setTemperatureUnit(deviceModel.temperatureUnit);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
	if (getArguments() != null) {
	    logTag = (String) getArguments().getSerializable("tag");
	}
	LedLog.logError("", "initView " + logTag);
	this.setupStatusBar(view);
	view.findViewById(R.id.ll_back).setOnClickListener(this);
	view.findViewById(R.id.tv_back).setOnClickListener(this);

	temperatureText = view
		.findViewById(R.id.tv_clock_temperature);

	tempLayout = view.findViewById(R.id.ll_temp);

	celsiusSwitch = view.findViewById(R.id.tv_clock_temp_c);
	fahrenheitSwitch = view.findViewById(R.id.tv_clock_temp_f);

	celsiusSwitch.setOnClickListener(this);
	fahrenheitSwitch.setOnClickListener(this);

	// Draws the current state once before the listener is registered, so the tab shows values
	// without waiting for the first timer change.
	refreshView();
	// Registers through setTimerListener, and onDestroy clears it the same way.
	LedClockAdvertiser.getInstance().setTimerListener(this);
    }

    @Override
    public void onChanged(DeviceModel oldModel, DeviceModel newModel) {
	refreshView();
    }

    @Override
    protected int getLayoutId() {
	return R.layout.fragment_tab_temp;
    }

    public void refreshView() {
	deviceModel = LedClockAdvertiser.getInstance().getCurrentDevice();
	// Both the temperature and the unit come from the same model read, so the reading and the
	// switch always match after a refresh.
	LedLog.logError("freshClockTab", deviceModel.toString() + "");
	int temperature = deviceModel.temperature;
	int unit = deviceModel.temperatureUnit;
	freshUnitSwitch(unit);
	freshTemperature(temperature, unit);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {

	case R.id.tv_back:
	case R.id.ll_back:
	    getBaseActivity().finish();
	    break;

	case R.id.tv_clock_temp_c:
	    // Returns early so that tapping the active unit sends no device command.
	    if (deviceModel.temperatureUnit == DeviceModel.TEMPERATURE_C) {
		return;
	    }
	    deviceModel.temperatureUnit = DeviceModel.TEMPERATURE_C;
	    refreshDisp();
	    break;

	case R.id.tv_clock_temp_f:
	    // Same guard as the Celsius case, so choosing the unit already shown leaves the device
	    // alone.
	    if (deviceModel.temperatureUnit == DeviceModel.TEMPERATURE_F) {
		return;
	    }
	    deviceModel.temperatureUnit = DeviceModel.TEMPERATURE_F;
	    refreshDisp();
	    break;

	default:
	    break;
	}
    }

    @Override
    public void onDestroy() {
	super.onDestroy();
	LedLog.logError("", "onDestroy " + logTag);
	// Cleared on destroy so later timer changes no longer call refreshView on this fragment.
	LedClockAdvertiser.getInstance().setTimerListener(
		null);
    }

    @Override
    public void onResume() {
	super.onResume();
	LedLog.logError("", "onResume " + logTag);
    }

    @Override
    public void onStart() {
	super.onStart();
	LedLog.logError("", "onStart " + logTag);
	// Re-reads the shared device on every start, so a unit or temperature changed elsewhere while
	// the tab was stopped is shown.
	refreshView();

    }

    @Override
    public void onStop() {
	super.onStop();
	LedLog.logError("", "onStop " + logTag);
    }

}
