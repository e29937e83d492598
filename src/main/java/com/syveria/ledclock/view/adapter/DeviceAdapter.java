/*
 * Shows one row per clock device with its name and an online or offline status. bindStatus takes
 * model.online and chooses the button drawable, the green or gray color for both texts, and the
 * status string. Each bind attaches a DeviceClickListener carrying the adapter, holder, position
 * and model to the more container and the row container. The list given to the constructor or
 * setDevices is stored by reference and replaced by an empty one when null.
 */
package com.syveria.ledclock.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.syveria.ledclock.model.DeviceModel;
import com.syveria.ledclock.view.callback.OnItemClickListener;
import com.syveria.maxledclock.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {

    /**
     * Never null after construction, so getItemCount and onBindViewHolder can use it directly.
     */
    List<DeviceModel> devices = null;

    Context context;
    OnItemClickListener itemClickListener;

    public DeviceAdapter(Context ctx, List<DeviceModel> models) {
        context = ctx;
        devices = models != null ? models : new ArrayList<>();
    }

    @Nullable
    public final OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(@Nullable OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        // The list is non-empty whenever a row is bound, since binding only happens for positions
        // below getItemCount.
        DeviceModel model = !devices.isEmpty() ? devices.get(position) : null;

        if (model != null) {
            // Every branch of bindStatus sets the drawable, both text colors and the status text,
            // so a recycled holder shows only the new device's state.
            bindStatus(holder, model.online, model);
            DeviceClickListener listener = new DeviceClickListener(this, holder, position, model);
            holder.moreContainer.setOnClickListener(listener);
            // The more container and the row container share one listener built per bind.
            holder.container.setOnClickListener(listener);
        }
    }

    /**
     * online true gives the online drawable, green text and clock_online; false gives the offline
     * drawable, gray text and clock_offline.
     */
    private void bindStatus(DeviceViewHolder holder, boolean online, DeviceModel model) {
        if (online) {
            holder.clockButton.setBackgroundResource(R.drawable.online);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.txt_green));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.txt_green));
            holder.statusText.setText(context.getString(R.string.clock_online));
        } else {
            holder.clockButton.setBackgroundResource(R.drawable.offline);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.txt_gray));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.txt_gray));
            holder.statusText.setText(context.getString(R.string.clock_offline));
        }
        // The name is set on both paths, after the colors.
        holder.nameText.setText(model.clockName);
    }

    /**
     * Replaces the list and redraws all rows; null clears it.
     */
    public void setDevices(List<DeviceModel> models) {
        devices = models != null ? models : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.devices.size();
    }

    @Override
    @NonNull
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup container, int type) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_dev_clock, container, false);
        return new DeviceViewHolder(itemView);
    }

    /**
     * Holds the row's views, looked up once per inflated layout.
     */
    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout moreContainer;
        ImageView moreIcon;
        LinearLayout container;
        Button clockButton;
        TextView nameText;
        TextView statusText;

        public DeviceViewHolder(View view) {
            super(view);
            moreContainer = view.findViewById(R.id.ll_more);
            moreIcon = view.findViewById(R.id.iv_more);
            container = view.findViewById(R.id.ll_item_dev);

            clockButton = view.findViewById(R.id.btn_item_clock);
            nameText = view.findViewById(R.id.tv_item_name);
            statusText = view.findViewById(R.id.tv_item_status);
        }
    }

}
