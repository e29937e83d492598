/*
 * Sends the RGB light brightness from a seek bar to the clock only while the user is dragging it:
 * the start and stop tracking callbacks toggle isTouch, so progress changes made outside a drag
 * are not sent.
 */
package com.syveria.ledclock.view.fragment;

import android.widget.SeekBar;

import com.syveria.ledclock.adv.LedClockAdvertiser;
import com.syveria.ledclock.adv.log.LedLog;

/**
 * Listener for the RGB light brightness seek bar.
 */
class RgbLightSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final ClockTabFragment fragment;

    boolean isTouch;

    RgbLightSeekBarListener(ClockTabFragment fragment) {
        this.fragment = fragment;
        this.isTouch = false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is offset by 10, so progress 0 sends 10 and progress 90 sends 100, while 91 or
        // more gives a level over 100 and sends nothing.
        int rgbLevel = progress + 10;
        LedLog.logError("", "rgbLight progress:" + rgbLevel + " isTouch=" + isTouch);

        // RGB light range is 10-100
        if (isTouch && rgbLevel >= 10 && rgbLevel <= 100) {
            LedClockAdvertiser.getInstance().setRgbLightness(rgbLevel, null);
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
