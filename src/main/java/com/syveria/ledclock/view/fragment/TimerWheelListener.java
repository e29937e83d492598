package com.syveria.ledclock.view.fragment;

import com.syveria.ledclock.view.widget.WheelView;
import com.syveria.ledclock.view.widget.wheel.OnWheelScrollListener;

/**
 * Scroll listener bound to a TimerSelectFragment; it reads that fragment's second wheel when
 * scrolling stops.
 */
class TimerWheelListener implements OnWheelScrollListener {
    final TimerSelectFragment f;

    TimerWheelListener(TimerSelectFragment timerSelectFragment) {
	f = timerSelectFragment;
    }

    @Override
    public void onScrollStart(WheelView wheel) {

    }

    @Override
    public void onScrollEnd(WheelView wheel) {

	String n = f.secondValues.get(f.secondListWheel.getCurrentItem());

    }

}
