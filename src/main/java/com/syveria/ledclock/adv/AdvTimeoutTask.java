/*
 * Timer task that clears the advertiser's busy flag when it fires, but only if the shared static
 * request queue is empty at that moment.
 */
package com.syveria.ledclock.adv;

import java.util.TimerTask;

class AdvTimeoutTask extends TimerTask {

    AdvTimeoutTask(LedClockAdvertiser manager) {
        this.manager = manager;
    }

    public void run() {
        if (LedClockAdvertiser.requestQueue.isEmpty())
            manager.setBusy(false);
    }

    final LedClockAdvertiser manager;
}
