/*
 * Feeds a RecyclerView with one row per alarm, showing the time in 12-hour form with an AM/PM
 * label, the repeat days formatted by AlarmSettingFragment and an on/off switch drawable. Each
 * bind creates an Alarm2K03ClickListener that captures this adapter, the holder, the position and
 * the model, so taps on the row go back through the callback set with setItemClickListener, and
 * taps on the switch toggle the alarm. The list from the constructor or setAlarms is stored by
 * reference.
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

public class Alarm2K03Adapter extends RecyclerView.Adapter<Alarm2K03Adapter.Alarm2K03ViewHolder> {

    /**
     * Never null after construction: a null list is replaced by an empty one here and in
     * setAlarms.
     */
    List<AlarmModel> alarms = null;

    Context context;
    OnItemClickListener itemClickListener;

    public Alarm2K03Adapter(Context ctx, List<AlarmModel> models) {
        context = ctx;
        alarms = models != null ? models : new ArrayList<>();
    }

    @Nullable
    public final OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(@Nullable OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull Alarm2K03ViewHolder holder, int position) {
        // The list is non-empty whenever RecyclerView binds, since it only binds positions below
        // getItemCount.
        AlarmModel model = !alarms.isEmpty() ? alarms.get(position) : null;

        if (model != null) {
            // alarmTime is split on ';'; only with two or more parts is the first part read as a
            // 24-hour H:M time, otherwise the raw text is shown and the AM/PM label cleared.
            String[] times = model.alarmTime.split(";");
            LedLog.logError("onBindViewHolder",
                    model.toString() + " " + Arrays.toString(times));
            if (times.length > 1) {
                String[] hm = times[0].split(":");
                // A first part without ':' or with non-numeric pieces throws here rather than
                // falling back to the raw text.
                int h = Integer.parseInt(hm[0]);
                int m = Integer.parseInt(hm[1]);
                // Worked cases: 0:05 shows 12:05 AM, 9:30 shows 09:30 AM, 12:15 shows 12:15 PM,
                // and 18:40 becomes 06:40 PM after subtracting 12.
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

            // The switch drawable always mirrors alarmStat, so a recycled holder never keeps the
            // previous row's state.
            if (model.alarmStat) {
                holder.switchText.setBackgroundResource(R.drawable.on);
            } else {
                holder.switchText.setBackgroundResource(R.drawable.off);
            }
            // A fresh listener per bind ties the current position and model to a recycled holder;
            // all five views share it and it tells them apart by view id.
            Alarm2K03ClickListener listener = new Alarm2K03ClickListener(this, holder, position, model);
            holder.layout.setOnClickListener(listener);
            holder.timeText.setOnClickListener(listener);
            holder.ampmText.setOnClickListener(listener);
            holder.repeatText.setOnClickListener(listener);
            holder.switchText.setOnClickListener(listener);
        }
    }

    /**
     * Replaces the whole list and redraws every row; null clears it.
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
    public Alarm2K03ViewHolder onCreateViewHolder(@NonNull ViewGroup container, int type) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_tab_alarm, container, false);
        return new Alarm2K03ViewHolder(itemView);
    }

    /**
     * Looks up the row's views once per inflated layout so each bind reuses them.
     */
    static class Alarm2K03ViewHolder extends RecyclerView.ViewHolder {
        TextView ampmText;
        TextView timeText;
        LinearLayout layout;

        TextView repeatText;
        TextView switchText;

        public Alarm2K03ViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.ll_item_alarm);
            timeText = view.findViewById(R.id.tv_item_alarm_time);
            ampmText = view.findViewById(R.id.tv_item_alarm_ampm);
            repeatText = view.findViewById(R.id.tv_item_alarm_repeat);
            switchText = view.findViewById(R.id.tv_item_alarm_sw);
        }
    }

}
