package com.syveria.ledclock.view.fragment;

import com.syveria.ledclock.view.widget.WheelView;
import com.syveria.ledclock.view.widget.wheel.ArrayWheelAdapter;
import com.syveria.ledclock.view.widget.wheel.OnWheelChangeListener;

/**
 * Rebuilds the linked wheel's adapter and moves it to the new item when the observed wheel changes.
 */
class TimerSelectWheelListener implements OnWheelChangeListener {
    final TimerSelectFragment fragment;

    TimerSelectWheelListener(TimerSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        // newValue from the observed wheel is reused as an index into minuteValues, so the linked
        // list needs at least as many items as the observed wheel.
        fragment.minuteAdapter = new ArrayWheelAdapter<Object>(fragment.context, fragment.minuteValues.toArray(), newValue);
        fragment.minuteListWheel.setViewAdapter(fragment.minuteAdapter);
        fragment.minuteListWheel.setCurrentItem(newValue, true);
    }
}
