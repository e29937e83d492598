/*
 * Reacts to a tap on a repeat-day row of AlarmSettingRepeatFragment by logging only; it changes no
 * state.
 */
package com.syveria.ledclock.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syveria.ledclock.adv.log.LedLog;
import com.syveria.ledclock.view.callback.OnItemClickListener;

import java.util.Arrays;

class AlarmSettingRepeatItemClickListener implements OnItemClickListener {
    final AlarmSettingRepeatFragment outerFragment;

    AlarmSettingRepeatItemClickListener(AlarmSettingRepeatFragment outerFragment) {
        super();
        this.outerFragment = outerFragment;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position, Object entity) {
        // Logs the position, repeatDays at that position, the row entity and the whole array;
        // repeatDays must have more than position entries, or ArrayIndexOutOfBoundsException is
        // thrown.
        LedLog.logError(outerFragment.tag, "position:" + position + " ["+ outerFragment.repeatDays[position] + "-" + entity + "] " +
                Arrays.toString(outerFragment.repeatDays));
    }
}
