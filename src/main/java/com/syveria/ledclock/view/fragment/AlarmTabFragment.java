/*
 * Tab container that opens with AlarmListFragment as its first child and keeps the tag it was
 * created with.
 */
package com.syveria.ledclock.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.syveria.ledclock.view.base.BaseFragment;
import com.syveria.ledclock.view.base.BaseTabFragment;

public class AlarmTabFragment extends BaseTabFragment {

    private String tag;

    /**
     * Stores the tag in arguments, which initViews reads back after the base initViews has run.
     */
    public static AlarmTabFragment newInstance(String tag) {
        AlarmTabFragment f = new AlarmTabFragment();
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
     * Child shown when the tab first opens; AlarmSettingRepeatFragment later calls goBack on this
     * container.
     */
    @Override
    protected BaseFragment createDefaultFragment() {
        return AlarmListFragment.newInstance("Alarm List");
    }
}
