package com.syveria.ledclock.view.fragment;

/**
 * Refreshes the clock display of the fragment that owns the given receiver.
 */
class RgbLightRefreshTask implements Runnable {

    final ClockTabFragment.TimeTickReceiver parent;

    RgbLightRefreshTask(ClockTabFragment.TimeTickReceiver parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The fragment is looked up through the receiver on each run. The display follows the
        // model's current hasRgbLight flag.
        ClockTabFragment fragment = parent.fragment;
        fragment.freshClockDisplay(fragment.deviceModel.hasRgbLight);
    }
}
