/*
 * Backs an AdapterView list of discovered clocks, with each row showing the device name, MAC, raw
 * RSSI number and a signal-strength icon chosen from that RSSI. Rows are recycled through the
 * view's tag, which holds the already looked-up child views, so findViewById runs only when a new
 * row is inflated.
 */
package com.syveria.ledclock.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syveria.ledclock.model.DeviceModel;
import com.syveria.maxledclock.R;

import java.util.ArrayList;
import java.util.List;

public class NewDeviceAdapter extends BaseAdapter {
    Context context;
    List<DeviceModel> devices = null;
    private ViewHolder holder;

    public NewDeviceAdapter(Context context, List<DeviceModel> mDeviceData) {
        this.context = context;
        // A null list becomes an empty one so getCount never has to check for null. A non-null
        // list is kept by reference rather than copied.
        this.devices = mDeviceData == null ? new ArrayList<DeviceModel>() : mDeviceData;
    }

    /**
     * Maps the absolute RSSI onto five icons in bands of 20. For example, -55 becomes 55, fails
     * the 20 and 40 checks and passes the 60 check, giving signal3; anything above 80 gets
     * signal1.
     */
    int getSignalIcon(int rssi) {
        rssi = Math.abs(rssi);
        return rssi <= 20 ? R.drawable.signal5 : rssi <= 40 ? R.drawable.signal4 : rssi <= 60 ? R.drawable.signal3 : rssi <= 80 ? R.drawable.signal2 : R.drawable.signal1;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public DeviceModel getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a device when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_dev_clock, parent, false);
            holder.nameView = convertView.findViewById(R.id.tv_item_name);
            holder.macView = convertView.findViewById(R.id.tv_item_mac);
            holder.signalView = convertView.findViewById(R.id.iv_rssi);
            holder.rssiView = convertView.findViewById(R.id.tv_rssi);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DeviceModel model = null;
        if (!devices.isEmpty()) {
            model = devices.get(position);
        }
        if (model != null) {
            holder.nameView.setText(model.getClockName());
            holder.macView.setText(model.getMac());
            holder.rssiView.setText(String.valueOf(model.getRssi()));
            holder.signalView.setImageResource(getSignalIcon(model.getRssi()));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView nameView;
        TextView macView;
        TextView rssiView;
        ImageView signalView;
    }

}
