/*
 * Shows and edits the settings of the LED clock device held by the LedClockAdvertiser singleton.
 * initViews binds the views, installs listeners, draws the screen through refreshView, registers
 * this fragment as the device listener and registers a receiver for time broadcasts. refreshView
 * reloads the device model and redraws every switch, bar and either the color picker or the analog
 * clock. Each switch click flips its state by reading the view's tag ("Open"/"Close", or
 * "Open24"/"Close12" for the clock format), stores the changed model in the advertiser, redraws
 * that switch, then sends the command. onDestroy saves the model, clears the listener and
 * unregisters the receiver.
 */
package com.syveria.ledclock.view.fragment;

import clock.data.DeviceRepository;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syveria.ledclock.adv.LedClockAdvertiser;
import com.syveria.ledclock.adv.log.LedLog;
import com.syveria.ledclock.adv.log.ThreadHelper;
import com.syveria.ledclock.model.DeviceModel;
import com.syveria.ledclock.view.base.BaseFragment;
import com.syveria.ledclock.view.callback.ValueChangeListener;
import com.syveria.ledclock.view.widget.ClockView;
import com.syveria.ledclock.view.widget.ColorsPicker;
import com.syveria.maxledclock.R;

import java.util.Calendar;

public class ClockTabFragment extends BaseFragment implements
	View.OnClickListener, ValueChangeListener<DeviceModel> {

    private TextView scrollScreenSwitch;
    private TextView lightControlSwitch;
    private TextView clockFormatText;
    private TextView clockFormatSwitch;
    private ColorsPicker colorPicker;
    private ClockView clockView;
    private RelativeLayout lightControlLayout;
    private RelativeLayout rgbLightLayout;
    private RelativeLayout clockViewLayout;
    private SeekBar lightnessBar;
    private SeekBar rgbLightnessBar;
    private LinearLayout lightnessLayout;
    private LinearLayout rgbLightnessLayout;
    private Button powerButton;
    private RelativeLayout autoColorLayout;
    private TextView autoColorSwitch;
    private RelativeLayout secondHandLayout;
    private TextView secondHandSwitch;
    /**
     * Replaced in initViews by the "tag" argument given to newInstance; used only in log messages.
     */
    private String logTag = ClockTabFragment.class.getSimpleName();
    /**
     * Non-null only while registered on the host activity; initViews creates it once and onDestroy
     * unregisters it and sets it back to null.
     */
    private TimeTickReceiver timeTickReceiver;
    /**
     * Working copy of the device state, replaced by the advertiser's current device on every
     * refreshView and changed by onClick before being pushed back.
     */
    DeviceModel deviceModel = new DeviceModel();
    /**
     * Set by onHiddenChanged to the opposite of the hidden flag.
     */
    protected boolean visible = true;

    /**
     * The tag goes into the arguments under "tag", where initViews reads it back into logTag.
     */
    public static ClockTabFragment newInstance(String tag) {
	ClockTabFragment fragment = new ClockTabFragment();
	Bundle args = new Bundle();
	args.putSerializable("tag", tag);
	fragment.setArguments(args);
	return fragment;
    }

    /**
     * Levels 1 to 6 show the picker dot and pick a preset hue in 60-degree steps matching
     * degrees2Level: level 4 gives (0,255,255). Level 1 and any other value, such as the 0 set by
     * a power click, fall to the default pure red, and only 1 to 6 keep the dot visible.
     */
    private void setRgbLightness(int level) {

	boolean dotvisibl = false;

	if (level >= 1 && level <= 6) {
	    dotvisibl = true;
	}

	setPickerDotVisible(dotvisibl);

	switch (level) {
	case 2:
	    colorPicker.setColor(255, 255, 0);
	    break;

	case 3:
	    colorPicker.setColor(0, 255, 0);
	    break;

	case 4:
	    colorPicker.setColor(0, 255, 255);
	    break;

	case 5:
	    colorPicker.setColor(0, 0, 255);
	    break;

	case 6:
	    colorPicker.setColor(255, 0, 255);
	    break;

	default:
	    colorPicker.setColor(255, 0, 0);
	    break;
	}
    }

    /**
     * The switch state goes to the device through the advertiser, and ClockTabPowerCallback
     * receives the result.
     */
    private void setRgbPowerOnDevice(boolean powerOn) {
	LedClockAdvertiser.getInstance().setRgbLightSw(powerOn,
		new ClockTabPowerCallback(this));
    }

    private void refreshRgbLightness(boolean visible, int rgbLightness) {
	rgbLightnessLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	// The bar shows the lightness minus 10, clamped at 0: a lightness of 25 shows 15, and 7 shows
	// 0.
	rgbLightnessBar.setProgress(rgbLightness > 10 ? rgbLightness - 10 : 0);
    }

    /**
     * With automatic light control on, the lightness bar is greyed, disabled and reset to 0. With
     * it off, the bar is enabled and shows lightness minus 1: 5 shows 4, and 1 or less shows 0.
     * The whole row is hidden when the device has no light control.
     */
    private void freshLightControl(boolean lightControl_On, int lightness,
	    boolean hasLightControl) {
	lightControlLayout.setVisibility(hasLightControl ? View.VISIBLE
		: View.GONE);

	// 亮度控制开关
	if (lightControl_On) {
	    lightControlSwitch.setTag("Open");
	    lightControlSwitch.setBackgroundResource(R.drawable.on);

	    Drawable drawable = getResources().getDrawable(
		    R.drawable.bg_seekbar_gray);
	    lightnessBar.setEnabled(false);
	    // The old drawable's bounds are copied onto the replacement so it draws at the same size
	    // right away instead of with empty bounds.
	    Rect rect = lightnessBar.getProgressDrawable().getBounds();
	    lightnessBar.setProgressDrawable(drawable);
	    lightnessBar.setProgress(0);
	    lightnessBar.getProgressDrawable().setBounds(rect);
	} else {
	    lightControlSwitch.setTag("Close");
	    lightControlSwitch.setBackgroundResource(R.drawable.off);

	    Drawable drawable = getResources().getDrawable(
		    R.drawable.bg_seekbar_p);
	    lightnessBar.setEnabled(true);
	    Rect rect = lightnessBar.getProgressDrawable().getBounds();
	    lightnessBar.setProgressDrawable(drawable);
	    lightnessBar.setProgress(lightness > 1 ? lightness - 1 : 0);
	    lightnessBar.getProgressDrawable().setBounds(rect);
	}
    }

    private void freshAutoColorLayout(boolean hasRgbLight,
	    boolean autoColorSwStat) {
	autoColorLayout.setVisibility(hasRgbLight ? View.VISIBLE : View.GONE);
	freshAutoColorSwitch(autoColorSwStat);
    }

    private void setPickerDotVisible(boolean bl) {
	colorPicker.setPickerDotVisible(bl);
    }

    /**
     * Converts to degrees and moves negative angles into 0 to 360 before bucketing: -π/2 becomes
     * -90, then 270, which is level 6.
     */
    int radians2Level(float radians) {
	float degrees = (float) (radians * 180 / Math.PI);
	if (degrees < 0) {
	    degrees += 360;
	}
	int ret = degrees2Level(degrees);
	LedLog.logWarn("", "-----level------>" + ret);
	return ret;
    }

    /**
     * Besides the button, the picker's wheel image is swapped and the picker is enabled or
     * disabled, so colors can only be picked while the RGB light is on.
     */
    private void freshPowerSwitch(boolean powerOn) {
	if (powerOn) {
	    powerButton.setTag("Open");
	    powerButton.setBackgroundResource(R.drawable.switch_on);
	    this.colorPicker.setBitmap_color(getResources().getDrawable(
		    R.drawable.qusepan));
	    this.colorPicker.setEnabled(true);
	} else {
	    powerButton.setTag("Close");
	    powerButton.setBackgroundResource(R.drawable.switch_un);
	    this.colorPicker.setBitmap_color(getResources().getDrawable(
		    R.drawable.qusepan_un));
	    this.colorPicker.setEnabled(false);
	}
    }

    private void freshAutoColorSwitch(boolean autoColorSwStat) {
	if (autoColorSwStat) {
	    autoColorSwitch.setTag("Open");
	    autoColorSwitch.setBackgroundResource(R.drawable.on);
	} else {
	    autoColorSwitch.setTag("Close");
	    autoColorSwitch.setBackgroundResource(R.drawable.off);
	}
    }

    /**
     * RGB devices show the color picker. Others show the analog ClockView, set to the current time
     * and started. Calendar.HOUR is the 12-hour field (0 to 11). Any exception is printed and
     * swallowed, so a failure leaves the layouts as far as they got.
     */
    final void freshClockDisplay(boolean hasRgbLight) {
	try {
	    if (hasRgbLight) {
		rgbLightLayout.setVisibility(View.VISIBLE);
		clockViewLayout.setVisibility(View.GONE);
	    } else {
		rgbLightLayout.setVisibility(View.GONE);
		clockViewLayout.setVisibility(View.VISIBLE);
		clockView.setTime(
			Calendar.getInstance().get(Calendar.HOUR),
			Calendar.getInstance().get(Calendar.MINUTE),
			Calendar.getInstance().get(Calendar.SECOND));
		clockView.start();
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    private void freshScrollScreenSwitch(boolean screenStat) {
	if (screenStat) {
	    scrollScreenSwitch.setTag("Open");
	    scrollScreenSwitch.setBackgroundResource(R.drawable.on);
	} else {
	    scrollScreenSwitch.setTag("Close");
	    scrollScreenSwitch.setBackgroundResource(R.drawable.off);
	}
    }

    private void freshSecondHandSwitch(boolean secondHandSwStat) {
	if (secondHandSwStat) {
	    secondHandSwitch.setTag("Open");
	    secondHandSwitch.setBackgroundResource(R.drawable.on);
	} else {
	    secondHandSwitch.setTag("Close");
	    secondHandSwitch.setBackgroundResource(R.drawable.off);
	}
    }

    /**
     * Only the 24-hour branch rewrites the label text; the 12-hour branch changes just the tag and
     * the background.
     */
    private void freshClockFormatSwitch(boolean is24) {
	if (is24) {
	    clockFormatSwitch.setTag("Open24");
	    clockFormatText.setText("24 "
		    + getString(R.string.Time_Format));
	    clockFormatSwitch.setBackgroundResource(R.drawable.on);
	} else {
	    clockFormatSwitch.setTag("Close12");
	    clockFormatSwitch.setBackgroundResource(R.drawable.off);
	}
    }

    /**
     * Splits the circle into six 60-degree sectors, with level 1 centred on 0 degrees: 330 up to
     * 30 is 1, 30 to 90 is 2, and so on, so 100 degrees gives 3. Negative values and values of 360
     * or more also land in level 1; only NaN, which fails every comparison, returns 0.
     */
    public int degrees2Level(float degrees) {
	int level = 0;
	if (degrees < 30 || degrees >= 330) {
	    level = 1;
	} else if (degrees >= 30 && degrees < 90) {
	    level = 2;
	} else if (degrees >= 90 && degrees < 150) {
	    level = 3;
	} else if (degrees >= 150 && degrees < 210) {
	    level = 4;
	} else if (degrees >= 210 && degrees < 270) {
	    level = 5;
	} else if (degrees >= 270 && degrees < 330) {
	    level = 6;
	}
	return level;
    }

    /**
     * The tags set here are only starting values, because refreshView at the end rewrites every
     * switch from the device model.
     */
    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
	if (getArguments() != null) {
	    logTag = (String) getArguments().getSerializable("tag");
	}
	LedLog.logError("", "initView " + logTag);
	this.setupStatusBar(view);
	view.findViewById(R.id.ll_back).setOnClickListener(this);
	view.findViewById(R.id.tv_back).setOnClickListener(this);

	colorPicker = view.findViewById(R.id.cpicker);
	clockView = view.findViewById(R.id.clockv);
	clockFormatText = view.findViewById(R.id.tv_clock_format);
	clockFormatSwitch = view
		.findViewById(R.id.tv_clock_format_sw);
	clockFormatSwitch.setOnClickListener(this);
	// 默认开
	clockFormatSwitch.setTag("Open24");

	scrollScreenSwitch = view
		.findViewById(R.id.tv_clock_scroll_screen_sw);
	scrollScreenSwitch.setOnClickListener(this);
	// 默认开
	scrollScreenSwitch.setTag("Open");

	powerButton = view.findViewById(R.id.btn_power);
	powerButton.setOnClickListener(this);
	powerButton.setTag("Open");

	rgbLightLayout = view.findViewById(R.id.rl_rgblight);
	clockViewLayout = view.findViewById(R.id.rl_clockview);

	lightControlLayout = view.findViewById(R.id.rl_lightc);
	lightnessBar = view.findViewById(R.id.sb_clock_lighteness);
	lightnessLayout = view
		.findViewById(R.id.ll_clock_lightness);
	rgbLightnessBar = view
		.findViewById(R.id.sb_clock_rgbLightness);
	rgbLightnessLayout = view
		.findViewById(R.id.ll_clock_rgbLightness);

	lightControlSwitch = view
		.findViewById(R.id.tv_clock_lightc_sw);
	lightControlSwitch.setOnClickListener(this);
	lightControlSwitch.setTag("Open");

	autoColorLayout = view
		.findViewById(R.id.rl_clock_auto_color_sw);
	autoColorSwitch = view
		.findViewById(R.id.tv_clock_auto_color_sw);
	autoColorSwitch.setOnClickListener(this);

	secondHandLayout = view
		.findViewById(R.id.rl_clock_second_hand_sw);
	secondHandSwitch = view
		.findViewById(R.id.tv_clock_second_hand_sw);
	secondHandSwitch.setOnClickListener(this);

	lightnessBar
		.setOnSeekBarChangeListener(new LightSeekBarListener(this));
	rgbLightnessBar
		.setOnSeekBarChangeListener(new RgbLightSeekBarListener(this));
	colorPicker
		.setOnColorChangedListener(new ColorPickerListener(this));

	refreshView();
	// From here on, device model changes reach onChanged and redraw the screen.
	LedClockAdvertiser.getInstance().setDeviceListener(this);
	// The null check stops a second registration if the views are built again before onDestroy.
	if (timeTickReceiver == null) {
	    IntentFilter flt = new IntentFilter();
	    flt.addAction(Intent.ACTION_TIME_TICK);
	    flt.addAction(Intent.ACTION_TIMEZONE_CHANGED);
	    flt.addAction(Intent.ACTION_TIME_CHANGED);
	    timeTickReceiver = new TimeTickReceiver();
	    this.getBaseActivity().registerReceiver(timeTickReceiver, flt);
	}
    }

    /**
     * The passed models are only logged; the view is redrawn from the advertiser's current device.
     */
    @Override
    public void onChanged(DeviceModel oldModel, DeviceModel newModel) {
	LedLog.logError("Clock Tab", "OLD:" + oldModel.toString() + "\nNEW:"
		+ newModel.toString());
	refreshView();

    }

    @Override
    protected int getLayoutId() {
	return R.layout.fragment_tab_clock;
    }

    /**
     * On each minute tick, time change or time zone change, it posts an RgbLightRefreshTask to the
     * main thread. The task gets this receiver, which exposes the fragment through its fragment
     * field.
     */
    class TimeTickReceiver extends BroadcastReceiver {
	final ClockTabFragment fragment = ClockTabFragment.this;

	@Override
	public void onReceive(Context context, Intent intent) {
	    ThreadHelper.postToMain(new RgbLightRefreshTask(this));
	}
    }

    /**
     * Called from initViews, onStart and onChanged. If the advertiser has no current device, the
     * host activity is finished and nothing is drawn.
     */
    public void refreshView() {
	LedLog.logError("ClockTab", "freshClockTab");
	deviceModel = LedClockAdvertiser.getInstance().getCurrentDevice();
	if (deviceModel == null) {
	    getBaseActivity().finish();
	    return;
	}
	// 时钟格式
	freshClockFormatSwitch(deviceModel.is24HourMode);
	// 卷屏
	freshScrollScreenSwitch(deviceModel.isScrollScreenStat());

	// 亮度控制
	// 亮度值

	freshLightControl(deviceModel.lightControlStat,
		deviceModel.lighteness, deviceModel.hasLightControl);
	// 颜色板 跟随灯板是否是RGB来切换界面
	freshClockDisplay(deviceModel.hasRgbLight);

	// RGB亮度值
	refreshRgbLightness(deviceModel.hasRgbLight,
		deviceModel.getRgbLightness());
	freshAutoColorLayout(deviceModel.hasRgbLight,
		deviceModel.autoColorSwStat);
	freshSecondHandSwitch(deviceModel.secondHandSwStat);

	// The power button follows isRgbLight, and the level sets the picker color and dot.
	freshPowerSwitch(deviceModel.isRgbLight);
	setRgbLightness(deviceModel.rgbLightLevel);
    }

    /**
     * For each switch, the tag "Open" (or "Open24") means it is on, so a click turns it off. Any
     * other tag, including null, turns it on.
     */
    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.btn_power:
	    String tag = (String) powerButton.getTag();
	    if (TextUtils.isEmpty(tag) == false && "Open".equals(tag)) {
		deviceModel.isRgbLight = false;
	    } else {
		deviceModel.isRgbLight = true;
	    }

	    // Toggling power resets the level to 0, which setRgbLightness shows as red with the dot
	    // hidden.
	    deviceModel.rgbLightLevel = 0;
	    // The model is stored in the advertiser before the command is sent, so its current device
	    // already holds the new state.
	    LedClockAdvertiser.getInstance().setCurrentDevice(deviceModel);
	    freshPowerSwitch(deviceModel.isRgbLight);
	    setRgbLightness(deviceModel.rgbLightLevel);
	    this.setRgbPowerOnDevice(deviceModel.isRgbLight);
	    break;

	case R.id.tv_back:
	case R.id.ll_back:
	    getBaseActivity().finish();
	    break;

	case R.id.tv_clock_scroll_screen_sw:
	    String tag2 = (String) scrollScreenSwitch.getTag();
	    if (TextUtils.isEmpty(tag2) == false && "Open".equals(tag2)) {
		deviceModel.setScrollScreenStat(false);
	    } else {
		deviceModel.setScrollScreenStat(true);
	    }

	    LedClockAdvertiser.getInstance().setCurrentDevice(deviceModel);
	    freshScrollScreenSwitch(deviceModel.isScrollScreenStat());
	    LedClockAdvertiser
		    .getInstance()
		    .setScrollScreen(deviceModel.scrollScreenStat, null);
	    break;

	case R.id.tv_clock_format_sw:
	    String tag3 = (String) clockFormatSwitch.getTag();
	    if (TextUtils.isEmpty(tag3) == false && "Open24".equals(tag3)) {
		deviceModel.is24HourMode = false;
	    } else {
		deviceModel.is24HourMode = true;
	    }
	    LedLog.logError("", "Local:" + deviceModel.toString());
	    LedClockAdvertiser.getInstance().setCurrentDevice(deviceModel);
	    LedLog.logError(
		    "",
		    "Global:"
			    + LedClockAdvertiser.getInstance()
				    .getCurrentDevice().toString());

	    freshClockFormatSwitch(deviceModel.is24HourMode);
	    // Redrawing the display also restarts the analog clock at the current time after a format
	    // change.
	    freshClockDisplay(deviceModel.hasRgbLight);

	    LedClockAdvertiser.getInstance().setTimeFormat(
		    deviceModel.is24HourMode,
		    new ClockTabNoOpCallback(this));
	    break;

	case R.id.tv_clock_lightc_sw:
	    String tag4 = (String) lightControlSwitch.getTag();
	    if (TextUtils.isEmpty(tag4) == false && "Open".equals(tag4)) {
		deviceModel.setLightControlStat(false);
	    } else {
		deviceModel.setLightControlStat(true);
	    }

	    LedClockAdvertiser.getInstance().setCurrentDevice(deviceModel);
	    freshLightControl(deviceModel.isLightControlStat(),
		    deviceModel.lighteness, deviceModel.hasLightControl);

	    LedClockAdvertiser
		    .getInstance()
		    .setLightControl(deviceModel.lightControlStat, null);
	    break;

	case R.id.tv_clock_auto_color_sw:
	    String tag5 = (String) autoColorSwitch.getTag();
	    if (TextUtils.isEmpty(tag5) == false && "Open".equals(tag5)) {
		deviceModel.setAutoColorSwStat(false);
	    } else {
		deviceModel.setAutoColorSwStat(true);
	    }

	    LedClockAdvertiser.getInstance().setCurrentDevice(deviceModel);
	    LedLog.logError("", "----->" + deviceModel.toString());
	    freshAutoColorLayout(deviceModel.hasRgbLight,
		    deviceModel.autoColorSwStat);
	    LedClockAdvertiser.getInstance().setRgbLightAutoColor(
		    deviceModel.autoColorSwStat, null);
	    break;

	case R.id.tv_clock_second_hand_sw:
	    String tag6 = (String) secondHandSwitch.getTag();
	    if (TextUtils.isEmpty(tag6) == false && "Open".equals(tag6)) {
		deviceModel.setSecondHandSwStat(false);
	    } else {
		deviceModel.setSecondHandSwStat(true);
	    }

	    LedClockAdvertiser.getInstance().setCurrentDevice(deviceModel);
	    LedLog.logError("", "----->" + deviceModel.toString());
	    freshSecondHandSwitch(deviceModel.secondHandSwStat);
	    LedClockAdvertiser.getInstance().setSecondHandSw(
		    deviceModel.secondHandSwStat, null);
	    break;

	default:
	    break;
	}

    }

    /**
     * The model is saved, and the listener cleared, so the advertiser stops calling back into this
     * fragment. The receiver is unregistered and nulled so a later destroy cannot unregister it
     * twice.
     */
    @Override
    public void onDestroy() {
	super.onDestroy();
	LedLog.logError("", "onDestroy " + logTag);
	DeviceRepository.getInstance().saveDevice(deviceModel);
	LedClockAdvertiser.getInstance().setDeviceListener(
		null);
	if (timeTickReceiver != null) {
	    this.getBaseActivity().unregisterReceiver(timeTickReceiver);
	    timeTickReceiver = null;
	}
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
	super.onHiddenChanged(hidden);
	LedLog.logError("", "onHiddenChanged:" + !hidden);
	visible = !hidden;
    }

    @Override
    public void onResume() {
	super.onResume();
	LedLog.logError("", "onResume " + logTag);
    }

    /**
     * Redraws on every start, so the screen shows the current device state when the user returns
     * to it.
     */
    @Override
    public void onStart() {
	super.onStart();
	LedLog.logError("", "onStart " + logTag);
	refreshView();
    }

    @Override
    public void onStop() {
	super.onStop();
	LedLog.logError("", "onStop " + logTag);

    }

}
