/*
 * Forwards sunset-light seek bar changes to ClockTab2K03Fragment.applySunsetLight, but only those
 * made during a touch drag.
 */
package com.syveria.ledclock.view.fragment;

import android.widget.SeekBar;

import com.syveria.ledclock.adv.log.LedLog;

class ClockTab2K03SunsetSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ClockTab2K03Fragment outerFragment;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch, so progress set from code outside
     * a drag is only logged.
     */
    boolean dragging = false;

    ClockTab2K03SunsetSeekBarListener(ClockTab2K03Fragment outerFragment) {
        this.outerFragment = outerFragment;
        dragging = false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        LedLog.logError("", "Sunset Light progress:" + progress);
        // Only react to changes made while the user drags the bar
        if (dragging && (0 <= progress && progress <= 3)) {
            // Only progress 0 to 3 is applied; for example a drag to 2 calls applySunsetLight(2),
            // while 4 is logged and dropped.
            outerFragment.applySunsetLight(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        dragging = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        dragging = false;
    }
}
