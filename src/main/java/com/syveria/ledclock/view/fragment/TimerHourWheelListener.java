package com.syveria.ledclock.view.fragment;

import com.syveria.ledclock.view.widget.WheelView;
import com.syveria.ledclock.view.widget.wheel.ArrayWheelAdapter;
import com.syveria.ledclock.view.widget.wheel.OnWheelChangeListener;

/**
 * Change listener for the timer wheel view.
 * Rebuilds the wheel's adapter with the new value selected whenever the value changes.
 */
class TimerHourWheelListener implements OnWheelChangeListener {

    final TimerSelectFragment fragment;

    TimerHourWheelListener(TimerSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The adapter is rebuilt from the current hourValues with newValue as its selected index,
        // so the list content and the highlight stay in step.
        fragment.hourAdapter = new ArrayWheelAdapter<>(fragment.context,
                fragment.hourValues.toArray(),
                newValue);
        fragment.hourListWheel.setViewAdapter(fragment.hourAdapter);
        // Scrolls the hidden wheel to the same index, with animation.
        fragment.hourListWheel.setCurrentItem(newValue, true);
    }
}
