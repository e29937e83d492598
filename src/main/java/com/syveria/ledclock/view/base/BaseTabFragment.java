/*
 * Fragment that acts as its own navigation host. It inflates the shared container layout, adds a
 * default child fragment when its child manager holds none, and stacks further children with
 * addChildFragment. goBack pops one child, or finishes the host activity when only the first child
 * remains.
 */
package com.syveria.ledclock.view.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syveria.ledclock.adv.log.LedLog;
import com.syveria.maxledclock.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabFragment extends BaseFragment {

    /**
     * 默认的Fragment。
     */
    protected abstract BaseFragment createDefaultFragment();

    @Override
    protected void initViews(View root, Bundle state) {
        FragmentManager fm = getChildFragmentManager();
        List<Fragment> fragmentList = fm.getFragments();
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        }
        // An empty child list means a fresh start rather than a restore, so the default child is
        // added only once.
        if (fragmentList.isEmpty()) {
            BaseFragment defaultFragment = createDefaultFragment();
            if (defaultFragment != null) {
                LedLog.logError("BaseTabFragment", "添加Fragment");
                addChildFragment(defaultFragment);
            }
        }
    }

    /**
     * 添加Fragment
     */
    public void addChildFragment(BaseFragment fragment) {
        if (fragment != null) {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Each child is tagged and stacked under its simple class name, and the commit is
            // allowed after state has been saved.
            ft.replace(getChildContainerId(), fragment, fragment.getClass().getSimpleName()).addToBackStack(fragment.getClass().getSimpleName()).commitAllowingStateLoss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    /**
     * 之Fragment容器ID。
     */
    protected int getChildContainerId() {
        return R.id.fragment_container;
    }

    /**
     * 回退
     */
    public void goBack() {
        // The default child is itself on the back stack, so with a single entry, popping would
        // leave the container empty.
        if(getChildFragmentManager().getBackStackEntryCount() > 1){
            getChildFragmentManager().popBackStack();
        }else{
            getBaseActivity().finish();
        }
    }
}
