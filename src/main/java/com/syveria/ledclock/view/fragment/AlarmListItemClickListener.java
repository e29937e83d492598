/*
 * Handles a tap on a row of AlarmListFragment: it logs the alarm at that position and opens
 * AlarmSettingActivity with the tapped entity as the "alarmModel" extra and no other extras.
 */
package com.syveria.ledclock.view.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syveria.ledclock.adv.log.LedLog;
import com.syveria.ledclock.model.AlarmModel;
import com.syveria.ledclock.view.activity.AlarmSettingActivity;
import com.syveria.ledclock.view.callback.OnItemClickListener;

class AlarmListItemClickListener implements OnItemClickListener {
    final AlarmListFragment outerFragment;

    AlarmListItemClickListener(AlarmListFragment outerFragment) {
        super();
        this.outerFragment = outerFragment;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position, Object entity) {
        // alarmList must hold more than position items, or get throws before the activity opens.
        LedLog.logError("", "onItemClick:" + outerFragment.alarmList.get(position).toString());
        Intent intent = new Intent(outerFragment.context, AlarmSettingActivity.class);
        // The cast throws ClassCastException if the row entity is not an AlarmModel.
        intent.putExtra("alarmModel", (AlarmModel) entity);
        outerFragment.startActivity(intent);
    }
}
