/*
 * Common base for the app's activities. It draws under a translucent status bar, and
 * setupStatusBar grows the title bar to make room for it. It pins the font scale to the default on
 * every resource lookup, so text ignores the system font size setting. It also reports taps
 * outside the focused input to subclasses and shows a one-button confirm dialog from string
 * resources.
 */
package com.syveria.ledclock.view.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.bigkoo.alertview.YAlertDialog;
import app.util.AppUtils;
import com.syveria.maxledclock.R;

public abstract class BaseActivity extends FragmentActivity {
    public Context activityContext = this;

    public static boolean isTopActivity(Class cls, Context context) {
        // Asks the activity manager for the single most recent task and compares its top
        // activity's class name with the name of cls.
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getClassName().equals(cls.getName());
    }

    protected void onOutsideTouch() {
    }

    /**
     * 点击空白区域事件分发
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only finger-down events are checked, and every event is still passed on to the normal
        // dispatch afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && AppUtils.hideKeyboardOnTouchOutside(ev, getCurrentFocus(), this)) {
            onOutsideTouch();
        }
        return super.dispatchTouchEvent(ev);
    }


    public void showConfirmDialog(@StringRes int titleId, @StringRes int messageId) {
        YAlertDialog.showMessage(this.activityContext, getString(titleId), messageId, R.string.Confirm, new DismissDialogListener(this));
    }


    protected void setupStatusBar() {
        try {
            LinearLayout ll_action_statusbar = findViewById(R.id.ll_action_statusbar);
            // The height is title_bar_height plus status_bar_h, and the top padding is 7 pixels
            // plus status_bar_h. This keeps the title content below the status bar that the
            // translucent flag lets the layout draw under.
            ll_action_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.title_bar_height) + (int) getResources().getDimension(R.dimen.status_bar_h)));
            ll_action_statusbar.setPadding(0, 7 + (int) getResources().getDimension(R.dimen.status_bar_h), 0, 7);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            // Overwriting the configuration with a default one sets fontScale back to 1. Later
            // dimension and text lookups then ignore the user's font size.
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activityContext = this;
        //透明状态栏
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

}
