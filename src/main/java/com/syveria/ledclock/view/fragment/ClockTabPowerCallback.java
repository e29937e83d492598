package com.syveria.ledclock.view.fragment;

import com.syveria.ledclock.adv.callback.ResultCallback;

/**
 * No-op callback for the RGB light power command sent from the clock tab.
 */
class ClockTabPowerCallback implements ResultCallback {

    final ClockTabFragment fragment;

    /**
     * Same as ClockTabNoOpCallback: the success data and the error code and message are all
     * ignored.
     */
    ClockTabPowerCallback(ClockTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        // intentionally empty
    }

    @Override
    public void onError(int code, String msg) {
        // intentionally empty
    }
}
