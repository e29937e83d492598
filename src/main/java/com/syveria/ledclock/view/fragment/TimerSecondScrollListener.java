/*
 * Wheel scroll listener for TimerSelectFragment: when scrolling ends, it looks up the selected
 * second's string in the fragment's secondValues using the index of the wheel's current item.
 */
package com.syveria.ledclock.view.fragment;

import com.syveria.ledclock.view.widget.WheelView;
import com.syveria.ledclock.view.widget.wheel.OnWheelScrollListener;

class TimerSecondScrollListener implements OnWheelScrollListener {
    final TimerSelectFragment fragment;

    TimerSecondScrollListener(TimerSelectFragment timerSelectFragment) {
	fragment = timerSelectFragment;
    }

    @Override
    public void onScrollStart(WheelView wheel) {

    }

    @Override
    public void onScrollEnd(WheelView wheel) {

	String second = fragment.secondValues.get(fragment.secondListWheel.getCurrentItem());

    }

}
