/*
 * Abstract base for the app's fragment activities. On creation it asks for a translucent status
 * bar on KitKat and later. Whenever it sees a font scale other than 1, in getResources or on a
 * configuration change, it rewrites the resource configuration to the defaults, so system font
 * scaling is ignored. Every ACTION_DOWN touch first goes to a keyboard-hiding helper, and
 * subclasses can override onTouchOutside to react when the helper reports a hit.
 */
package com.syveria.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import app.util.AppUtils;
import app.util.DisplayUtils;

public abstract class BaseActivity extends FragmentActivity {

    protected Context activity = this;

    /**
     * A layoutId of 0 is skipped. Otherwise the found view must be a LinearLayout, and any params
     * it had are replaced by full width, wrapped height and a 25 dp top margin.
     */
    protected void applyTopMargin(int layoutId) {
        if (layoutId != 0) {
            LinearLayout main = findViewById(layoutId);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearParams.topMargin = DisplayUtils.dpToPx(getApplicationContext(), 25);
            main.setLayoutParams(linearParams);
        }
    }

    protected void onTouchOutside() {
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (AppUtils.hideKeyboardOnTouchOutside(event, getCurrentFocus(), this)) {
                onTouchOutside();
            }
        }
        // The event is passed on every time, so views still receive the touch even when the
        // keyboard was hidden.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // 忽略系统字体缩放，恢复默认配置
        if (res.getConfiguration().fontScale != 1) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            // setToDefaults sets fontScale to 1, so later calls skip this branch.
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
