/*
 * Repeat-day picker shown inside AlarmTabFragment. It decodes the alarm's seven-character repeat
 * string into repeatDays (the last character becomes index 0) and shows the days through
 * AlarmRepeatAdapter. On back, it encodes repeatDays into the model it received and asks the
 * parent tab to go back.
 */
package com.syveria.ledclock.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syveria.ledclock.adv.log.LedLog;
import com.syveria.ledclock.model.AlarmModel;
import com.syveria.ledclock.view.adapter.AlarmRepeatAdapter;
import com.syveria.ledclock.view.base.BaseFragment;
import com.syveria.maxledclock.R;

@Deprecated
public class AlarmSettingRepeatFragment extends BaseFragment implements View.OnClickListener {

    String tag = AlarmSettingRepeatFragment.class.getSimpleName();

    private TextView backText;
    private RecyclerView repeatList;
    private AlarmRepeatAdapter adapter;

    private AlarmModel alarmModel;
    /**
     * Index 0 maps to the last repeat-string character; the back handler encodes whatever this
     * array holds when it runs.
     */
    boolean[] repeatDays = new boolean[7];

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_alarm_setting_repeat;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // alarmModel has no default value, so the "alarmModel" argument is required before the
        // repeat string is read below.
        if (getArguments() != null) {
            tag = (String) getArguments().getSerializable("tag");
            alarmModel = (AlarmModel) getArguments().getSerializable("alarmModel");
        }
        LedLog.logError("", "initView " + tag);
        setupStatusBar(view);

        backText = view.findViewById(R.id.tv_alarm_setting_repeat_back);
        backText.setOnClickListener(this);
        repeatList = view.findViewById(R.id.rv_repeat_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        repeatList.setLayoutManager(layoutManager);
        repeatList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        String repeat = alarmModel.alarmRepeat;
        // Other lengths are only logged, and the list opens with every day off.
        if (repeat.length() == 7) {
            for (int i = 0; i < 7; i++) {
                if (i >= repeat.length()) {
                    break;
                }
                repeatDays[i] = repeat.charAt(6 - i) == '1';
            }
        } else {
            LedLog.logError(tag, "repeat length is invalid.");
        }
        // The adapter gets this fragment's repeatDays array, and the item click listener gets the
        // fragment itself.
        adapter = new AlarmRepeatAdapter(context, repeatDays);
        adapter.setItemClickListener(new AlarmSettingRepeatItemClickListener(this));

        repeatList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_alarm_setting_repeat_back:
                // Prepending reverses the order so index 0 becomes the last character, matching
                // the decoding above.
                String repeat = "";
                for (boolean b : repeatDays) {
                    repeat = (b ? "1" : "0") + repeat;
                }
                // The model is updated before the parent is asked to go back; the cast needs the
                // parent to be an AlarmTabFragment.
                alarmModel.setAlarmRepeat(repeat);
                ((AlarmTabFragment) getParentFragment()).goBack();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LedLog.logError("", "onDestroy " + tag);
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
