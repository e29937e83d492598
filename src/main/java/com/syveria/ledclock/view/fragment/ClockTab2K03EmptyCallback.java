/*
 * A ResultCallback that ignores both outcomes: neither the error code and message nor the success
 * result is logged or shown.
 */
package com.syveria.ledclock.view.fragment;

import com.syveria.ledclock.adv.callback.ResultCallback;

class ClockTab2K03EmptyCallback implements ResultCallback{
    final ClockTab2K03Fragment outerFragment;

    ClockTab2K03EmptyCallback(ClockTab2K03Fragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onError(int code, String message) {
        // Empty.
    }

    @Override
    public void onSuccess(Object result) {
        // Empty.
    }
}
