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
    public void onWheelChanged(WheelView wheelView, int oldValue, int newValue) {
        // newValue from the observed wheel is reused as an index into linkedItems, so the linked
        // list needs at least as many items as the observed wheel.
        fragment.linkedAdapter = new ArrayWheelAdapter<Object>(fragment.context, fragment.linkedItems.toArray(), newValue);
        fragment.linkedWheel.setViewAdapter(fragment.linkedAdapter);
        fragment.linkedWheel.setCurrentItem(newValue, true);
    }
}
