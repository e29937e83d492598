/*
 * Keeps the alarm setting minute wheel's highlight in step with its selection: after each change
 * it builds a fresh adapter marked with the new index, installs it and scrolls there.
 */
package com.syveria.ledclock.view.fragment;

import com.syveria.ledclock.view.widget.WheelView;
import com.syveria.ledclock.view.widget.wheel.ArrayWheelAdapter;
import com.syveria.ledclock.view.widget.wheel.OnWheelChangeListener;

class AlarmSettingMinuteWheelListener implements OnWheelChangeListener {
    final AlarmSettingFragment outerFragment;

    AlarmSettingMinuteWheelListener(AlarmSettingFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        // The selected index reaches ArrayWheelAdapter only through its constructor here, so each
        // change needs a new adapter; the fragment's minuteAdapter field is replaced too.
        outerFragment.minuteAdapter = new ArrayWheelAdapter(outerFragment.context, outerFragment
                .minutes.toArray(), newValue);
        outerFragment.minuteWheel.setViewAdapter(outerFragment.minuteAdapter);
        // Scrolls to newValue after the adapter swap so the wheel rests on the chosen item.
        outerFragment.minuteWheel.scrollToItem(newValue, true);
    }
}
