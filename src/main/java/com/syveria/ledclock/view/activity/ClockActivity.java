/*
 * Hosts the clock screen: handleIntent stores a temperature flag and a product id from the
 * launching intent, and createRootFragment later reads both to choose the root fragment.
 */
package com.syveria.ledclock.view.activity;

import android.content.Intent;

import com.syveria.ledclock.view.base.AppActivity;
import com.syveria.ledclock.view.base.BaseFragment;
import com.syveria.ledclock.view.fragment.ClockRoot2K03Fragment;
import com.syveria.ledclock.view.fragment.ClockRootFragment;

public class ClockActivity extends AppActivity {

    private int productId;
    private boolean hasTemperature;

    @Override
    protected void handleIntent(Intent intent) {
        // Without the extra the flag defaults to true; it only reaches the non-2K03 fragment.
        hasTemperature = intent.getBooleanExtra("hasTemperature", true);
        productId=intent.getIntExtra("productId",0);
    }

    @Override
    protected BaseFragment createRootFragment() {
        // product id 1 selects the 2K03 screens
        if(productId==1){
            // The argument passed is "ClockActivity2K03", the class simple name with the suffix
            // appended.
            return ClockRoot2K03Fragment.newInstance(ClockActivity.class.getSimpleName()+"2K03");
        }else {
            return ClockRootFragment.newInstance(ClockActivity.class.getSimpleName(), hasTemperature);
        }
    }
}
