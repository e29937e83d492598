/*
 * A TimerTask that, each time it runs, sends the clock fragment's current tabIndex through
 * LedClockAdvertiser.setAutoPageTab, with no result callback.
 */
package com.syveria.ledclock.view.fragment;

import com.syveria.ledclock.adv.LedClockAdvertiser;

import java.util.TimerTask;

class ClockRootRefreshTask extends TimerTask {
    final ClockRootFragment outerFragment;

    ClockRootRefreshTask(ClockRootFragment outerFragment) {
        super();
        this.outerFragment = outerFragment;
    }

    @Override
    public void run() {
        // Runs on the Timer's background thread; nothing is sent unless the fragment reports its
        // advertiser idle.
        if (outerFragment.isAdvertiserIdle()) {
            LedClockAdvertiser.getInstance().setAutoPageTab(outerFragment.tabIndex, null);
        }
    }
}
