/*
 * Registered on the minute wheel as a change listener, it writes a fresh adapter into the
 * fragment's minuteAdapter field on each change, so the green highlight follows the selected
 * index.
 */
package com.syveria.ledclock.view.fragment;

import com.syveria.ledclock.view.widget.WheelView;
import com.syveria.ledclock.view.widget.wheel.ArrayWheelAdapter;
import com.syveria.ledclock.view.widget.wheel.OnWheelChangeListener;

/**
 * Rebuilds the minute wheel's adapter with the new item highlighted and moves the wheel to it.
 */
class TimerMinuteWheelListener implements OnWheelChangeListener {
    final TimerSelectFragment fragment;

    TimerMinuteWheelListener(TimerSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        // List.toArray copies minuteValues as it is now, so later edits to that list show only
        // after the next change.
        fragment.minuteAdapter = new ArrayWheelAdapter<Object>(fragment.context, fragment.minuteValues.toArray(), newValue);
        fragment.minuteListWheel.setViewAdapter(fragment.minuteAdapter);
        // If minuteListWheel already sits at newValue, WheelView.setCurrentItem does nothing and
        // fires no listener, so this call cannot loop back here.
        fragment.minuteListWheel.setCurrentItem(newValue, true);
    }
}
