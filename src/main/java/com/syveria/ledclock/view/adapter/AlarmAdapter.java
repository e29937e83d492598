/*
 * Feeds a RecyclerView with one row per alarm: the time converted to 12-hour form with an AM/PM
 * label, the repeat days formatted by AlarmSettingFragment, and an on/off switch drawable. Rows
 * are wired to AlarmClickListener, which captures the adapter, holder, position and model; its
 * switch toggle leaves the repeat days unchanged, which is where it differs from Alarm2K03Adapter.
 * The list passed to the constructor or setAlarms is kept by reference.
 */
package com.syveria.ledclock.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.syveria.ledclock.adv.log.LedLog;
import com.syveria.ledclock.model.AlarmModel;
import com.syveria.ledclock.view.callback.OnItemClickListener;
import com.syveria.ledclock.view.fragment.AlarmSettingFragment;
import com.syveria.maxledclock.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlarmAdapter extends RecyclerView.Adapter<AlarmAdapter.AlarmViewHolder> {

    /**
     * Never null once constructed; null input becomes an empty list here and in setAlarms.
     */
    List<AlarmModel> alarms = null;

    Context context;
    OnItemClickListener itemClickListener;

    public AlarmAdapter(Context ctx, List<AlarmModel> models) {
        this.context = ctx;
        this.alarms = models != null ? models : new ArrayList<>();
    }

    @Nullable
    public final OnItemClickListener getItemClickListener() {
        return this.itemClickListener;
    }

    public void setItemClickListener(@Nullable OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull AlarmViewHolder holder, int position) {
        // Since RecyclerView binds only positions below getItemCount, the empty branch is not
        // reached when a row is bound.
        AlarmModel model = !alarms.isEmpty() ? alarms.get(position) : null;

        if (model != null) {
            // With two or more ';'-separated parts the first is parsed as a 24-hour hour and
            // minute; a single part is shown verbatim with no AM/PM text.
            String[] times = model.alarmTime.split(";");
            LedLog.logError("onBindViewHolder",
                    model.toString() + " " + Arrays.toString(times));
            if (times.length > 1) {
                String[] hm = times[0].split(":");
                // A part without ':' or with non-digits throws instead of falling back to the
                // verbatim branch.
                int h = Integer.parseInt(hm[0]);
                int m = Integer.parseInt(hm[1]);
                // Examples: 0:00 shows 12:00 AM, 7:45 shows 07:45 AM, 12:30 shows 12:30 PM, and
                // 23:10 becomes 11:10 PM.
                if (h <= 12) {
                    if (h == 0) {
                        holder.ampmText.setText(context.getString(R.string.AM));
                        holder.timeText.setText(String.format("%02d:%02d", 12, m));
                    } else if (h != 12) {
                        holder.ampmText.setText(context.getString(R.string.AM));
                        holder.timeText.setText(String.format("%02d:%02d", h, m));
                    } else {
                        holder.ampmText.setText(context.getString(R.string.PM));
                        holder.timeText.setText(String.format("%02d:%02d", 12, m));
                    }
                } else {
                    h -= 12;
                    holder.ampmText.setText(context.getString(R.string.PM));
                    holder.timeText.setText(String.format("%02d:%02d", h, m));
                }
            } else {
                holder.timeText.setText(times[0]);
                holder.ampmText.setText("");
            }
            holder.repeatText.setText(AlarmSettingFragment.formatRepeatDays(model.alarmRepeat));

            // Both branches set the drawable so a reused holder cannot keep the previous row's
            // switch state.
            if (model.alarmStat) {
                holder.switchText.setBackgroundResource(R.drawable.on);
            } else {
                holder.switchText.setBackgroundResource(R.drawable.off);
            }
            // One listener per bind, shared by all five views and told apart by id, keeps position
            // and model current for a recycled holder.
            AlarmClickListener listener = new AlarmClickListener(this, holder, position, model);
            holder.layout.setOnClickListener(listener);
            holder.timeText.setOnClickListener(listener);
            holder.ampmText.setOnClickListener(listener);
            holder.repeatText.setOnClickListener(listener);
            holder.switchText.setOnClickListener(listener);
        }
    }

    /**
     * Swaps in the new list and redraws every row; null empties it.
     */
    public void setAlarms(List<AlarmModel> models) {
        alarms = models != null ? models : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.alarms.size();
    }

    @Override
    @NonNull
    public AlarmViewHolder onCreateViewHolder(@NonNull ViewGroup container, int type) {
        // Not attached to the parent here, since RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_tab_alarm, container, false);
        return new AlarmViewHolder(itemView);
    }

    /**
     * Looks up the row's views once per inflated layout so binding reuses them.
     */
    static class AlarmViewHolder extends RecyclerView.ViewHolder {
        TextView ampmText;
        TextView timeText;
        LinearLayout layout;

        TextView repeatText;
        TextView switchText;

        public AlarmViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.ll_item_alarm);
            timeText = view.findViewById(R.id.tv_item_alarm_time);
            ampmText = view.findViewById(R.id.tv_item_alarm_ampm);
            repeatText = view.findViewById(R.id.tv_item_alarm_repeat);
            switchText = view.findViewById(R.id.tv_item_alarm_sw);
        }
    }

}
