/*
 * Base activity that hosts a single fragment container and swaps whole screens in it. On creation
 * it lets subclasses read the launch intent, then adds the root fragment only when the fragment
 * manager holds none, so fragments restored after recreation are not added twice. Each shown
 * fragment goes onto the back stack, and the back key finishes the activity once only one entry is
 * left.
 */
package com.syveria.ledclock.view.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syveria.ledclock.adv.log.LedLog;
import com.syveria.maxledclock.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity with Fragment support.
 */
public abstract class AppActivity extends BaseActivity {

    /**
     * 处理Intent
     */
    protected void handleIntent(final Intent intent) {
    }

    /**
     * 创建根Fragment
     */
    protected abstract BaseFragment createRootFragment();

    /**
     * Fragment切换
     */
    public void showFragment(BaseFragment fragment) {
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Each fragment is tagged and stacked under its simple class name.
            // commitAllowingStateLoss lets this run even after state has been saved, at the cost
            // that the change may be lost on restore.
            ft.replace(getFragmentContentId(), fragment, fragment.getClass().getSimpleName()).addToBackStack(fragment.getClass().getSimpleName()).commitAllowingStateLoss();
        }
    }

    /**
     * Fragment容器Layout。
     */
    protected int getContentViewId() {
        LedLog.logError("AppActivity", "getContentViewId");
        return R.layout.activity_base;
    }

    /**
     * FragmentContentId
     */
    protected int getFragmentContentId() {
        LedLog.logError("AppActivity", "getFragmentContentId");
        return R.id.fragment_container;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any fragment is shown, because showFragment places
        // fragments into the container id that this layout provides.
        setContentView(getContentViewId());
        try {
            LedLog.logError("AppActivity", "onCreate");
            // 处理Intent
            if (getIntent() != null) {
                handleIntent(getIntent());
            }
            // 检查是否有存在的Fragment
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> fragmentList = fm.getFragments();
            if (fragmentList == null) {
                fragmentList = new ArrayList<>();
            }
            if (fragmentList.isEmpty()) {
                BaseFragment rootFragment = createRootFragment();
                if (rootFragment != null) {
                    LedLog.logError("AppActivity", "添加Fragment");
                    showFragment(rootFragment);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With one entry left, a normal back press would pop it and leave an empty container, so
        // the activity is closed instead.
        if (KeyEvent.KEYCODE_BACK == keyCode && getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
