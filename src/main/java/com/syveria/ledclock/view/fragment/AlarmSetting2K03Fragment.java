/*
 * Edits one alarm's time and weekly repeat days, then sends the alarm to the current device.
 * initViews reads the alarm given to newInstance and pauses the advertiser. It loads the repeat
 * string into repeatDays and the week checkboxes. initWheels then parses the stored time into the
 * hour and minute wheels, converting to a 12-hour hour plus an AM/PM flag when the device is not
 * in 24-hour mode. Checkbox changes and layout clicks keep repeatDays current, and the AM/PM
 * choice lives in the layout's tag. Save turns the wheels, tag and repeatDays back into strings,
 * stores the alarm on the device model and calls setAlarm behind a loading dialog.
 */
package com.syveria.ledclock.view.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.YAlertDialog;
import com.syveria.ledclock.adv.LedClockAdvertiser;
import com.syveria.ledclock.adv.log.LedLog;
import com.syveria.ledclock.model.AlarmModel;
import com.syveria.ledclock.model.DeviceModel;
import com.syveria.ledclock.view.base.BaseFragment;
import com.syveria.ledclock.view.widget.WheelView;
import com.syveria.ledclock.view.widget.wheel.ArrayWheelAdapter;
import com.syveria.maxledclock.R;

import java.util.ArrayList;

