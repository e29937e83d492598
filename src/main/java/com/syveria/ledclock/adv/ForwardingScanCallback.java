/*
 * Relays single scan results and device lists to a wrapped DeviceCallback. When the wrapped
 * callback is null, both methods return without doing anything.
 */
package com.syveria.ledclock.adv;

import android.bluetooth.BluetoothDevice;

import com.syveria.ledclock.adv.callback.DeviceCallback;
import com.syveria.ledclock.model.DeviceModel;

import java.util.List;

class ForwardingScanCallback implements DeviceCallback<DeviceModel,BluetoothDevice> {

    ForwardingScanCallback(LedClockAdvertiser manager, DeviceCallback scanCallback) {
        this.manager = manager;
        callback = scanCallback;
    }

    public void onResult(DeviceModel device,BluetoothDevice bluetoothDevice) {
        if (callback != null)
            callback.onResult(device,bluetoothDevice);
    }

    public void onDevicesFound(List<DeviceModel> devices) {
        if (callback != null)
            callback.onDevicesFound(devices);
    }

    final LedClockAdvertiser manager;
    /**
     * Raw type, so the results are passed on without generic type checks.
     */
    final DeviceCallback callback;
 
}
