/*
 * Handles a tap on one alarm row of Alarm2K03Adapter. Taps on the row body, time, AM/PM or repeat
 * text are forwarded to the adapter's item click callback with the captured holder, position and
 * model. A tap on the switch flips alarmStat on the model in place, updates the drawable, stores
 * the model in the current device's slot at model.index and sends it through
 * LedClockAdvertiser.setAlarm.
 */
package com.syveria.ledclock.view.adapter;

import android.view.View;

import com.syveria.ledclock.adv.LedClockAdvertiser;
import com.syveria.ledclock.adv.log.LedLog;
import com.syveria.ledclock.model.AlarmModel;
import com.syveria.ledclock.model.DeviceModel;
import com.syveria.maxledclock.R;

class Alarm2K03ClickListener implements View.OnClickListener{

    final Alarm2K03Adapter adapter;
    final Alarm2K03Adapter.Alarm2K03ViewHolder holder;
    final int position;
    final AlarmModel model;

    Alarm2K03ClickListener(Alarm2K03Adapter adapter, Alarm2K03Adapter.Alarm2K03ViewHolder holder, int position, AlarmModel model) {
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
                // With no callback registered, these taps do nothing.
                if (adapter.getItemClickListener() != null) {
                    adapter.getItemClickListener().onItemClick(holder, v, position, model);
                }
                break;
            case R.id.tv_item_alarm_sw:
                // switching on an alarm without repeat days makes it repeat every day
                if (!model.alarmStat) {
                    // Worked case: an off alarm with repeat "0000000" gets "1111111" before the
                    // flip turns it on; any other pattern is kept, and turning an alarm off never
                    // touches the repeat days.
                    String week = "0000000".equals(model.alarmRepeat) ? "1111111" : model.alarmRepeat;
                    model.alarmRepeat = week;
                }
                model.alarmStat = !model.alarmStat;
                LedLog.logError("", "item model:" + model.toString());
                if (model.alarmStat) {
                    holder.switchText.setBackgroundResource(R.drawable.on);
                } else {
                    holder.switchText.setBackgroundResource(R.drawable.off);
                }
                // The device is written back with setCurrentDevice before setAlarm is called with
                // the changed model.
                DeviceModel device = LedClockAdvertiser.getInstance().getCurrentDevice();
                device.setAlarmModel(model.index, model);
                LedClockAdvertiser.getInstance().setCurrentDevice(device);
                LedClockAdvertiser.getInstance().setAlarm(model, null);
                break;
        }
    }
}
