/*
 * Lets the user choose a countdown time on wheels and send it to the device. initViews reads a tag
 * and a DeviceModel from the arguments and fills two-digit value lists: hours 00 to 23, minutes 00
 * to 99 and seconds 00 to 59. bindWheels then parses the model's "HH:MM:SS" timerInfo to preselect
 * each wheel, and initLabelWheels adds fixed unit labels; the hour wheel and its label are hidden.
 * Save writes the wheels back into timerInfo, sets the current device, saves it, sends it with
 * setTimerTime and closes; cancel only closes.
 */
package com.syveria.ledclock.view.fragment;

import clock.data.DeviceRepository;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syveria.ledclock.adv.LedClockAdvertiser;
import com.syveria.ledclock.adv.log.LedLog;
import com.syveria.ledclock.model.DeviceModel;
import com.syveria.ledclock.view.base.BaseFragment;
import com.syveria.ledclock.view.widget.WheelView;
import com.syveria.ledclock.view.widget.wheel.ArrayWheelAdapter;
import com.syveria.maxledclock.R;

import java.util.ArrayList;

public class TimerSelectFragment extends BaseFragment implements View.OnClickListener {

    private TextView saveText;
    private TextView cancelText;

    private String tag;

    private WheelView hourLabelWheel;
    private WheelView minuteLabelWheel;
    private WheelView secondLabelWheel;
    WheelView hourListWheel;
    WheelView minuteListWheel;
    WheelView secondListWheel;

    ArrayWheelAdapter hourAdapter;
    private ArrayWheelAdapter hourLabelAdapter;
    ArrayWheelAdapter minuteAdapter;
    private ArrayWheelAdapter minuteLabelAdapter;
    ArrayWheelAdapter secondAdapter;
    private ArrayWheelAdapter secondLabelAdapter;

    /**
     * Index i holds String.format("%02d", i), so a wheel's index equals its value; the save step
     * formats getCurrentItem directly because of this.
     */
    ArrayList<String> hourValues;
    ArrayList<String> minuteValues;
    ArrayList<String> secondValues;

    /**
     * Set only from the arguments; without them it stays null and bindWheels throws on
     * getTimerInfo.
     */
    private DeviceModel deviceModel;

    /**
     * DeviceModel must be Serializable, since putSerializable takes only a Serializable.
     */
    public static TimerSelectFragment newInstance(String tag, DeviceModel deviceModel) {
        TimerSelectFragment fragment = new TimerSelectFragment();
        Bundle args = new Bundle();
        args.putSerializable("tag", tag);
        args.putSerializable("deviceModel", deviceModel);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupHourWheel(int selectedHour) {
        // Finds the hour by its two-digit text, so 7 becomes "07" at index 7; an hour outside 0 to
        // 23 gives -1, which goes to the adapter and setCurrentItem as is.
        int index = hourValues.indexOf(String.format("%02d", selectedHour));
        hourAdapter = new ArrayWheelAdapter(context, hourValues.toArray(), index);
        hourListWheel.setViewAdapter(hourAdapter);
        hourListWheel.setCyclic(false);
        hourListWheel.setCurrentItem(index);
        // The listeners are added after setCurrentItem, so the preselection does not reach them.
        hourListWheel.addChangingListener(new TimerHourWheelListener(this));
        hourListWheel.addScrollingListener(new TimerHourScrollListener(this));
    }

    private void setupTime(int hour, int minute, int second) {
        setupHourWheel(hour);

        setupMinuteWheel(minute);

        setupSecondWheel(second);
    }

    private void setupMinuteWheel(int minute) {
        // A minute of 90 becomes "90" at index 90; a value above 99 gives -1.
        int index = minuteValues.indexOf(String.format("%02d", minute));
        minuteAdapter = new ArrayWheelAdapter(context, minuteValues.toArray(), index);
        minuteListWheel.setViewAdapter(minuteAdapter);
        minuteListWheel.setCyclic(false);
        minuteListWheel.setCurrentItem(index);
        minuteListWheel.addChangingListener(new TimerMinuteWheelListener(this));
        minuteListWheel.addScrollingListener(new TimerMinuteScrollListener(this));
    }

    private void setupSecondWheel(int second) {
        // A second above 59 is not in the list and gives -1.
        int index = secondValues.indexOf(String.format("%02d", second));
        secondAdapter = new ArrayWheelAdapter(context, secondValues.toArray(), index);
        secondListWheel.setViewAdapter(secondAdapter);
        secondListWheel.setCyclic(false);
        secondListWheel.setCurrentItem(index);
        secondListWheel.addChangingListener(new TimerSecondWheelListener(this));
        secondListWheel.addScrollingListener(new TimerSecondScrollListener(this));
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        if (getArguments() != null) {
            this.tag = (String) getArguments().getSerializable("tag");
            this.deviceModel = (DeviceModel) getArguments().getSerializable("deviceModel");
        }

        setupStatusBar(rootView);

        cancelText = rootView.findViewById(R.id.tv_timer_time_cancel);
        cancelText.setOnClickListener(this);
        rootView.findViewById(R.id.ll_timer_time_cancel).setOnClickListener(this);
        saveText = rootView.findViewById(R.id.tv_timer_time_save);
        saveText.setOnClickListener(this);

        // The value lists must be filled before bindWheels, because setupTime looks values up in
        // them.
        hourValues = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourValues.add(String.format("%02d", i));
        }

        minuteValues = new ArrayList<>();
        // Minutes run to 99 rather than 59, so with the hour wheel hidden the minute wheel alone
        // covers up to 99 minutes.
        for (int i = 0; i < 100; i++) {
            minuteValues.add(String.format("%02d", i));
        }

        secondValues = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            secondValues.add(String.format("%02d", i));
        }

