/*
 * Timer task that, when a current request with a type exists, reports that type through
 * onRequestCallback with true for both boolean arguments.
 */
package com.syveria.ledclock.adv;

import java.util.TimerTask;

class StatusRefreshTask extends TimerTask {

    StatusRefreshTask(LedClockAdvertiser manager) {
        this.manager = manager;
    }

    public void run() {
        // currentRequest is read again in the call, so it must still be set when the call reads
        // it.
        if (manager.currentRequest != null && manager.currentRequest.getType() != null)
            manager.onRequestCallback(manager.currentRequest.getType(), true, true);
    }

    final LedClockAdvertiser manager;
}
