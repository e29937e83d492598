package com.syveria.ledclock.view.fragment;

import com.syveria.ledclock.adv.callback.ResultCallback;

/**
 * No-op callback for commands sent from the clock tab.
 * Does nothing on success or error.
 */
class ClockTabNoOpCallback implements ResultCallback {

    final ClockTabFragment fragment;

    /**
     * Passed where a ResultCallback is required. Both the result and any error code are dropped
     * without notice.
     */
    ClockTabNoOpCallback(ClockTabFragment fragment) {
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
