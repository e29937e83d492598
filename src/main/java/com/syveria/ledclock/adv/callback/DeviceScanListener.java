/*
 * Listener for scan results: it receives the list found so far with a completion flag, and single
 * device updates at a position.
 */
package com.syveria.ledclock.adv.callback;

import com.syveria.ledclock.model.DeviceModel;

import java.util.List;

public interface DeviceScanListener {
    void onDevicesScanned(List<DeviceModel> deviceInfo,boolean completed);

    void onDeviceUpdate(int position, DeviceModel device);
}
