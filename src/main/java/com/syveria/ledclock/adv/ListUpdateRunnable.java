/*
 * Hands a found-device list to the manager's scan callback when run, if one is set at that moment.
 */
package com.syveria.ledclock.adv;

import java.util.List;

class ListUpdateRunnable implements Runnable {

    ListUpdateRunnable(LedClockAdvertiser manager, List list) {
        this.manager = manager;
        this.list = list;
    }

    public void run() {
        if (manager.scanCallback != null)
            manager.scanCallback.onDevicesFound(list);
    }

    final LedClockAdvertiser manager;
    final List list;
}
