/*
 * Scroll listener for a TimerSelectFragment's minute wheel: when scrolling ends it reads the
 * minute string at the wheel's current index from the fragment's minuteValues list.
 */
package com.syveria.ledclock.view.fragment;

import com.syveria.ledclock.view.widget.WheelView;
import com.syveria.ledclock.view.widget.wheel.OnWheelScrollListener;

class TimerMinuteScrollListener implements OnWheelScrollListener {

    /**
     * Fragment whose wheel and minute list it reads.
     */
    final TimerSelectFragment timerFragment;

    TimerMinuteScrollListener(TimerSelectFragment timerFragment) {
        this.timerFragment = timerFragment;
    }

    @Override
    public void onScrollStart(WheelView wheel) {
    }

    @Override
    public void onScrollEnd(WheelView wheel) {
        String currentMinString = timerFragment.minuteValues.get(timerFragment.minuteListWheel.getCurrentItem());
    }

}
