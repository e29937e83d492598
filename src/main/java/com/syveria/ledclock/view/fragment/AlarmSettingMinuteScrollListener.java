/*
 * Listens to scrolling of the alarm setting minute wheel; onScrollStart does nothing and
 * onScrollEnd looks up the minute label at the wheel's current item.
 */
package com.syveria.ledclock.view.fragment;

import com.syveria.ledclock.view.widget.WheelView;
import com.syveria.ledclock.view.widget.wheel.OnWheelScrollListener;

class AlarmSettingMinuteScrollListener implements OnWheelScrollListener {
    final AlarmSettingFragment outerFragment;

    AlarmSettingMinuteScrollListener(AlarmSettingFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onScrollStart(WheelView wheelView) {

    }

    @Override
    public void onScrollEnd(WheelView wheelView) {
        // get throws IndexOutOfBoundsException if the current item lies outside minutes.
        String minute = outerFragment.minutes.get(outerFragment.minuteWheel.getCurrentItem());
    }
}
