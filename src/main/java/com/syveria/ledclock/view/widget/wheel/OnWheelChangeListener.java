package com.syveria.ledclock.view.widget.wheel;

import com.syveria.ledclock.view.widget.WheelView;

/**
 * Told each time a wheel's current item changes.
 */
public interface OnWheelChangeListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
