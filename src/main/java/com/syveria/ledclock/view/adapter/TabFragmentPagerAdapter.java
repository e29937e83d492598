/*
 * Pages through a fixed list of BaseFragments, one per position; as a FragmentStatePagerAdapter it
 * may drop pages out of view and restore their saved state when they return.
 */
package com.syveria.ledclock.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syveria.ledclock.view.base.BaseFragment;

import java.util.ArrayList;

public class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<BaseFragment> fragments;

    /**
     * Protected, so only subclasses or classes in this package can build it; the list must not be
     * null.
     */
    protected TabFragmentPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.isEmpty() ? 0 : fragments.size();
    }

    @Override
    public BaseFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The default returns POSITION_UNCHANGED, so notifyDataSetChanged keeps existing pages
        // instead of recreating them.
        return super.getItemPosition(object);
    }
}
