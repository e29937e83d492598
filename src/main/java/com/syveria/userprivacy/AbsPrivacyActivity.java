package com.syveria.userprivacy;

import android.os.Bundle;
import android.view.View;

import com.syveria.base.BaseActivity;
import com.syveria.maxledclock.R;

/**
 * Shows the privacy terms under a title bar whose back control closes the page.
 */
public abstract class AbsPrivacyActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        applyTopMargin(R.id.ll_privacy_title);
        findViewById(R.id.ll_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
