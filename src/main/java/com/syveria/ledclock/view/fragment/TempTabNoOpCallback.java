package com.syveria.ledclock.view.fragment;

import com.syveria.ledclock.adv.callback.ResultCallback;

/**
 * No-op callback for temperature tab commands.
 * Does nothing on success or error.
 */
class TempTabNoOpCallback implements ResultCallback {

    final TempTabFragment fragment;

    /**
     * Used where a temperature command needs a callback. The success data and the error code are
     * both discarded.
     */
    TempTabNoOpCallback(TempTabFragment fragment) {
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
