/*
 * Sends one device update, with code 0, to every listener in the manager's list, in iteration
 * order, when run.
 */
package com.syveria.ledclock.adv;

import com.syveria.ledclock.adv.callback.DeviceScanListener;
import com.syveria.ledclock.model.DeviceModel;

import java.util.Iterator;

class NotifyDeviceRunnable implements Runnable {

    NotifyDeviceRunnable(LedClockAdvertiser manager, DeviceModel device) {
        this.manager = manager;
        this.device = device;
    }

    public void run() {
        for (Iterator<DeviceScanListener> iterator = manager.getListeners().iterator(); iterator.hasNext(); ) {
            DeviceScanListener listener = iterator.next();
            listener.onDeviceUpdate(0, device);
        }

    }

    final LedClockAdvertiser manager;
    final DeviceModel device;
}
