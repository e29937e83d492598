package com.syveria.ledclock.view.widget.wheel;

import com.syveria.ledclock.view.widget.WheelView;

/**
 * Told when the user starts and stops dragging a wheel.
 */
public interface OnWheelScrollListener {
    void onScrollStart(WheelView wheel);

    void onScrollEnd(WheelView wheel);
}
