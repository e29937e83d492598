/*
 * Passes a list of scanned items and the flip flag to every listener the manager holds, in
 * iteration order, when run.
 */
package com.syveria.ledclock.adv;

import com.syveria.ledclock.adv.callback.DeviceScanListener;

import java.util.Iterator;
import java.util.List;

class NotifyListenersRunnable implements Runnable {

    NotifyListenersRunnable(LedClockAdvertiser manager, List alarms, boolean isFlip) {
        this.manager = manager;
        this.alarms = alarms;
        this.isFlip = isFlip;
    }

    public void run() {
        for (Iterator<DeviceScanListener> iterator = manager.getListeners().iterator(); iterator.hasNext(); ) {
            DeviceScanListener listener = iterator.next();
            listener.onDevicesScanned(alarms, isFlip);
        }

    }

    final LedClockAdvertiser manager;
    final List alarms;
    final boolean isFlip;
}
