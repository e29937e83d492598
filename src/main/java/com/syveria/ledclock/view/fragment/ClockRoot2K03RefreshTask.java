package com.syveria.ledclock.view.fragment;

import com.syveria.ledclock.adv.LedClockAdvertiser;
import com.syveria.ledclock.view.MyApplication;

import java.util.TimerTask;

class ClockRoot2K03RefreshTask extends TimerTask {
    final ClockRoot2K03Fragment outerFragment;

    ClockRoot2K03RefreshTask(ClockRoot2K03Fragment outerFragment) {
        super();
        this.outerFragment = outerFragment;
    }

    @Override
    public void run() {
        // Runs on the Timer's background thread. It sends only while the advertiser is idle and the
        // app is visible, so nothing is sent in the background.
        if (outerFragment.isAdvertiserIdle() && MyApplication.getInstance().getAppVisible()) {
            LedClockAdvertiser.getInstance().setAutoPageTab(outerFragment.tabIndex, null);
        }
    }
}
