/*
 * Hosts timer selection: the device model read from the launching intent is passed to the root
 * TimerSelectFragment.
 */
package com.syveria.ledclock.view.activity;

import android.content.Intent;

import com.syveria.ledclock.model.DeviceModel;
import com.syveria.ledclock.view.base.AppActivity;
import com.syveria.ledclock.view.base.BaseFragment;
import com.syveria.ledclock.view.fragment.TimerSelectFragment;

public class TimerSelectActivity extends AppActivity {

    private DeviceModel deviceModel;

    @Override
    protected void handleIntent(Intent intent) {
        // Null when the intent has no deviceModel extra; the fragment then receives null.
        deviceModel = (DeviceModel) intent.getSerializableExtra("deviceModel");
    }

    @Override
    protected BaseFragment createRootFragment() {
        return TimerSelectFragment.newInstance("Timer Select Time", deviceModel);
    }

}
