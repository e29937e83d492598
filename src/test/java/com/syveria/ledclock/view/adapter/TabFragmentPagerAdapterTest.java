/*
 * Checks that TabFragmentPagerAdapter hands out the fragments it was given and attaches them to a
 * real host. A TimerSelectActivity, started with a sample clock as its deviceModel extra, supplies
 * the fragment manager and the fragment_container view; the test then runs one startUpdate,
 * instantiateItem, finishUpdate cycle in the order the pager protocol requires.
 */
package com.syveria.ledclock.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.syveria.ledclock.view.ScreenTestSupport;
import com.syveria.ledclock.view.activity.TimerSelectActivity;
import com.syveria.ledclock.view.base.BaseFragment;
import com.syveria.maxledclock.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TabFragmentPagerAdapterTest {

    private final ScreenTestSupport screens = new ScreenTestSupport();

    /**
     * A minimal page with a real layout and no view setup; public and static so the fragment
     * manager can create it again from its class.
     */
    public static class Page extends BaseFragment {
        @Override
        protected int getLayoutId() {
            return R.layout.item_alarm_setting_repeat;
        }

        @Override
        protected void initViews(View root, Bundle state) {
        }
    }

    @After
    public void tearDown() {
        screens.destroyAll();
    }

    @Test
    public void pagesComeFromTheListAndAreAddedToTheHostsContainer() {
        TimerSelectActivity host = screens.start(TimerSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TimerSelectActivity.class)
                        .putExtra("deviceModel", ScreenTestSupport.clock(ScreenTestSupport.MAC, 0)));
        ArrayList<BaseFragment> pages = new ArrayList<>(Arrays.asList(new Page(), new Page()));
        // The count comes straight from the list's two pages.
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(host.getSupportFragmentManager(), pages);
        assertEquals(2, adapter.getCount());

        ViewGroup container = host.findViewById(R.id.fragment_container);
        adapter.startUpdate(container);
        // instantiateItem gives back the very list entry, and the check that it is added comes
        // only after finishUpdate.
        assertSame(pages.get(1), adapter.instantiateItem(container, 1));
        adapter.finishUpdate(container);
        assertTrue(pages.get(1).isAdded());
    }
}
