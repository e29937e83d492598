/*
 * Base fragment that inflates a subclass layout, hands the root view to initViews and caches its
 * host, which must be a BaseActivity or attaching throws a ClassCastException. On Android versions
 * before N it saves whether it is hidden. When it is recreated, it reapplies that hidden or shown
 * state so the restored fragment keeps it.
 */
package com.syveria.ledclock.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syveria.ledclock.adv.log.LedLog;
import com.syveria.maxledclock.R;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Context对象。
     */
    public Context context;
    /**
     * 宿主Activity。
     */
    protected BaseActivity activity;
    /**
     * Returns the host cached in onAttach; it is null until attachment.
     */
    public BaseActivity getBaseActivity(){
        return this.activity;
    }
    /**
     * 布局资源Id。
     */
    protected abstract int getLayoutId();

    /**
     * 视图初始化。
     *
     * @param root  根View。
     * @param state Fragment状态，可在视图初始化时恢复数据。
     */
    protected abstract void initViews(View root, Bundle state);
    protected void setupStatusBar(View view){
        try {
            LinearLayout ll_action_statusbar = view.findViewById(R.id.ll_action_statusbar);
            // Uses the same sizing as the activity version: the bar height is title_bar_height
            // plus status_bar_h, and the top padding is 7 plus status_bar_h pixels.
            ll_action_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.title_bar_height) + (int) getResources().getDimension(R.dimen.status_bar_h)));
            ll_action_statusbar.setPadding(0, 7 + (int) getResources().getDimension(R.dimen.status_bar_h), 0, 7);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both attach overloads set the same two fields, so the host is cached whichever one the
        // framework calls.
        this.activity = (BaseActivity) activity;
        this.context = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (BaseActivity) context;
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LedLog.logError("BaseFragment", "onCreate");

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            if (null != savedInstanceState) {
                // Reads the flag that onSaveInstanceState wrote under the same key, and the hide
                // or show transaction is committed right away during creation.
                boolean isSupportHidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                if (isSupportHidden) {
                    ft.hide(this);
                } else {
                    ft.show(this);
                }
                ft.commit();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        LedLog.logError("BaseFragment", "onCreateView");
        View view = inflater.inflate(getLayoutId(), container, false);
        try {
            // Exceptions from initViews are caught and printed, so the inflated view is still
            // returned even if it is only partly set up.
            initViews(view, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LedLog.logError("BaseFragment", "onSaveInstanceState");
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            // Saved only before N, matching the version check in onCreate that reads it back.
            outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
        }
    }
}
