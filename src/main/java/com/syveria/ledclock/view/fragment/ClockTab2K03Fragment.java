/*
 * Android fragment for a device's clock settings: the sunset light level, the wakeup light switch,
 * 12/24-hour format, voice control and a running clock view. The UI is filled from
 * LedClockAdvertiser's current device in initViews, in onStart and on every device-change
 * callback. Each toggle changes the local model, publishes it back as the current device, redraws
 * its switch and sends one command through the advertiser. Each switch's on/off state lives in its
 * TextView tag, which the click handlers read to choose the new value. A time broadcast receiver
 * is registered in initViews and unregistered in onDestroy, which also saves the model through
 * DeviceRepository.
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
import com.syveria.maxledclock.R;

import java.util.Calendar;

public class ClockTab2K03Fragment extends BaseFragment implements View.OnClickListener, ValueChangeListener<DeviceModel> {
    /**
     * Starts true and then holds the inverse of the last hidden flag passed to onHiddenChanged.
     */
    protected boolean visible = true;
    /**
     * Defaults to the class's simple name and is replaced by the "tag" argument when arguments
     * exist; it appears in the lifecycle log lines.
     */
    private String tag = ClockTab2K03Fragment.class.getSimpleName();
    private ClockView clockView;

    /**
     * Replaced by the advertiser's current device on every refreshClockTab; the click handlers
     * mutate this object and then hand it back through setCurrentDevice.
     */
    private DeviceModel model = new DeviceModel();

    private RelativeLayout clockViewLayout;

    private SeekBar sunsetLightSeekBar;
    private TextView sunsetLightText;
    private TextView wakeupLightSwitch;

    private TextView formatText;
    private TextView formatSwitch;

    private RelativeLayout voiceLayout;
    private TextView voiceSwitch;

    /**
     * The tag is stored as a Serializable under "tag", and initViews reads it back with
     * getSerializable and a String cast.
     */
    public static ClockTab2K03Fragment newInstance(String tag) {
        ClockTab2K03Fragment fragment = new ClockTab2K03Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            tag = (String) getArguments().getSerializable("tag");
        }
        LedLog.logError("", "initView " + tag);
        setupStatusBar(view);
        view.findViewById(R.id.ll_back).setOnClickListener(this);
        view.findViewById(R.id.tv_back).setOnClickListener(this);
        clockViewLayout = view.findViewById(R.id.rl_clockview);
        clockView = view.findViewById(R.id.clockv);
        sunsetLightSeekBar = view.findViewById(R.id.sb_clock_sunset_light);
        sunsetLightText = view.findViewById(R.id.tv_clock_sunset_light);
        wakeupLightSwitch = view.findViewById(R.id.tv_clock_wakeup_light_sw);
        wakeupLightSwitch.setOnClickListener(this);
        // These starting tags are overwritten a few lines below by refreshClockTab, from the
        // model's real state.
        wakeupLightSwitch.setTag("Open");

        formatText = view.findViewById(R.id.tv_clock_format);
        formatSwitch = view.findViewById(R.id.tv_clock_format_sw);
        formatSwitch.setOnClickListener(this);
        formatSwitch.setTag("Open24");

        voiceLayout = view.findViewById(R.id.rl_voicec);
        voiceSwitch = view.findViewById(R.id.tv_clock_voicec_sw);
        voiceSwitch.setOnClickListener(this);
        voiceSwitch.setTag("Open");

        sunsetLightSeekBar.setOnSeekBarChangeListener(new ClockTab2K03SunsetSeekBarListener(this));
        // Must run after every view is looked up, because each update method dereferences these
        // fields.
        refreshClockTab();
        // Registers for device changes so onChanged can refresh the tab; onDestroy clears this
        // listener again.
        LedClockAdvertiser.getInstance().setDeviceListener(this);

        // The null check keeps a second initViews from registering a second receiver while the
        // first is still held.
        if (timeReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            timeReceiver = new TimeTickReceiver();
            getBaseActivity().registerReceiver(timeReceiver, filter);
        }
    }

    @Override
    public void onChanged(DeviceModel oldValue, DeviceModel newValue) {
        // Both values are dereferenced here, so a callback must never pass null.
        LedLog.logError("Clock Tab", "OLD:" + oldValue.toString() + "\nNEW:" + newValue.toString());
        refreshClockTab();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_2k03_clock;
    }

    public void refreshClockTab() {
        LedLog.logError("ClockTab", "freshClockTab");
        // Takes the advertiser's current device as the source for every widget below.
        model = LedClockAdvertiser.getInstance().getCurrentDevice();
        updateSunsetLightText(model.sunsetLight);
        updateSunsetSeekBar(model.sunsetLight);
        updateWakeupSwitch(model.isWakeupLight());
        updateFormatSwitch(model.is24HourMode);
        updateClockView();
        updateVoiceSwitch(model.isVoiceControl());
    }

    @Override
    public void onClick(View v) {
        String tag;
        switch (v.getId()) {
            case R.id.ll_back:
            case R.id.tv_back:
                getBaseActivity().finish();
                break;
            case R.id.tv_clock_format_sw:
                tag = (String) formatSwitch.getTag();
                // Any tag other than "Open24", including null or empty, turns 24-hour mode on;
                // "Open24" turns it off. For example, after the switch is drawn off its tag is
                // "Close12", so a click sets is24HourMode to true.
                if (TextUtils.isEmpty(tag) || !"Open24".equals(tag)) {
                    model.is24HourMode = true;
                } else {
                    model.is24HourMode = false;
                }
                LedLog.logError("", "Local:" + model.toString());
                // The model is published before the switch is redrawn and before the command goes
                // out.
                LedClockAdvertiser.getInstance().setCurrentDevice(model);
                LedLog.logError("", "Global:" + LedClockAdvertiser.getInstance().getCurrentDevice().toString());
                updateFormatSwitch(model.is24HourMode);
                sendTimeFormat(model.is24HourMode);
                break;
            case R.id.tv_clock_voicec_sw:
                tag = (String) voiceSwitch.getTag();
                // Same toggle rule as the format switch, with "Open" as the on tag.
                if (TextUtils.isEmpty(tag) || !"Open".equals(tag)) {
                    model.setVoiceControl(true);
                } else {
                    model.setVoiceControl(false);
                }
                LedClockAdvertiser.getInstance().setCurrentDevice(model);
                updateVoiceSwitch(model.isVoiceControl());
                sendVoiceControl(model.isVoiceControl);
                break;
            case R.id.tv_clock_wakeup_light_sw:
                tag = (String) wakeupLightSwitch.getTag();
                // Turning the wakeup light off also sets the sunset level to 0, so the text below
                // shows "OFF" and the seek bar moves to 0.
                if (TextUtils.isEmpty(tag) || !"Open".equals(tag)) {
                    model.setWakeupLight(true);
                } else {
                    model.setWakeupLight(false);
                    model.setSunsetLight(0);
                }
                LedClockAdvertiser.getInstance().setCurrentDevice(model);
                updateSunsetLightText(model.sunsetLight);
                updateSunsetSeekBar(model.getSunsetLight());
                updateWakeupSwitch(model.isWakeupLight());
                sendWakeupLightState(model.isWakeupLight());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LedLog.logError("", "onDestroy " + tag);
        // Persists whatever state the local model holds at destroy time.
        DeviceRepository.getInstance().saveDevice(model);
        LedClockAdvertiser.getInstance().setDeviceListener(null);
        if (timeReceiver != null) {
            // Unregisters from the same activity it was registered on, and clears the field so a
            // later initViews can register again.
            getBaseActivity().unregisterReceiver(timeReceiver);
            timeReceiver = null;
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
        LedLog.logError("", "onResume " + tag);
    }

    @Override
    public void onStart() {
        super.onStart();
        LedLog.logError("", "onStart " + tag);
        // Re-reads the current device each time the fragment starts, so changes made while it was
        // stopped are shown.
        refreshClockTab();
    }

    @Override
    public void onStop() {
        super.onStop();
        LedLog.logError("", "onStop " + tag);
    }

    final void updateClockView() {
        try {
            clockViewLayout.setVisibility(View.VISIBLE);
            // Calendar.HOUR is the 12-hour field (0–11), so at 13:05:30 the view gets 1, 5 and 30.
            // Any exception from the view is caught and printed.
            clockView.setTime(Calendar.getInstance().get(Calendar.HOUR), Calendar.getInstance().get(Calendar.MINUTE), Calendar.getInstance().get(Calendar.SECOND));
            clockView.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void sendTimeFormat(boolean b) {
        // The callback object is built around this fragment.
        LedClockAdvertiser.getInstance().setTimeFormat(b, new ClockTab2K03EmptyCallback(this));
    }


    private void updateSunsetSeekBar(int level) {
        // A new progress drawable is set on every call. The bounds of the old drawable are read
        // before the swap and applied to the new one afterwards, so it draws in the same area.
        Drawable dr = getResources().getDrawable(R.drawable.bg_seekbar_p);
        // Re-enables the bar on every refresh, whatever the level.
        sunsetLightSeekBar.setEnabled(true);
        Rect bound = sunsetLightSeekBar.getProgressDrawable().getBounds();
        sunsetLightSeekBar.setProgressDrawable(dr);
        sunsetLightSeekBar.setProgress(level);
        sunsetLightSeekBar.getProgressDrawable().setBounds(bound);
    }

    private void sendVoiceControl(boolean b) {
        LedClockAdvertiser.getInstance().setVoiceControl(b, null);
    }


    private void updateSunsetLightText(int level) {
        LedLog.logError("", "updateSunsetLightMsg----------->" + level);
        String sunText;
        // Levels 0–3 map to OFF, 15min, 30min and 60min. The default label sits with case 0, so
        // any other value falls through to "OFF"; level 5 or -1 shows "OFF".
        switch (level) {
            default:
            case 0x00:
                sunText = "OFF";
                break;
            case 0x01:
                sunText = "15min";
                break;
            case 0x02:
                sunText = "30min";
                break;
            case 0x03:
                sunText = "60min";
                break;
        }
        // The Sunset_Light_Time string is used as a format pattern with the chosen label as its
        // argument.
        sunsetLightText.setText(String.format(getString(R.string.Sunset_Light_Time), sunText));
    }

    private void sendWakeupLightState(boolean sw) {
        LedClockAdvertiser.getInstance().setWakeupLight(sw, null);
    }

    private void updateFormatSwitch(boolean sw) {
        if (sw) {
            formatSwitch.setTag("Open24");
            // formatText is written only here, in the 24-hour branch.
            formatText.setText("24 " + getString(R.string.Time_Format));
            formatSwitch.setBackgroundResource(R.drawable.on);
        } else {
            formatSwitch.setTag("Close12");
            formatSwitch.setBackgroundResource(R.drawable.off);
        }
    }

    private void updateVoiceSwitch(boolean sw) {
        if (sw) {
            voiceSwitch.setTag("Open");
            voiceSwitch.setBackgroundResource(R.drawable.on);
        } else {
            voiceSwitch.setTag("Close");
            voiceSwitch.setBackgroundResource(R.drawable.off);
        }
    }

    private void updateWakeupSwitch(boolean sw) {
        if (sw) {
            wakeupLightSwitch.setTag("Open");
            wakeupLightSwitch.setBackgroundResource(R.drawable.on);
        } else {
            wakeupLightSwitch.setTag("Close");
            wakeupLightSwitch.setBackgroundResource(R.drawable.off);
        }
    }


    /**
     * Stores the new sunset level and keeps the wakeup flag in step with it: level 0 forces the
     * flag off and any other level forces it on. The switch is redrawn only when the flag actually
     * flips. For example, with the wakeup light off, level 2 sets the flag to true, redraws the
     * switch as "Open", shows "30min" and sends setSunsetLight(2). No separate wakeup command is
     * sent.
     */
    void applySunsetLight(int level) {
        model.sunsetLight = level;
        boolean updateWakeupSwitch = false;
        if (level == 0) {
            if (model.isWakeupLight) {
                updateWakeupSwitch = true;
                model.setWakeupLight(false);
            }
        } else {
            if (!model.isWakeupLight) {
                updateWakeupSwitch = true;
                model.setWakeupLight(true);
            }
        }
        // The model is published before the UI and the device command, so listeners see the
        // matching wakeup flag.
        LedClockAdvertiser.getInstance().setCurrentDevice(model);
        if (updateWakeupSwitch) {
            updateWakeupSwitch(model.isWakeupLight);
        }
        updateSunsetLightText(level);
        LedClockAdvertiser.getInstance().setSunsetLight(level, null);
    }

    private TimeTickReceiver timeReceiver;

    /**
     * Receives the time tick, time-zone-changed and time-changed broadcasts registered in
     * initViews, and holds a reference to the enclosing fragment.
     */
    class TimeTickReceiver extends BroadcastReceiver {
        final ClockTab2K03Fragment fragment = ClockTab2K03Fragment.this;


        @Override
        public void onReceive(Context context, Intent intent) {
            // onReceive only posts a runnable to the main thread through ThreadHelper; the work is
            // done in that runnable.
            ThreadHelper.postToMain(new ClockTab2K03UpdateRunnable(this));
        }
    }
}
