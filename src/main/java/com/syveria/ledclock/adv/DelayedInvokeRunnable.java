package com.syveria.ledclock.adv;

class DelayedInvokeRunnable implements Runnable {

    DelayedInvokeRunnable(LedClockAdvertiser manager, int requestCode) {
        this.manager = manager;
        index = requestCode;
    }

    public void run() {
        // The request code is fixed when this runnable is created, not when it runs.
        manager.invokeRequest(index);
    }

    final LedClockAdvertiser manager;
    final int index;
}
