/*
 * Handles a tap on one row of AlarmAdapter. Taps on the row body, time, AM/PM or repeat text go to
 * the adapter's item click callback with the captured holder, position and model. A tap on the
 * switch flips the alarm's on/off state in place, redraws the switch, writes the model into the
 * current device's alarm slot at model.index, saves the device and sends the alarm through
 * LedClockAdvertiser.setAlarm.
 */
package com.syveria.ledclock.view.adapter;

import android.view.View;

import com.syveria.ledclock.adv.LedClockAdvertiser;
import com.syveria.ledclock.adv.log.LedLog;
import com.syveria.ledclock.model.AlarmModel;
import com.syveria.ledclock.model.DeviceModel;
import com.syveria.maxledclock.R;

class AlarmClickListener implements View.OnClickListener{

    final AlarmAdapter adapter;
    final AlarmAdapter.AlarmViewHolder holder;
    final int position;
    final AlarmModel model;

    AlarmClickListener(AlarmAdapter adapter, AlarmAdapter.AlarmViewHolder holder, int position, AlarmModel model) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.model = model;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_item_alarm:
            case R.id.tv_item_alarm_time:
            case R.id.tv_item_alarm_ampm:
            case R.id.tv_item_alarm_repeat:
                // No callback registered means these taps are ignored.
                if (adapter.getItemClickListener() != null) {
                    adapter.getItemClickListener().onItemClick(holder, v, position, model);
                }
                break;
            case R.id.tv_item_alarm_sw:
                // Only the on/off state changes; the repeat days are left as they are, even when
                // none are set.
                model.alarmStat = !model.alarmStat;
                LedLog.logError("", "item model:" + model.toString());
                if (model.alarmStat) {
                    holder.switchText.setBackgroundResource(R.drawable.on);
                } else {
                    holder.switchText.setBackgroundResource(R.drawable.off);
                }
                DeviceModel device = LedClockAdvertiser.getInstance().getCurrentDevice();
                device.setAlarmModel(model.index, model);
                LedClockAdvertiser.getInstance().setCurrentDevice(device);
                LedClockAdvertiser.getInstance().setAlarm(model, null);
                break;
        }
    }
}
