/*
 * Listens to scrolling of the alarm setting hour wheel; onScrollStart does nothing and onScrollEnd
 * looks up the hour label at the wheel's current item.
 */
package com.syveria.ledclock.view.fragment;

import com.syveria.ledclock.view.widget.WheelView;
import com.syveria.ledclock.view.widget.wheel.OnWheelScrollListener;

class AlarmSettingHourScrollListener implements OnWheelScrollListener {
    final AlarmSettingFragment outerFragment;

    AlarmSettingHourScrollListener(AlarmSettingFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onScrollStart(WheelView wheelView) {

    }

    @Override
    public void onScrollEnd(WheelView wheelView) {
        // get throws IndexOutOfBoundsException if the current item lies outside hours.
        String hour = outerFragment.hours.get(outerFragment.hourWheel.getCurrentItem());
    }
}
