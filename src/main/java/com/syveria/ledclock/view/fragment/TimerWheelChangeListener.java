package com.syveria.ledclock.view.fragment;

import com.syveria.ledclock.view.widget.WheelView;
import com.syveria.ledclock.view.widget.wheel.ArrayWheelAdapter;
import com.syveria.ledclock.view.widget.wheel.OnWheelChangeListener;

/**
 * Makes the seconds wheel follow another wheel. Each change rebuilds the seconds adapter with
 * newValue highlighted and scrolls to that index.
 */
class TimerWheelChangeListener implements OnWheelChangeListener {

    final TimerSelectFragment timerFragment;

    TimerWheelChangeListener(TimerSelectFragment timerFragment) {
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
