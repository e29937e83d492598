/*
 * Alarm editing screen: it reads an AlarmModel from its arguments, decodes the seven-character
 * repeat string into repeatDays and the stored time into hour and minute wheels, and on save
 * encodes both back into the model. It then stores the model on the current device, hands it to
 * LedClockAdvertiser.setAlarm and finishes the activity. repeatDays is shared state: checkbox
 * callbacks and day-row clicks write it, and the save handler reads it. The AM/PM choice lives
 * only in ampmLayout's tag. initViews fills the wheels, lists and view references that every click
 * handler relies on, and the advertiser stays paused from initViews until onDestroy.
 */
package com.syveria.ledclock.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syveria.ledclock.adv.LedClockAdvertiser;
import com.syveria.ledclock.adv.log.LedLog;
import com.syveria.ledclock.model.AlarmModel;
import com.syveria.ledclock.model.DeviceModel;
import com.syveria.ledclock.view.base.BaseFragment;
import com.syveria.ledclock.view.widget.WheelView;
import com.syveria.ledclock.view.widget.wheel.ArrayWheelAdapter;
import com.syveria.maxledclock.R;

import java.util.ArrayList;

public class AlarmSettingFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Log label, overwritten in initViews by the "tag" argument whenever arguments exist.
     */
    private String tag = AlarmSettingFragment.class.getSimpleName();

    /**
     * Holds this value until initViews replaces it with the "alarmModel" argument; save writes
     * time, repeat and status into whichever instance is held here.
     */
    private AlarmModel alarmModel = new AlarmModel();

    /**
     * Copied from the current device in initViews. It decides the hour list (00–23 or 01–12),
     * whether the AM/PM switch shows, and how the save handler builds the time string.
     */
    private boolean is24HourMode;

    //星期日～星期六对应的位，true代表重复
    private boolean[] repeatDays = new boolean[7];

    /**
     * Still filled in initViews and restyled by updateWeekButton for each day, alongside the
     * checkboxes.
     */
    @Deprecated
    private Button[] weekButtons = new Button[7];

    /**
     * Day rows; each gets this fragment as click listener, and a click toggles the matching
     * repeatDays entry.
     */
    @Deprecated
    private LinearLayout[] weekLayouts = new LinearLayout[7];

    /**
     * One checkbox per day, index i matching repeatDays[i]; onCheckedChanged copies their state
     * into repeatDays.
     */
    private CheckBox[] weekCheckBoxes = new CheckBox[7];

    /**
     * AM/PM switch whose tag, "0" for AM or "1" for PM, is the only record of the choice and is
     * read at save.
     */
    private LinearLayout ampmLayout;

    private TextView amText;

    private TextView pmText;

    /**
     * The hour wheel's current index is turned into the hour at save: in 24-hour mode the index is
     * the hour, in 12-hour mode index 0 is 01.
     */
    WheelView hourWheel;
    ArrayList<String> hours;
    ArrayWheelAdapter hourAdapter;

    /**
     * The minute list is 00–59 in both modes, so the current index equals the minute.
     */
    WheelView minuteWheel;
    ArrayList<String> minutes;
    ArrayWheelAdapter minuteAdapter;

    /**
     * Packs the log tag and the alarm to edit as arguments; initViews reads both back under the
     * same keys.
     */
    public static AlarmSettingFragment newInstance(String tag, AlarmModel alarmModel) {
        AlarmSettingFragment f = new AlarmSettingFragment();
        Bundle b = new Bundle();
        b.putSerializable("tag", tag);
        b.putSerializable("alarmModel", alarmModel);
        f.setArguments(b);
        return f;
    }

    /**
     * Builds a day list by reading the string from its last character (Sunday) back to its first
     * (Saturday); any character other than '0' counts as set. Example: "0000011" gives "Sun," at
     * i=6 and "Mon," at i=5, then the trailing comma is cut, returning "Sun,Mon". The string needs
     * at least seven characters, and one with no set day returns "".
     */
    @NonNull
    public static String formatRepeatDays(String repeat) {
        StringBuilder repeatSB = new StringBuilder();
        for (int i = 6; i >= 0; i--) {
            if (repeat.charAt(i) != '0') {
                switch (i) {
                    case 0:
                        repeatSB.append("Sat");
                        break;
                    case 1:
                        repeatSB.append("Fri");
                        break;
                    case 2:
                        repeatSB.append("Thu");
                        break;
                    case 3:
                        repeatSB.append("Wed");
                        break;
                    case 4:
                        repeatSB.append("Tue");
                        break;
                    case 5:
                        repeatSB.append("Mon");
                        break;
                    case 6:
                        repeatSB.append("Sun");
                        break;
                }
                repeatSB.append(",");
            }
        }
        String repeatText = repeatSB.toString();
        if (repeatText.length() > 0 && ',' == repeatText.charAt(repeatText.length() - 1)) {
            repeatText = repeatText.substring(0, repeatText.length() - 1);
        }
        return TextUtils.isEmpty(repeatText) ? "" : repeatText;
    }

    /**
     * Flips one day; the day-row clicks call it and then restyle the matching button.
     */
    private void toggleDay(int index) {
        repeatDays[index] = !repeatDays[index];
    }

    /**
     * Sets both wheels to the given hour and minute. The AM/PM switch is shown and set only in
     * 12-hour mode, and made invisible (still taking its space) in 24-hour mode.
     */
    private void setTimeWheels(int hour, int minute, int ampm) {
        setupHourWheel(hour);
        setupMinuteWheel(minute);
        if (!is24HourMode) {
            ampmLayout.setVisibility(View.VISIBLE);
            updateAmPm(ampm);
        } else {
            ampmLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 0 selects AM and any other value PM. The tag written here decides the suffix and hour offset
     * at save, while the background and the two text colors swap to show the choice.
     */
    private void updateAmPm(int ampm) {
        if (ampm == 0) {
            ampmLayout.setTag("0");
            ampmLayout.setBackgroundResource(R.drawable.temp_c);
            amText.setTextColor(getResources().getColor(R.color.txt_gray));
            pmText.setTextColor(getResources().getColor(R.color.txt_clock));
        } else {
            ampmLayout.setTag("1");
            ampmLayout.setBackgroundResource(R.drawable.temp_f);
            amText.setTextColor(getResources().getColor(R.color.txt_clock));
            pmText.setTextColor(getResources().getColor(R.color.txt_gray));
        }
    }

    @Deprecated
    private void updateWeekButton(int index) {
        weekButtons[index].setBackgroundResource(repeatDays[index] ? R.drawable.xuanzhong : R.drawable.weixuan);
    }

    /**
     * Finds the position by formatting the hour as two digits and looking it up in hours, so the
     * hour must already fit the list's range (01–12 in 12-hour mode). The adapter is built with
     * that same position, and each call adds another changing and scrolling listener.
     */
    private void setupHourWheel(int time) {
        int currentPosition = hours.indexOf(String.format("%02d", time));
        hourAdapter = new ArrayWheelAdapter<>(context, hours.toArray(), currentPosition);
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setCyclic(false);
        hourWheel.setCurrentItem(currentPosition);
        hourWheel.addChangingListener(new AlarmSettingHourWheelListener(this));
        hourWheel.addScrollingListener(new AlarmSettingHourScrollListener(this));
    }

    /**
     * Works like the hour wheel but over the 00–59 list, so the position equals the minute.
     */
    private void setupMinuteWheel(int time) {
        int currentPosition = minutes.indexOf(String.format("%02d", time));
        minuteAdapter = new ArrayWheelAdapter<>(context, minutes.toArray(), currentPosition);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setCyclic(false);
        minuteWheel.setCurrentItem(currentPosition);
        minuteWheel.addChangingListener(new AlarmSettingMinuteWheelListener(this));
        minuteWheel.addScrollingListener(new AlarmSettingMinuteScrollListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_alarm_setting;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Without arguments the field initializer values stay in place.
        if (getArguments() != null) {
            tag = (String) getArguments().getSerializable("tag");
            alarmModel = (AlarmModel) getArguments().getSerializable("alarmModel");
        }
        LedLog.logError("", "initView " + tag);
        setupStatusBar(view);

        view.findViewById(R.id.tv_alarm_setting_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_alarm_setting_save).setOnClickListener(this);

        ampmLayout = view.findViewById(R.id.ll_alarm_ampm);
        amText = view.findViewById(R.id.tv_alarm_am);
        pmText = view.findViewById(R.id.tv_alarm_pm);
        amText.setOnClickListener(this);
        pmText.setOnClickListener(this);

        Button delBtn = view.findViewById(R.id.btn_alarm_setting_del);
        // The delete button is hidden but still wired; onClick has no case for it, so a press
        // falls to default and does nothing.
        delBtn.setVisibility(View.INVISIBLE);
        delBtn.setOnClickListener(this);
        weekButtons[0] = view.findViewById(R.id.btn_week_1);
        weekButtons[1] = view.findViewById(R.id.btn_week_2);
        weekButtons[2] = view.findViewById(R.id.btn_week_3);
        weekButtons[3] = view.findViewById(R.id.btn_week_4);
        weekButtons[4] = view.findViewById(R.id.btn_week_5);
        weekButtons[5] = view.findViewById(R.id.btn_week_6);
        weekButtons[6] = view.findViewById(R.id.btn_week_7);
        weekLayouts[0] = view.findViewById(R.id.ll_week_1);
        weekLayouts[1] = view.findViewById(R.id.ll_week_2);
        weekLayouts[2] = view.findViewById(R.id.ll_week_3);
        weekLayouts[3] = view.findViewById(R.id.ll_week_4);
        weekLayouts[4] = view.findViewById(R.id.ll_week_5);
        weekLayouts[5] = view.findViewById(R.id.ll_week_6);
        weekLayouts[6] = view.findViewById(R.id.ll_week_7);
        weekCheckBoxes[0] = view.findViewById(R.id.cb_week_1);
        weekCheckBoxes[1] = view.findViewById(R.id.cb_week_2);
        weekCheckBoxes[2] = view.findViewById(R.id.cb_week_3);
        weekCheckBoxes[3] = view.findViewById(R.id.cb_week_4);
        weekCheckBoxes[4] = view.findViewById(R.id.cb_week_5);
        weekCheckBoxes[5] = view.findViewById(R.id.cb_week_6);
        weekCheckBoxes[6] = view.findViewById(R.id.cb_week_7);
        // Stays paused for as long as this screen lives; onDestroy resumes it.
        LedClockAdvertiser.getInstance().setPaused(true);
        deviceModel = LedClockAdvertiser.getInstance().getCurrentDevice();
        // The 12/24-hour mode comes from the connected device.
        is24HourMode = deviceModel.is24HourMode;
        LedLog.logError(tag, alarmModel.alarmRepeat);
        String repeat = alarmModel.alarmRepeat;
        // Repeat strings of any other length are only logged. repeatDays then stays all false, and
        // the day rows and checkboxes get no listeners.
        if (repeat.length() == 7) {
            for (int i = 0; i < 7; i++) {
                if (i >= repeat.length()) {
                    break;
                }
                // Character 6 - i maps to day i, so the last character is Sunday (index 0) and the
                // first is Saturday: "0000011" sets Sunday and Monday.
                repeatDays[i] = repeat.charAt(6 - i) == '1';
                weekLayouts[i].setOnClickListener(this);
                updateWeekButton(i);
                // The listener is attached before setChecked, so any callback it fires carries the
                // value just decoded and leaves repeatDays as it is.
                weekCheckBoxes[i].setOnCheckedChangeListener(this);
                weekCheckBoxes[i].setChecked(repeatDays[i]);
            }
        } else {
            LedLog.logError(tag, "repeat length is invalid.");
        }


        initTimeWheels(view);
    }

    private DeviceModel deviceModel;

    /**
     * Splits the alarm time on ";" and then ":", so "19:05;PM" yields hour 19 and minute 5. Any
     * suffix after ';' is ignored and AM/PM comes from the hour alone. It then builds the hour and
     * minute lists and converts a 24-hour stored hour for 12-hour display.
     */
    void initTimeWheels(View view) {
        hourWheel = view.findViewById(R.id.wv_hour);
        minuteWheel = view.findViewById(R.id.wv_min);
        String time = alarmModel.getAlarmTime();
        String[] times = time.split(";");
        String[] defs = times[0].split(":");
        LedLog.logError("", "--->" + time + " " + times[0]);
        int hour = Integer.parseInt(defs[0]);
        // PM by default, changed to AM only for hours below 12.
        int ampm = 1;
        int min = Integer.parseInt(defs[1]);
        hours = new ArrayList<>();
        int t;
        if (is24HourMode) {
            for (t = 0; t <= 23; t++) {
                hours.add(String.format("%02d", t));
            }
        } else {
            for (t = 1; t <= 12; t++) {
                hours.add(String.format("%02d", t));
            }
        }
        minutes = new ArrayList<>();
        for (t = 0; t <= 59; t++) {
            minutes.add(String.format("%02d", t));
        }
        // Examples: stored 19 gives PM and 7, 0 gives AM and 12, and 12 stays 12 with PM.
        if (!is24HourMode) {
            if (hour < 12) {
                ampm = 0;
            }
            if (hour > 12) {
                hour -= 12;
            } else if (hour == 0) {
                hour = 12;
            }
            setTimeWheels(hour, min, ampm);
        } else {
            // In 24-hour mode the AM/PM value passed here is not used.
            setTimeWheels(hour, min, 0);
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_week_1:
                if (repeatDays[0] != isChecked) {
                    repeatDays[0] = isChecked;
                }
                break;
            case R.id.cb_week_2:
                if (repeatDays[1] != isChecked) {
                    repeatDays[1] = isChecked;
                }
                break;
            case R.id.cb_week_3:
                if (repeatDays[2] != isChecked) {
                    repeatDays[2] = isChecked;
                }
                break;
            case R.id.cb_week_4:
                if (repeatDays[3] != isChecked) {
                    repeatDays[3] = isChecked;
                }
                break;
            case R.id.cb_week_5:
                if (repeatDays[4] != isChecked) {
                    repeatDays[4] = isChecked;
                }
                break;
            case R.id.cb_week_6:
                if (repeatDays[5] != isChecked) {
                    repeatDays[5] = isChecked;
                }
                break;
            case R.id.cb_week_7:
                if (repeatDays[6] != isChecked) {
                    repeatDays[6] = isChecked;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_alarm_setting_cancel:
                break;
            case R.id.tv_alarm_setting_save: {
                // This is the wheel index, not yet the hour; the branches below convert it.
                int hour = hourWheel.getCurrentItem();
                if (is24HourMode) {
                    String hourOfDay = String.format("%02d:%02d", hour, minuteWheel.getCurrentItem());
                    alarmModel.alarmTime = hourOfDay;
                } else {
                    // A missing or empty tag counts as AM.
                    String ampm = (String) ampmLayout.getTag();
                    ampm = TextUtils.isEmpty(ampm) ? "0" : ampm;
                    int apmode = Integer.parseInt(ampm);
                    // Index 0..11 becomes 1..12; AM then maps 12 to 0 and PM adds 12 to all but
                    // 12. Example: index 6 with PM gives 7 and then 19, saved as "19:MM;PM"; index
                    // 11 with AM gives 12 and then 0, saved as "00:MM;AM".
                    hour++;
                    if (apmode == 0) {
                        hour = hour == 12 ? 0 : hour;
                    } else {
                        hour = hour == 12 ? hour : 12 + hour;
                    }
                    ampm = apmode == 0 ? "AM" : "PM";
                    String hourOfDay = String.format("%02d:%02d;%s", hour, minuteWheel.getCurrentItem(), ampm);
                    alarmModel.alarmTime = hourOfDay;
                }
                // Prepending each day reverses the order, so Sunday (index 0) ends up last. Sunday
                // plus Monday gives "0000011", the inverse of the decoding in initViews.
                String repeat = "";
                for (boolean b : repeatDays) {
                    repeat = (b ? "1" : "0") + repeat;
                }
                alarmModel.setAlarmRepeat(repeat);
                // Saving always enables the alarm.
                alarmModel.setAlarmStat(true);
                LedLog.logError("", "alarm:" + alarmModel.toString());
                DeviceModel deviceModel = LedClockAdvertiser.getInstance().getCurrentDevice();
                // Writes the edited model into the device's slot at alarmModel.index before
                // sending it.
                deviceModel.setAlarmModel(alarmModel.index, alarmModel);
                LedClockAdvertiser.getInstance().setAlarm(alarmModel, null);
            }
            break;
            case R.id.ll_week_1:
                toggleDay(0);
                updateWeekButton(0);
                return;
            case R.id.ll_week_2:
                toggleDay(1);
                updateWeekButton(1);
                return;
            case R.id.ll_week_3:
                toggleDay(2);
                updateWeekButton(2);
                return;
            case R.id.ll_week_4:
                toggleDay(3);
                updateWeekButton(3);
                return;
            case R.id.ll_week_5:
                toggleDay(4);
                updateWeekButton(4);
                return;
            case R.id.ll_week_6:
                toggleDay(5);
                updateWeekButton(5);
                return;
            case R.id.ll_week_7:
                toggleDay(6);
                updateWeekButton(6);
                return;
            case R.id.tv_alarm_am:
                updateAmPm(0);
                return;
            case R.id.tv_alarm_pm:
                updateAmPm(1);
                return;
            default:
                return;
        }
        // Reached only from save or cancel.
        getBaseActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LedLog.logError("", "onDestroy " + tag);
        // Resumes the advertiser paused in initViews.
        LedClockAdvertiser.getInstance().setPaused(false);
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
    }

    @Override
    public void onStop() {
        super.onStop();
        LedLog.logError("", "onStop " + tag);
    }
}
