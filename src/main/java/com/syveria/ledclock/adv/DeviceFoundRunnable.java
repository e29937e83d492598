/*
 * Passes one found device and its BluetoothDevice to the manager's scan callback when run.
 */
package com.syveria.ledclock.adv;

import android.bluetooth.BluetoothDevice;

import com.syveria.ledclock.model.DeviceModel;

class DeviceFoundRunnable implements Runnable {

    DeviceFoundRunnable(LedClockAdvertiser manager, DeviceModel model, BluetoothDevice bluetoothDevice) {
        this.manager = manager;
        this.model = model;
        this.bluetoothDevice = bluetoothDevice;
    }

    public void run() {
        // The callback is read at run time, so a result is dropped if the callback was cleared
        // after posting.
        if (manager.scanCallback != null)
            manager.scanCallback.onResult(model, bluetoothDevice);
    }

    final LedClockAdvertiser manager;
    final DeviceModel model;
    final BluetoothDevice bluetoothDevice;
}
