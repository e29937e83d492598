/*
 * Countdown timer screen that shows the current device's timer time and state and lets the user
 * start, pause or cancel it, or open TimerSelectActivity to pick a time. The shown state comes
 * from LedClockAdvertiser.getCurrentDevice through refresh, which runs at view creation, on each
 * onStart and on every device change the advertiser reports to this fragment as its device
 * listener. Button taps write the new state into deviceModel, set it as the current device and
 * send it with setTimerSwStat. opButton's tag, "Start" or "Pause", records what its next tap does.
 */
package com.syveria.ledclock.view.fragment;

import clock.data.DeviceRepository;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syveria.ledclock.adv.LedClockAdvertiser;
import com.syveria.ledclock.adv.log.LedLog;
import com.syveria.ledclock.model.DeviceModel;
import com.syveria.ledclock.view.activity.TimerSelectActivity;
import com.syveria.ledclock.view.base.BaseFragment;
import com.syveria.ledclock.view.callback.ValueChangeListener;
import com.syveria.maxledclock.R;

public class TimerOpFragment extends BaseFragment implements View.OnClickListener,
        ValueChangeListener<DeviceModel> {
    /**
     * Log tag; initViews replaces it with the "tag" argument when arguments are set.
     */
    private String tag = TimerOpFragment.class.getSimpleName();

    /**
     * Shows an animated GIF while the timer runs and a still bitmap otherwise.
     */
    private ImageView loudouView;
    private TextView timeText;
    private Button cancelButton;
    private Button opButton;

    /**
     * Device whose timer fields are shown and edited; refresh replaces it with getCurrentDevice's
     * result, so before the first refresh it is a blank DeviceModel.
     */
    private DeviceModel deviceModel = new DeviceModel();

    /**
     * The tag goes into the arguments bundle, which Android keeps across fragment recreation, and
     * initViews reads it back.
     */
    public static TimerOpFragment newInstance(String tag) {
        TimerOpFragment fragment = new TimerOpFragment();
        Bundle args = new Bundle();
        args.putSerializable("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses Glide to load R.drawable.loudou as a GIF when running, otherwise R.drawable.daojishi as
     * a bitmap, with DiskCacheStrategy.RESOURCE in both cases. Any exception is printed and
     * swallowed, so the image is left as it was.
     */
    private void loadLoudouIcon(Context context, ImageView imageView, boolean running) {
        try {
            RequestBuilder requestBuilder;
            if (running) {
                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                requestBuilder = Glide.with(context)
                        .asGif();
                requestBuilder.load(R.drawable.loudou);
                requestBuilder.apply(requestOptions);
            } else {
                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                requestBuilder = Glide.with(context)
                        .asBitmap();
                requestBuilder.load(R.drawable.daojishi);
                requestBuilder.apply(requestOptions);
            }
            requestBuilder.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the device from the advertiser and redraws the buttons and time text from its
     * timerStat and timerInfo; getCurrentDevice must not return null here, because its fields are
     * read at once.
     */
    private void refresh() {
        deviceModel = LedClockAdvertiser.getInstance().getCurrentDevice();
        updateButtonState(deviceModel.timerStat);
        String info = deviceModel.timerInfo;
        setTimeText(info);
    }

    /**
     * OP_START shows a disabled cancel button, the animated icon and a pause button; OP_PAUSE
     * enables cancel and shows the still icon and a start button; any other state, such as
     * OP_CANCEL, shows cancel disabled and a start button.
     */
    public void updateButtonState(int timerStat) {
        switch (timerStat) {
            case DeviceModel.OP_START:
                cancelButton.setTextColor(getResources().getColor(R.color.white));
                cancelButton.setBackgroundResource(R.drawable.op_cancel_un);
                cancelButton.setClickable(false);
                loadLoudouIcon(getContext(), loudouView, true);
                // onClick reads this tag to choose the next action, so tag and look must change
                // together.
                opButton.setTag("Pause");
                opButton.setTextColor(getResources().getColor(R.color.op_pause));
                opButton.setBackgroundResource(R.drawable.op_pause);
                break;
            case DeviceModel.OP_PAUSE:
                cancelButton.setTextColor(getResources().getColor(R.color.txt_gray));
                cancelButton.setBackgroundResource(R.drawable.op_cancel);
                cancelButton.setClickable(true);
                loadLoudouIcon(getContext(), loudouView, false);
                opButton.setTag("Start");
                opButton.setTextColor(getResources().getColor(R.color.op_start));
                opButton.setBackgroundResource(R.drawable.op_start);
                break;
            default:
                cancelButton.setTextColor(getResources().getColor(R.color.txt_gray));
                cancelButton.setBackgroundResource(R.drawable.op_cancel_un);
                cancelButton.setClickable(false);
                loadLoudouIcon(getContext(), loudouView, false);
                opButton.setTag("Start");
                opButton.setTextColor(getResources().getColor(R.color.op_start));
                opButton.setBackgroundResource(R.drawable.op_start);
                break;
        }
    }

    /**
     * Views are bound before refresh, which writes to them, and the device listener is set last,
     * so a reported change cannot call refresh before the views exist.
     */
    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        if (getArguments() != null) {
            this.tag = (String) getArguments().getSerializable("tag");
        }
        LedLog.logError("", "initView " + tag);

        setupStatusBar(rootView);

        rootView.findViewById(R.id.ll_back).setOnClickListener(this);
        rootView.findViewById(R.id.tv_back).setOnClickListener(this);
        loudouView = rootView.findViewById(R.id.iv_timer_loudou);
        // Shows the still icon until refresh knows the real state.
        loadLoudouIcon(getContext(), loudouView, false);
        timeText = rootView.findViewById(R.id.tv_timer_time);
        timeText.setOnClickListener(this);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        opButton = rootView.findViewById(R.id.btn_op);
        opButton.setOnClickListener(this);

        refresh();
        // onDestroy sets this listener back to null.
        LedClockAdvertiser.getInstance().setDeviceListener(this);
    }

    /**
     * Both arguments are only logged; the screen is redrawn from the advertiser's current device
     * through refresh.
     */
    @Override
    public void onChanged(DeviceModel oldValue, DeviceModel newValue) {
        LedLog.logError("TimerOp", "\nOLD:" + oldValue.timerInfo + "-" + oldValue.timerStat + "" +
                "" +
                "\nNEW:" + newValue.timerInfo + "-" + newValue.timerStat);
        refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_timer;
    }

    /**
     * Drops the first three characters, so "01:25:30" shows as "25:30"; a string shorter than
     * three characters throws StringIndexOutOfBoundsException and null throws
     * NullPointerException.
     */
    public void setTimeText(String timerInfo) {
        timeText.setText(timerInfo.substring(3));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
            case R.id.tv_back:
                getBaseActivity().finish();
                break;
            case R.id.tv_timer_time:
                // Picking a new time is blocked while the timer runs; a paused or cancelled timer
                // can be edited.
                if (deviceModel.getTimerStat() == DeviceModel.OP_START) {
                    return;
                }
                Intent intent = new Intent(context, TimerSelectActivity.class);
                // The device goes as an extra so the selection screen starts from the current
                // time.
                intent.putExtra("deviceModel", deviceModel);
                startActivity(intent);
                break;
            case R.id.btn_cancel:
                // Cancel resets the time to "00:00:00" and redraws at once, then sets the current
                // device, saves it through DeviceRepository and sends the cancel state; the null
                // callback means the screen does not wait for the send.
                deviceModel.setTimerInfo("00:00:00");
                deviceModel.setTimerStat(DeviceModel.OP_CANCEL);
                setTimeText(deviceModel.getTimerInfo());
                updateButtonState(DeviceModel.OP_CANCEL);
                LedClockAdvertiser.getInstance().setCurrentDevice(deviceModel);
                DeviceRepository.getInstance().saveDevice(deviceModel);
                LedClockAdvertiser.getInstance().setTimerSwStat(deviceModel.timerStat, null);
                break;
            case R.id.btn_op:
                // A "Start" tag starts the timer; any other tag, including none, pauses it.
                String tagObj = (String) opButton.getTag();
                if (!TextUtils.isEmpty(tagObj) && "Start".equals(tagObj)) {
                    deviceModel.setTimerStat(DeviceModel.OP_START);
                } else {
                    deviceModel.setTimerStat(DeviceModel.OP_PAUSE);
                }
                updateButtonState(deviceModel.timerStat);
                // Start and pause set the current device and send the state, but unlike cancel
                // they do not save through DeviceRepository.
                LedClockAdvertiser.getInstance().setCurrentDevice(deviceModel);
                LedClockAdvertiser.getInstance().setTimerSwStat(deviceModel.timerStat, null);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LedLog.logError("", "onDestroy " + tag);
        // Clearing the listener stops the advertiser from calling refresh on this destroyed
        // fragment.
        LedClockAdvertiser.getInstance().setDeviceListener(null);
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
        // Refreshing here shows a time just saved by TimerSelectFragment, which sets the current
        // device before it finishes.
        refresh();
    }


    @Override
    public void onStop() {
        super.onStop();
        LedLog.logError("", "onStop " + tag);
    }

}
