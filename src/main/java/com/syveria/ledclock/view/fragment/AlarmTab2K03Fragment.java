/*
 * Tab container that opens with AlarmList2K03Fragment as its first child and keeps the tag it was
 * created with.
 */
package com.syveria.ledclock.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.syveria.ledclock.view.base.BaseFragment;
import com.syveria.ledclock.view.base.BaseTabFragment;

public class AlarmTab2K03Fragment extends BaseTabFragment {

    private String tag;

    /**
     * Stores the tag in arguments, which initViews reads back after the base initViews has run.
     */
    public static AlarmTab2K03Fragment newInstance(String tag) {
        AlarmTab2K03Fragment f = new AlarmTab2K03Fragment();
        Bundle b = new Bundle();
        b.putSerializable("tag", tag);
        f.setArguments(b);
        return f;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        if (getArguments() != null) {
            tag = (String) getArguments().getSerializable("tag");
        }
    }

    /**
     * Child shown when the tab first opens, created with its own fixed tag.
     */
    @Override
    protected BaseFragment createDefaultFragment() {
        return AlarmList2K03Fragment.newInstance("Alarm List2K03");
    }
}
