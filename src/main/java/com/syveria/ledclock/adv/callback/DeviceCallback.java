package com.syveria.ledclock.adv.callback;

import com.syveria.ledclock.model.DeviceModel;

import java.util.List;

/**
 * Delivers each device found with its Bluetooth device, and the list of devices found.
 */
public interface DeviceCallback<T, R> {
    void onResult(T device, R bluetoothDevice);


    void onDevicesFound(List<DeviceModel> deviceInfo);


}
