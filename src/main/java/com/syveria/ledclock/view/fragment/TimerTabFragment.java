/*
 * Timer tab whose createDefaultFragment returns a new TimerOpFragment tagged "Timer Op"; it also
 * keeps its own "tag" argument.
 */
package com.syveria.ledclock.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.syveria.ledclock.view.base.BaseFragment;
import com.syveria.ledclock.view.base.BaseTabFragment;

public class TimerTabFragment extends BaseTabFragment {
    private String tag;

    /**
     * The tag is stored as a fragment argument and read back in initViews.
     */
    public static TimerTabFragment newInstance(String tag) {
        TimerTabFragment fragment = new TimerTabFragment();
        Bundle args = new Bundle();
        args.putSerializable("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // The base class's initViews runs first, before the tag argument is read.
        super.initViews(rootView, savedInstanceState);
        if (getArguments() != null) {
            this.tag = (String) getArguments().getSerializable("tag");
        }
    }

    @Override
    protected BaseFragment createDefaultFragment() {
        return TimerOpFragment.newInstance("Timer Op");
    }
}
