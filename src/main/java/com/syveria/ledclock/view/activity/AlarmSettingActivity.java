/*
 * Opens the alarm editor: handleIntent stores the alarm and a product id from the launching
 * intent, and createRootFragment then uses that id to pick which editor fragment becomes the root
 * screen, handing it the alarm.
 */
package com.syveria.ledclock.view.activity;

import android.content.Intent;

import com.syveria.ledclock.model.AlarmModel;
import com.syveria.ledclock.view.base.AppActivity;
import com.syveria.ledclock.view.base.BaseFragment;
import com.syveria.ledclock.view.fragment.AlarmSetting2K03Fragment;
import com.syveria.ledclock.view.fragment.AlarmSettingFragment;

public class AlarmSettingActivity extends AppActivity {

    private int productId;
    private AlarmModel alarmModel;

    @Override
    protected void handleIntent(Intent intent) {
        alarmModel = (AlarmModel) intent.getSerializableExtra("alarmModel");
        // A missing productId extra defaults to 0, which falls through to the standard
        // AlarmSettingFragment.
        productId = intent.getIntExtra("productId",0);
    }

    @Override
    protected BaseFragment createRootFragment() {
        // product id 1 selects the 2K03 screens
        if(productId==1) {
            return AlarmSetting2K03Fragment.newInstance("Alarm Edit2K03", alarmModel);
        }else {
            return AlarmSettingFragment.newInstance("Alarm Edit", alarmModel);
        }
    }

}
