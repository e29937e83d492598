/*
 * Routes taps inside one device row by the id of the tapped view. The more area opens the clock
 * settings screen for this row's device, and the row body forwards the tap to the adapter's item
 * listener. Taps on views with any other id fall through the switch with no effect.
 */
package com.syveria.ledclock.view.adapter;

import android.content.Intent;
import android.view.View;

import com.syveria.ledclock.adv.log.LedLog;
import com.syveria.ledclock.model.DeviceModel;
import com.syveria.ledclock.view.ClockSettingActivity;
import com.syveria.maxledclock.R;

class DeviceClickListener implements View.OnClickListener {
    final DeviceAdapter.DeviceViewHolder holder;
    final int position;
    final DeviceModel model;
    final DeviceAdapter adapter;

    DeviceClickListener(final DeviceAdapter adapter, final DeviceAdapter.DeviceViewHolder holder, final int position, final DeviceModel model) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.model = model;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.ll_more:
                LedLog.logError("", "device:" + this.model.toString());
                final Intent i_more = new Intent(this.adapter.context, ClockSettingActivity.class);
                // The settings screen receives the whole device model under the key deviceModel,
                // so it must read that same key.
                i_more.putExtra("deviceModel", this.model);
                this.adapter.context.startActivity(i_more);
                break;
            case R.id.ll_item_dev:
                // With no listener set, a row tap does nothing.
                if (this.adapter.getItemClickListener() != null) {
                    this.adapter.getItemClickListener().onItemClick(
                            this.holder,
                            v,
                            this.position,
                            this.model);
                }
                break;
        }
    }
}
