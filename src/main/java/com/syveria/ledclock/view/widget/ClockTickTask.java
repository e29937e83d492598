package com.syveria.ledclock.view.widget;

import java.util.TimerTask;

/**
 * Moves the hands of a ClockView on by one second and redraws it.
 */
class ClockTickTask extends TimerTask {

    final ClockView view;

    ClockTickTask(ClockView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // One second is 6° of the second hand, 0.1° of the minute hand and 1/120° of the hour hand.
        view.secondAngle = (view.secondAngle + 6) % 360;
        view.minuteAngle = (view.minuteAngle + 0.1f) % 360;
        view.hourAngle = (view.hourAngle + 1f / 120) % 360;
        view.postInvalidate();
    }
}
