package com.syveria.ledclock.view.fragment;

import android.widget.SeekBar;

import com.syveria.ledclock.adv.LedClockAdvertiser;
import com.syveria.ledclock.adv.log.LedLog;

/**
 * Listener for the light brightness seek bar in the clock tab.
 */
class LightSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final ClockTabFragment fragment;

    /**
     * Set only while the user is dragging, so progress set from code is never forwarded to the
     * clock.
     */
    boolean isTouch;

    LightSeekBarListener(ClockTabFragment fragment) {
        this.fragment = fragment;
        this.isTouch = false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress starts at 0 and levels start at 1: progress 0 sends level 1, progress 98 sends
        // 99, and progress 99 (level 100) is never sent.
        int level = progress + 1;
        LedLog.logError("", "light progress:" + level + " isTouch=" + isTouch);

        // only send the command while the user is dragging the seek bar
        if (isTouch && level >= 1 && level <= 99) {
            LedClockAdvertiser.getInstance().setLightness(level, null);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isTouch = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isTouch = false;
    }
}
