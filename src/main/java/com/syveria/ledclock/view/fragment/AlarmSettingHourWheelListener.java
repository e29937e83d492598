/*
 * Keeps the alarm setting hour wheel's highlight in step with its selection: after each change it
 * builds a fresh adapter marked with the new index, installs it and scrolls there.
 */
package com.syveria.ledclock.view.fragment;

import com.syveria.ledclock.view.widget.WheelView;
import com.syveria.ledclock.view.widget.wheel.ArrayWheelAdapter;
import com.syveria.ledclock.view.widget.wheel.OnWheelChangeListener;

class AlarmSettingHourWheelListener implements OnWheelChangeListener {
    final AlarmSettingFragment outerFragment;

    AlarmSettingHourWheelListener(AlarmSettingFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        // The selected index reaches ArrayWheelAdapter only through its constructor here, so each
        // change needs a new adapter; the fragment's hourAdapter field is replaced too.
        outerFragment.hourAdapter = new ArrayWheelAdapter(outerFragment.context, outerFragment
                .hours.toArray(), newValue);
        outerFragment.hourWheel.setViewAdapter(outerFragment.hourAdapter);
        // Scrolls to newValue after the adapter swap so the wheel rests on the chosen item.
        outerFragment.hourWheel.scrollToItem(newValue, true);
    }
}
