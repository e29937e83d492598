/*
 * Lists one row per weekday for choosing repeat days: each row shows a name from weeks_for_repeat
 * and the save drawable when the matching weekSelections entry is true. Each bind attaches an
 * AlarmRepeatClickListener built from the adapter, position and holder to all four row views.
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

import com.syveria.ledclock.view.callback.OnItemClickListener;
import com.syveria.maxledclock.R;

public class AlarmRepeatAdapter extends RecyclerView.Adapter<AlarmRepeatAdapter.RepeatViewHolder> {

    /**
     * Holds only the state of the row being bound; it is overwritten on every bind.
     */
    private boolean selected;
    OnItemClickListener itemClickListener;
    /**
     * Row count is this array's length, so a null selection gives zero rows; the array is stored
     * by reference.
     */
    boolean[] weekSelections = null;

    private Context context;
    private String[] weekNames;

    public AlarmRepeatAdapter(Context ctx, boolean[] selection) {
        context = ctx;
        weekSelections = selection != null ? selection : new boolean[0];
        // weekNames is indexed by the same position, so it needs at least as many entries as
        // weekSelections.
        weekNames = ctx.getResources().getStringArray(R.array.weeks_for_repeat);
    }

    @Nullable
    public final OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(@Nullable OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RepeatViewHolder holder, int position) {
        // The length check only covers the empty array, where no row is ever bound.
        selected = weekSelections.length != 0 ? weekSelections[position] : false;
        holder.nameText.setText(weekNames[position]);

        AlarmRepeatClickListener listener = new AlarmRepeatClickListener(this, position, holder);
        holder.container.setOnClickListener(listener);
        holder.nameText.setOnClickListener(listener);
        holder.selectedLayout.setOnClickListener(listener);
        holder.selectedText.setOnClickListener(listener);
        if (selected) {
            holder.selectedText.setBackgroundResource(R.drawable.save);
        } else {
            // Clearing the background removes a check mark a recycled holder may still show from a
            // selected row.
            holder.selectedText.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        return this.weekSelections.length;
    }

    @Override
    @NonNull
    public RepeatViewHolder onCreateViewHolder(@NonNull ViewGroup container, int type) {
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_alarm_setting_repeat, container, false);
        return new RepeatViewHolder(itemView);
    }

    static class RepeatViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView nameText;
        LinearLayout selectedLayout;
        TextView selectedText;

        public RepeatViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.ll_item_repeat_container);
            nameText = view.findViewById(R.id.tv_item_repeat_name);
            selectedLayout = view.findViewById(R.id.ll_item_repeat_selected);
            selectedText = view.findViewById(R.id.tv_item_repeat_selected);
        }
    }

}
