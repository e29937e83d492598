package com.syveria.ledclock.view.fragment;

import com.syveria.ledclock.view.widget.WheelView;
import com.syveria.ledclock.view.widget.wheel.OnWheelScrollListener;

/**
 * Scroll listener for the timer wheel view.
 */
class TimerWheelScrollListener2 implements OnWheelScrollListener {

    final TimerSelectFragment fragment;

    TimerWheelScrollListener2(TimerSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStart(WheelView wheel) {
        // no action needed
    }

    @Override
    public void onScrollEnd(WheelView wheel) {
        // The cast needs hourValues to hold Strings, and the current item must be a valid index
        // into it. Otherwise this throws.
        String selected = (String) fragment.hourValues.get(fragment.hiddenWheel.getCurrentItem());
    }
}