        bindWheels(rootView);

        initLabelWheels(rootView);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_timer_select;
    }

    void bindWheels(View v) {
        hourListWheel = v.findViewById(R.id.wv_1);
        // The hidden hour wheel is still set from timerInfo, so a nonzero hour stays selected out
        // of sight and is written back on save.
        hourListWheel.setVisibility(View.GONE);
        minuteListWheel = v.findViewById(R.id.wv_2);
        secondListWheel = v.findViewById(R.id.wv_3);

        String info = deviceModel.getTimerInfo();
        String[] splist = info.split(":");
        // Only a value with exactly three colon-separated parts preselects the wheels; otherwise
        // no adapters or listeners are set. Integer.parseInt throws NumberFormatException on a
        // non-numeric part.
        if (splist != null && splist.length == 3){
            setupTime(Integer.parseInt(splist[0]), Integer.parseInt(splist[1]), Integer.parseInt(splist[2]));
        }

    }

    /**
     * Each label wheel holds one fixed item, "hours", "min" or "sec", at index 0.
     */
    void initLabelWheels(View v) {
        hourLabelWheel = v.findViewById(R.id.wv_1_hour);
        hourLabelWheel.setVisibility(View.GONE);
        minuteLabelWheel = v.findViewById(R.id.wv_2_min);
        secondLabelWheel = v.findViewById(R.id.wv_3_second);

        hourLabelAdapter = new ArrayWheelAdapter(context, new String[]{"hours"}, 0);
        hourLabelWheel.setViewAdapter(hourLabelAdapter);
        hourLabelWheel.setCyclic(false);
        hourLabelWheel.setCurrentItem(0);

        minuteLabelAdapter = new ArrayWheelAdapter(context, new String[]{"min"}, 0);
        minuteLabelWheel.setViewAdapter(minuteLabelAdapter);
        minuteLabelWheel.setCyclic(false);
        minuteLabelWheel.setCurrentItem(0);

        secondLabelAdapter = new ArrayWheelAdapter(context, new String[]{"sec"}, 0);
        secondLabelWheel.setViewAdapter(secondLabelAdapter);
        secondLabelWheel.setCyclic(false);
        secondLabelWheel.setCurrentItem(0);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_timer_time_cancel:
            case R.id.ll_timer_time_cancel:
                getBaseActivity().finish();
                break;
            case R.id.tv_timer_time_save:
                // Wheel indices 0, 25 and 30 give "00:25:30", because each index equals its value.
                deviceModel.setTimerInfo(String.format("%02d:%02d:%02d", hourListWheel
                        .getCurrentItem(), minuteListWheel.getCurrentItem(), secondListWheel.getCurrentItem
                        ()));
                LedLog.logError("", "time select local model:" + deviceModel.toString());
                // The current device is set before finish, so TimerOpFragment's refresh in onStart
                // shows the new time.
                LedClockAdvertiser.getInstance().setCurrentDevice(deviceModel);
                DeviceRepository.getInstance().saveDevice(deviceModel);
                // Sent with no callback, so the activity closes without waiting for a result.
                LedClockAdvertiser.getInstance().setTimerTime(deviceModel, null);
                getBaseActivity().finish();
                break;
        }
    }
}
