package com.syveria.ledclock.view.fragment;

import com.syveria.ledclock.adv.LedClockAdvertiser;
import com.syveria.ledclock.adv.log.LedLog;
import com.syveria.ledclock.view.widget.ColorsPicker;

/**
 * Listener for the ColorsPicker widget in the clock tab fragment.
 * Converts the picked angle to a level and forwards it to the clock.
 */
class ColorPickerListener implements ColorsPicker.OnColorChangedListener {

    final ClockTabFragment fragment;

    ColorPickerListener(ClockTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorChanged(int color, int r, int g, int b, boolean fromUser, float hsvAngle) {
        // convert the picked angle to a light level
        int lightLevel = fragment.radians2Level(hsvAngle);

        // A level is sent on every callback whether fromUser is true or not, so setting the picker
        // from code sends it too. The rgb values are only logged.
        LedLog.logWarn("--------->" + lightLevel, "red:" + r + ",green:" + g
                + ",blue:" + b + ",angle:" + hsvAngle);

        // send the light level to the clock
        LedClockAdvertiser.getInstance().setRgbLightLevel(lightLevel, null);
    }
}
