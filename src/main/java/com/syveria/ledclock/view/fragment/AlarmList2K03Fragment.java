/*
 * Shows the device's three alarms in a list and keeps the list in step with the device model.
 * refreshAlarms takes the current device's alarm list by reference and rewrites each alarm's time
 * suffix for the clock mode. It then passes the list to the adapter once the adapter exists.
 * initViews runs a first refresh, builds the adapter and registers this fragment as the
 * advertiser's alarm listener, so onChanged refreshes again whenever alarms change. onStart also
 * refreshes, and onDestroy saves the three alarms and clears the listener.
 */
package com.syveria.ledclock.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syveria.ledclock.adv.LedClockAdvertiser;
import com.syveria.ledclock.adv.log.LedLog;
import com.syveria.ledclock.model.AlarmModel;
import com.syveria.ledclock.model.DeviceModel;
import com.syveria.ledclock.view.adapter.Alarm2K03Adapter;
import com.syveria.ledclock.view.base.BaseFragment;
import com.syveria.ledclock.view.callback.ValueChangeListener;
import com.syveria.maxledclock.R;
import clock.data.DeviceRepository;

import java.util.ArrayList;
import java.util.List;

public class AlarmList2K03Fragment extends BaseFragment implements View.OnClickListener, ValueChangeListener<List<AlarmModel>> {
    private RecyclerView recyclerView;
    private Alarm2K03Adapter adapter;
    /**
     * Replaced by the "tag" argument in initViews when arguments exist, and used as the name in
     * the lifecycle log lines.
     */
    private String logTag = AlarmList2K03Fragment.class.getSimpleName();

    /**
     * Starts empty, and refreshAlarms swaps in the device's own list, so the suffix edits change
     * the device model and onDestroy saves those same objects.
     */
    List<AlarmModel> alarmList = new ArrayList<>(3);

    public static AlarmList2K03Fragment newInstance(String tag) {
        AlarmList2K03Fragment fragment = new AlarmList2K03Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The device must hold at least three alarms, or get(2) throws. Text after the first ';' is
     * dropped, and in 12-hour mode ';AM' is appended to each: '07:30;PM' becomes '07:30' in
     * 24-hour mode and '07:30;AM' in 12-hour mode.
     */
    private void refreshAlarms() {
        DeviceModel deviceModel = LedClockAdvertiser.getInstance().getCurrentDevice();
        alarmList = deviceModel.alarmList;
        if (deviceModel.is24HourMode) {
            alarmList.get(0).alarmTime = alarmList.get(0).alarmTime.split(";")[0];
            alarmList.get(1).alarmTime = alarmList.get(1).alarmTime.split(";")[0];
            alarmList.get(2).alarmTime = alarmList.get(2).alarmTime.split(";")[0];
        } else {
            alarmList.get(0).alarmTime = alarmList.get(0).alarmTime.split(";")[0] + ";AM";
            alarmList.get(1).alarmTime = alarmList.get(1).alarmTime.split(";")[0] + ";AM";
            alarmList.get(2).alarmTime = alarmList.get(2).alarmTime.split(";")[0] + ";AM";
        }
        // Still null on the first call from initViews, which builds the adapter from the refreshed
        // list right after.
        if (adapter != null) {
            adapter.setAlarms(alarmList);
        }
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            logTag = (String) getArguments().getSerializable("tag");
        }
        LedLog.logError(logTag, "initView " + logTag);

        setupStatusBar(view);
        view.findViewById(R.id.ll_back).setOnClickListener(this);
        view.findViewById(R.id.tv_back).setOnClickListener(this);

        recyclerView = view.findViewById(R.id.rv_list);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);


        refreshAlarms();


        adapter = new Alarm2K03Adapter(context, alarmList);
        adapter.setItemClickListener(new AlarmList2K03ItemClickListener(this));
        recyclerView.setAdapter(adapter);

        // Registered after the adapter exists, so onChanged always has an adapter to update.
        // onDestroy sets the listener back to null.
        LedClockAdvertiser.getInstance().setAlarmListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_alarm_list;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_back || id == R.id.tv_back) {
            getBaseActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LedLog.logError("", "onDestroy " + logTag);

        // Saves the objects in the list that refreshAlarms set last.
        DeviceRepository.getInstance().saveAlarm(alarmList.get(0));
        DeviceRepository.getInstance().saveAlarm(alarmList.get(1));
        DeviceRepository.getInstance().saveAlarm(alarmList.get(2));

        LedClockAdvertiser.getInstance().setAlarmListener(null);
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

        // Re-reads the device on every start, so changes made on the setting screen show when the
        // list comes back.
        refreshAlarms();
    }

    @Override
    public void onStop() {
        super.onStop();

        LedLog.logError("", "onStop " + logTag);
    }

    @Override
    public void onChanged(List<AlarmModel> oldValue, List<AlarmModel> newValue) {
        // Both lists need at least three entries for this log line.
        LedLog.logError("##ALARM##","old:" + oldValue.get(0).toString() + " " + oldValue.get(1).toString()
                + " " + oldValue.get(2).toString() + "\nnew:"
                + newValue.get(0).toString() + " " + newValue.get(1).toString() + " " + newValue.get(2).toString());
        refreshAlarms();
    }
}
