package com.syveria.ledclock.view.fragment;

import com.syveria.ledclock.view.widget.WheelView;
import com.syveria.ledclock.view.widget.wheel.OnWheelScrollListener;

/**
 * Scroll listener for the timer wheel view.
 */
class TimerHourScrollListener implements OnWheelScrollListener {

    final TimerSelectFragment fragment;

    TimerHourScrollListener(TimerSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStart(WheelView wheel) {
        // no action needed
    }

    @Override
    public void onScrollEnd(WheelView wheel) {
        // The current item must be a valid index into hourValues, or this throws.
        String selected = fragment.hourValues.get(fragment.hourListWheel.getCurrentItem());
    }
}
