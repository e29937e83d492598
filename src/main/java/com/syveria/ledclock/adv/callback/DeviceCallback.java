package com.syveria.ledclock.adv.callback;

import com.syveria.ledclock.model.DeviceModel;

import java.util.List;

/**
 * Delivers per-device command results and the list of devices found.
 */
public interface DeviceCallback<T, R> {
    void onResult(T deviceAddress, R commandResult);


    void onDevicesFound(List<DeviceModel> deviceInfo);


}
