package com.syveria.ledclock.view.fragment;

import com.syveria.ledclock.adv.callback.ResultCallback;

/**
 * Second no-op callback for clock tab commands.
 */
class ClockTabNoOpCallbackCopy implements ResultCallback {

    final ClockTabFragment fragment;

    /**
     * Same as ClockTabNoOpCallback: the success data and the error code and message are all
     * ignored.
     */
    ClockTabNoOpCallbackCopy(ClockTabFragment fragment) {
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
