package com.syveria.ledclock.view.fragment;

import com.syveria.ledclock.view.widget.WheelView;
import com.syveria.ledclock.view.widget.wheel.ArrayWheelAdapter;
import com.syveria.ledclock.view.widget.wheel.OnWheelChangeListener;

/**
 * Keeps the seconds wheel's highlight on its item. Each change rebuilds the seconds adapter with
 * newValue highlighted and scrolls to that index.
 */
class TimerSecondWheelListener implements OnWheelChangeListener {

    final TimerSelectFragment timerFragment;

    TimerSecondWheelListener(TimerSelectFragment timerFragment) {
        this.timerFragment = timerFragment;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

        // newValue must be a valid index into secondValues.
        timerFragment.secondAdapter = new ArrayWheelAdapter<>(timerFragment.context, timerFragment.secondValues.toArray(), newValue);
        timerFragment.secondListWheel.setViewAdapter(timerFragment.secondAdapter);

        timerFragment.secondListWheel.scrollToItem(newValue, true);
    }

}
