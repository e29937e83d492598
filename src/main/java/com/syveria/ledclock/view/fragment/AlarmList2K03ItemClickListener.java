/*
 * Handles a tap on a row of the 2K03 alarm list: it logs the alarm at that position and opens
 * AlarmSettingActivity for the tapped entity, adding a "productId" extra of 1.
 */
package com.syveria.ledclock.view.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syveria.ledclock.adv.log.LedLog;
import com.syveria.ledclock.model.AlarmModel;
import com.syveria.ledclock.view.activity.AlarmSettingActivity;
import com.syveria.ledclock.view.callback.OnItemClickListener;

class AlarmList2K03ItemClickListener implements OnItemClickListener {
    final AlarmList2K03Fragment outerFragment;

    AlarmList2K03ItemClickListener(AlarmList2K03Fragment outerFragment) {
        super();
        this.outerFragment = outerFragment;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position, Object entity) {
        // The log line reads alarmList at position, so get throws if that list holds no more than
        // position items.
        LedLog.logError("", "onItemClick:" + outerFragment.alarmList.get(position).toString());
        Intent intent = new Intent(outerFragment.context, AlarmSettingActivity.class);
        // The entity must be an AlarmModel, or this cast throws ClassCastException.
        intent.putExtra("alarmModel", (AlarmModel) entity);
        intent.putExtra("productId", 1);
        outerFragment.startActivity(intent);
    }
}
