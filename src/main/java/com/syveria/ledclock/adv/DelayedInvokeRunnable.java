package com.syveria.ledclock.adv;

class DelayedInvokeRunnable implements Runnable {

    DelayedInvokeRunnable(LedClockAdvertiser manager, int connState) {
        this.manager = manager;
        this.connState = connState;
    }

    public void run() {
        // The state is fixed when this runnable is created, not when it runs.
        manager.setConnState(connState);
    }

    final LedClockAdvertiser manager;
    final int connState;
}