public class AlarmSetting2K03Fragment extends
        BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private String tag = AlarmSetting2K03Fragment.class.getSimpleName();

    /**
     * Replaced by the "alarmModel" argument in initViews. Its index selects which device slot is
     * overwritten on save.
     */
    private AlarmModel alarm = new AlarmModel();
    private DeviceModel device;
    private boolean is24Hour;       // 12小时/24小时模式

    /**
     * Index 0 is the first week checkbox, and it maps to the last character of the repeat string
     * both when loading and when saving.
     */
    private boolean[] repeatDays = new boolean[7];
    @Deprecated
    private Button[] weekButtons = new Button[7];
    @Deprecated
    private LinearLayout[] weekLayouts = new LinearLayout[7];
    private CheckBox[] weekCheckBoxes = new CheckBox[7];

    private LinearLayout ampmLayout;
    private TextView amText, pmText;

    WheelView hourWheel;
    WheelView minuteWheel;
    /**
     * Hour labels are "0" to "23" in 24-hour mode and "1" to "12" otherwise. A wheel index is
     * therefore the hour itself or the hour minus one.
     */
    ArrayList<String> hours;
    /**
     * Two-digit labels "00" to "59", so the minute wheel index equals the minute.
     */
    ArrayList<String> minutes;
    ArrayWheelAdapter hourAdapter;
    ArrayWheelAdapter minuteAdapter;

    public static AlarmSetting2K03Fragment newInstance(String tag, AlarmModel alarm) {
        AlarmSetting2K03Fragment fragment = new AlarmSetting2K03Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tag", tag);
        bundle.putSerializable("alarmModel", alarm);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Flips one day for the week layout clicks. The checkbox path sets the value directly instead.
     */
    private void toggleDay(int day) {
        repeatDays[day] = !repeatDays[day];
    }

    /**
     * The hour must already be in the form the hours list holds, 1 to 12 in 12-hour mode. In
     * 24-hour mode the AM/PM row is made invisible, not gone, so it keeps its space in the layout.
     */
    private void setTime(int hour, int minute, int flag) {

        setupHourWheel(hour);
        setupMinuteWheel(minute);


        if (!is24Hour) {
            ampmLayout.setVisibility(View.VISIBLE);
            setAmPm(flag);
        } else {
            ampmLayout.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * @param flag 0 for AM, otherwise PM
     */
    private void setAmPm(int flag) {
        // The tag string written here is what the save branch parses to rebuild the hour, so the
        // tag and the colors change together.
        if (flag == 0) {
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

    private void setupHourWheel(int hour) {
        // An hour missing from the list gives index -1, which goes to both the adapter and
        // setCurrentItem. Each call adds another changing and scrolling listener, so calling it
        // again stacks them.
        int index = hours.indexOf(String.valueOf(hour));
        hourAdapter = new ArrayWheelAdapter(context, hours.toArray(), index);
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setCyclic(false);
        hourWheel.setCurrentItem(index);

        hourWheel.addChangingListener(new AlarmSetting2K03HourWheelListener(this));
        hourWheel.addScrollingListener(new AlarmSetting2K03HourScrollListener(this));
    }

    private void setupMinuteWheel(int minute) {
        // Looks up the two-digit label, for example minute 5 is found as "05" at index 5.
        int index = minutes.indexOf(String.format("%02d", minute));
        minuteAdapter = new ArrayWheelAdapter(context, minutes.toArray(), index);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setCyclic(false);
        minuteWheel.setCurrentItem(index);

        minuteWheel.addChangingListener(new AlarmSetting2K03MinuteWheelListener(this));
        minuteWheel.addScrollingListener(new AlarmSetting2K03MinuteScrollListener(this));
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            tag = (String) getArguments().getSerializable("tag");
            alarm = (AlarmModel) getArguments().getSerializable("alarmModel");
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


        Button delButton = view.findViewById(R.id.btn_alarm_setting_del);
        delButton.setVisibility(View.INVISIBLE);
        delButton.setOnClickListener(this);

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


        // Stays paused while this screen is open, and onDestroy unpauses it.
        LedClockAdvertiser.getInstance().setPaused(true);

        device = LedClockAdvertiser.getInstance().getCurrentDevice();

        is24Hour = device.is24HourMode;

        LedLog.logError(tag, alarm.alarmRepeat);
        String alarmRepeat = alarm.alarmRepeat;
        // Only a seven-character string loads the days and wires the layout clicks and checkbox
        // listeners. Otherwise repeatDays stays all false, so a save writes "0000000" and turns
        // the alarm off.
        if (alarmRepeat.length() == 7) {
            // the repeat string is stored with the first day as its last character
            for (int i = 0; i < 7 && i < alarmRepeat.length(); i++) {
                // For "0000011", charAt(6) and charAt(5) are '1', so repeatDays[0] and
                // repeatDays[1] become true.
                repeatDays[i] = alarmRepeat.charAt(6 - i) == '1';
                weekLayouts[i].setOnClickListener(this);
                updateWeekButton(i);
                // The listener is attached before setChecked, so onCheckedChanged fires and writes
                // the same value back into repeatDays.
                weekCheckBoxes[i].setOnCheckedChangeListener(this);
                weekCheckBoxes[i].setChecked(repeatDays[i]);
            }
        } else {
            LedLog.logError(tag, "repeat length is invalid.");
        }

        initWheels(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_alarm_setting;
    }

    void initWheels(View view) {
        hourWheel = view.findViewById(R.id.wv_hour);
        minuteWheel = view.findViewById(R.id.wv_min);

        // Expects "H:M" before any ';', so "07:30;AM" gives hour 7 and minute 30. A missing ':' or
        // a non-number part throws.
        String alarmTime = alarm.getAlarmTime();
        String[] split = alarmTime.split(";");
        String[] split1 = split[0].split(":");
        LedLog.logError("", "--->" + alarmTime + " " + split[0]);
        int hour = Integer.parseInt(split1[0]);
        int minute = Integer.parseInt(split1[1]);

        hours = new ArrayList<>();
        if (is24Hour) {
            for (int i = 0; i < 24; i++) {
                hours.add(String.valueOf(i));
            }
        } else {
            for (int i = 1; i <= 12; i++) {
                hours.add(String.valueOf(i));
            }
        }
        minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(String.format("%02d", i));
        }

        // Flag 1 means PM, and the stored hour is read as a 24-hour value while its suffix is
        // ignored. For example, 0 becomes 12 AM, 9 stays 9 AM, 12 stays 12 PM and 13 becomes 1 PM.
        int flag = 0;
        if (!is24Hour) {
            if (hour >= 12) {
                flag = 1;
            }
            if (hour > 12) {
                hour -= 12;
            } else if (hour == 0) {
                hour = 12;
            }
            setTime(hour, minute, flag);
        } else {
            setTime(hour, minute, 0);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps repeatDays equal to each checkbox's state. The inequality test only skips
        // rewriting the same value.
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
        int id = v.getId();
        if (id == R.id.ll_week_1) {
            toggleDay(0);
            updateWeekButton(0);
        } else if (id == R.id.ll_week_2) {
            toggleDay(1);
            updateWeekButton(1);
        } else if (id == R.id.ll_week_3) {
            toggleDay(2);
            updateWeekButton(2);
        } else if (id == R.id.ll_week_4) {
            toggleDay(3);
            updateWeekButton(3);
        } else if (id == R.id.ll_week_5) {
            toggleDay(4);
            updateWeekButton(4);
        } else if (id == R.id.ll_week_6) {
            toggleDay(5);
            updateWeekButton(5);
        } else if (id == R.id.ll_week_7) {
            toggleDay(6);
            updateWeekButton(6);
        } else if (id == R.id.tv_alarm_am) {
            setAmPm(0);
        } else if (id == R.id.tv_alarm_pm) {
            setAmPm(1);
        } else if (id == R.id.tv_alarm_setting_cancel) {
            getBaseActivity().finish();
        } else if (id == R.id.tv_alarm_setting_save) {

            // This is a wheel index, not a label. It equals the hour in 24-hour mode and the hour
            // minus one in 12-hour mode.
            int hour = hourWheel.getCurrentItem();
            if (is24Hour) {
                alarm.alarmTime = String.format("%02d:%02d", hour, minuteWheel.getCurrentItem());
            } else {
                String ampmTag1 = (String) ampmLayout.getTag();
                // A missing tag counts as AM. setTime sets the tag in 12-hour mode, so the tag is
                // normally present.
                int ampmTag = Integer.parseInt(TextUtils.isEmpty(ampmTag1) ? "0" : ampmTag1);
                // Converts back to a 24-hour hour. Index 11 (label 12) with AM gives 0, index 0
                // (label 1) with PM gives 13, and index 11 with PM stays 12.
                hour += 1;
                if (ampmTag == 0) {
                    if (hour == 12) {
                        hour = 0;
                    }
                } else {
                    if (hour != 12) {
                        hour += 12;
                    }
                }

                String ampm = ampmTag == 0 ? "AM" : "PM";
                // For example, index 8 with PM and minute 5 gives "21:05;PM".
                alarm.alarmTime = String.format("%02d:%02d;%s", hour, minuteWheel.getCurrentItem(), ampm);
            }
            // repeat string, first day as the last character
            String repeatStr = "";
            // Prepending reverses the order, so repeatDays[0] ends up as the last character,
            // matching the read in initViews. With only day 0 set, the result is "0000001".
            for (boolean repeatDay : repeatDays) {
                repeatStr = (repeatDay ? "1" : "0") + repeatStr;
            }
            alarm.setAlarmRepeat(repeatStr);
            // the alarm is on when at least one day repeats
            alarm.setAlarmStat(!"0000000".equals(repeatStr));

            LedLog.logError("", "alarm:" + alarm.toString());
            // The device model is updated at the alarm's own index before setAlarm is sent.
            LedClockAdvertiser.getInstance().getCurrentDevice().setAlarmModel(alarm.index, alarm);

            // set the alarm
            final AlertDialog dialog = YAlertDialog.showLoading(context, "Loading...");
            // The callback receives this fragment and the loading dialog, and this method does not
            // close the dialog itself.
            LedClockAdvertiser.getInstance().setAlarm(alarm, new SettingFinishCallback(this, dialog));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LedLog.logError("", "onDestroy " + tag);

        // Pairs with setPaused(true) in initViews.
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
