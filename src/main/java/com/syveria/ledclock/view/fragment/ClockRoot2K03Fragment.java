/*
 * Hosts a tab bar of clock, temperature and alarm pages and switches which page fragment is
 * visible. initViews wires the tab click areas and hides the timer tab. It then either creates the
 * three page fragments and adds them to the activity's fragment manager under their class simple
 * names, or, on restore, finds them again by those names and reapplies the saved index. Clicks go
 * through selectTab, which records tabIndex, recolors the tab bar, shows the matching page and
 * reports the index to the LedClockAdvertiser singleton. A repeating Timer task and a property
 * listener on that singleton start at the end of initViews and are released in onDestroy; an event
 * with value 2201 clears the current device and finishes the activity.
 */
package com.syveria.ledclock.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syveria.ledclock.adv.LedClockAdvertiser;
import com.syveria.ledclock.adv.log.LedLog;
import com.syveria.ledclock.view.base.BaseFragment;
import com.syveria.maxledclock.R;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Timer;

public class ClockRoot2K03Fragment extends BaseFragment implements View.OnClickListener, PropertyChangeListener {

    /**
     * Page fragments, created fresh or found again by tag in initViews; showTabFragment
     * dereferences all three, so it must not run before they are set.
     */
    protected ClockTab2K03Fragment clockTab;
    protected TempTabFragment tempTab;
    protected AlarmTab2K03Fragment alarmTab;
    /**
     * Index of the visible page: 0 clock, 1 temperature, 2 alarm, 3 timer. It is written by
     * selectTab and showTabFragment and saved in onSaveInstanceState.
     */
    int tabIndex;
    /**
     * Tab icons and labels recolored by updateTabColors; they are looked up in initViews and must
     * be set before any recolor.
     */
    private Button clockButton;
    private Button tempButton;
    private Button alarmButton;
    private Button timerButton;
    private TextView clockLabel;
    private TextView tempLabel;
    private TextView alarmLabel;
    private TextView timerLabel;

    /**
     * Name used in lifecycle log lines; it starts as the class simple name and is replaced by the
     * "tag" argument when arguments are present.
     */
    private String tag = ClockRoot2K03Fragment.class.getSimpleName();
    /**
     * Repeating timer created by startRefreshTimer; null before that and after cancelRefreshTimer.
     */
    private Timer refreshTimer;

    /**
     * Index read back from the saved state, used only during a restore in initViews.
     */
    private int fragmentIndex;

    /**
     * Stores the tag in the arguments bundle so it survives fragment re-creation; initViews reads
     * it back under the same "tag" key.
     */
    public static ClockRoot2K03Fragment newInstance(String tag) {
        ClockRoot2K03Fragment fragment = new ClockRoot2K03Fragment();
        Bundle args = new Bundle();
        args.putSerializable("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True when the advertiser singleton reports it is not busy; package-private, so other classes
     * in this package can call it.
     */
    final boolean isAdvertiserIdle() {
        return !LedClockAdvertiser.getInstance().isBusy();
    }

    /**
     * The null check makes a second call, or a call before startRefreshTimer, do nothing; clearing
     * the field lets startRefreshTimer create a new timer later.
     */
    private void cancelRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clock_root;
    }

    /**
     * Order matters: tabIndex is stored first, then the tab bar and page are updated, then the
     * advertiser is given the index with a null second argument.
     */
    protected void selectTab(int index) {
        tabIndex = index;
        updateTabColors(index);
        showTabFragment(index);
        LedClockAdvertiser.getInstance().setPageTab(index, null);
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // Any exception up to the end of this block is only printed, and the timer and listener
        // after the block are still started.
        try {
            // Arguments exist when the fragment was built by newInstance; otherwise tag keeps its
            // default.
            if (getArguments() != null) {
                tag = (String) getArguments().getSerializable("tag");
            }

            rootView.findViewById(R.id.rl_tab_clock).setOnClickListener(this);
            rootView.findViewById(R.id.rl_tab_temp).setOnClickListener(this);
            rootView.findViewById(R.id.rl_tab_alarm).setOnClickListener(this);
            // Kept in a local because, unlike the other tab areas, it is hidden further down after
            // getting its listener.
            RelativeLayout timerLayout = rootView.findViewById(R.id.rl_tab_timer);
            timerLayout.setOnClickListener(this);

            clockButton = rootView.findViewById(R.id.btn_tab_clock);
            tempButton = rootView.findViewById(R.id.btn_tab_temp);
            alarmButton = rootView.findViewById(R.id.btn_tab_alarm);
            timerButton = rootView.findViewById(R.id.btn_tab_timer);

            clockLabel = rootView.findViewById(R.id.tv_tab_clock);
            tempLabel = rootView.findViewById(R.id.tv_tab_temp);
            alarmLabel = rootView.findViewById(R.id.tv_tab_alarm);
            timerLabel = rootView.findViewById(R.id.tv_tab_timer);

            // 去掉“Timer”按钮
            timerLayout.setVisibility(View.GONE);

            // A non-null bundle means the fragment is being re-created. The page fragments were
            // already added under their class simple names, so they are looked up rather than
            // added a second time.
            if (savedInstanceState != null) {
                clockTab = (ClockTab2K03Fragment) getBaseActivity().getSupportFragmentManager().findFragmentByTag(ClockTab2K03Fragment.class.getSimpleName());
                tempTab = (TempTabFragment) getBaseActivity().getSupportFragmentManager().findFragmentByTag(TempTabFragment.class.getSimpleName());
                alarmTab = (AlarmTab2K03Fragment) getBaseActivity().getSupportFragmentManager().findFragmentByTag(AlarmTab2K03Fragment.class.getSimpleName());

                // getInt returns 0 when the key is missing, which selects the clock page.
                fragmentIndex = savedInstanceState.getInt("fragment_index");
                updateTabColors(fragmentIndex);
                showTabFragment(fragmentIndex);
            } else {
                // First creation: each page is tagged with its own class simple name, the same
                // string used for lookup on restore.
                clockTab = ClockTab2K03Fragment.newInstance(ClockTab2K03Fragment.class.getSimpleName());
                tempTab = TempTabFragment.newInstance(TempTabFragment.class.getSimpleName());
                alarmTab = AlarmTab2K03Fragment.newInstance(AlarmTab2K03Fragment.class.getSimpleName());

                // All three pages go into one container in a single transaction, with every page
                // but the clock hidden, matching index 0, the default of tabIndex. No
                // updateTabColors call is made on this path, so the bar keeps its layout look
                // until a tab is chosen.
                getBaseActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_tab_container, clockTab, ClockTab2K03Fragment.class.getSimpleName())
                        .add(R.id.fragment_tab_container, tempTab, TempTabFragment.class.getSimpleName())
                        .add(R.id.fragment_tab_container, alarmTab, AlarmTab2K03Fragment.class.getSimpleName())
                        .hide(tempTab)
                        .hide(alarmTab)
                        .commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the try block succeeded; onDestroy cancels this timer and removes
        // the listener.
        startRefreshTimer();
        LedClockAdvertiser.getInstance().addPropertyListener(this);
    }

    /**
     * Each branch gives the chosen tab its selected drawable and a green label, and gives the
     * others normal drawables and gray labels. Index 3 highlights the timer tab; any value outside
     * 0 to 3 highlights the clock tab, as 0 does.
     */
    protected void updateTabColors(int index) {
        if (index == 0) {
            clockButton.setBackgroundResource(R.drawable.clock_selected);
            tempButton.setBackgroundResource(R.drawable.temp);
            alarmButton.setBackgroundResource(R.drawable.alarm);
            timerButton.setBackgroundResource(R.drawable.timer);

            clockLabel.setTextColor(getBaseActivity().getResources().getColor(R.color.txt_green));
            tempLabel.setTextColor(getBaseActivity().getResources().getColor(R.color.txt_gray));
            alarmLabel.setTextColor(getBaseActivity().getResources().getColor(R.color.txt_gray));
            timerLabel.setTextColor(getBaseActivity().getResources().getColor(R.color.txt_gray));
        } else if (index == 1) {
            clockButton.setBackgroundResource(R.drawable.clock);
            tempButton.setBackgroundResource(R.drawable.temp_selected);
            alarmButton.setBackgroundResource(R.drawable.alarm);
            timerButton.setBackgroundResource(R.drawable.timer);

            clockLabel.setTextColor(getBaseActivity().getResources().getColor(R.color.txt_gray));
            tempLabel.setTextColor(getBaseActivity().getResources().getColor(R.color.txt_green));
            alarmLabel.setTextColor(getBaseActivity().getResources().getColor(R.color.txt_gray));
            timerLabel.setTextColor(getBaseActivity().getResources().getColor(R.color.txt_gray));
        } else if (index == 2) {
            clockButton.setBackgroundResource(R.drawable.clock);
            tempButton.setBackgroundResource(R.drawable.temp);
            alarmButton.setBackgroundResource(R.drawable.alarm_selected);
            timerButton.setBackgroundResource(R.drawable.timer);

            clockLabel.setTextColor(getBaseActivity().getResources().getColor(R.color.txt_gray));
            tempLabel.setTextColor(getBaseActivity().getResources().getColor(R.color.txt_gray));
            alarmLabel.setTextColor(getBaseActivity().getResources().getColor(R.color.txt_green));
            timerLabel.setTextColor(getBaseActivity().getResources().getColor(R.color.txt_gray));
        } else if (index == 3) {
            clockButton.setBackgroundResource(R.drawable.clock);
            tempButton.setBackgroundResource(R.drawable.temp);
            alarmButton.setBackgroundResource(R.drawable.alarm);
            timerButton.setBackgroundResource(R.drawable.timer_selected);

            clockLabel.setTextColor(getBaseActivity().getResources().getColor(R.color.txt_gray));
            tempLabel.setTextColor(getBaseActivity().getResources().getColor(R.color.txt_gray));
            alarmLabel.setTextColor(getBaseActivity().getResources().getColor(R.color.txt_gray));
            timerLabel.setTextColor(getBaseActivity().getResources().getColor(R.color.txt_green));
        } else {
            clockButton.setBackgroundResource(R.drawable.clock_selected);
            tempButton.setBackgroundResource(R.drawable.temp);
            alarmButton.setBackgroundResource(R.drawable.alarm);
            timerButton.setBackgroundResource(R.drawable.timer);

            clockLabel.setTextColor(getBaseActivity().getResources().getColor(R.color.txt_green));
            tempLabel.setTextColor(getBaseActivity().getResources().getColor(R.color.txt_gray));
            alarmLabel.setTextColor(getBaseActivity().getResources().getColor(R.color.txt_gray));
            timerLabel.setTextColor(getBaseActivity().getResources().getColor(R.color.txt_gray));
        }
    }

    /**
     * Schedules ClockRoot2K03RefreshTask for this fragment after 6000 ms and then every 6000 ms,
     * on the Timer's own background thread rather than the UI thread.
     */
    protected void startRefreshTimer() {
        refreshTimer = new Timer();
        refreshTimer.schedule(new ClockRoot2K03RefreshTask(this), 6000L, 6000L);
    }

    /**
     * Shows the page for the index and hides the other two in one committed transaction. Only
     * three pages exist here, so 3 and any other value fall to the last branch and show the clock
     * page, while tabIndex still keeps the value passed in; for example showTabFragment(3) stores
     * 3 and shows clockTab.
     */
    protected void showTabFragment(int index) {
        tabIndex = index;
        if (index == 0) {
            getBaseActivity().getSupportFragmentManager().beginTransaction()
                    .show(clockTab)
                    .hide(tempTab)
                    .hide(alarmTab)
                    .commit();
        } else if (index == 1) {
            getBaseActivity().getSupportFragmentManager().beginTransaction()
                    .hide(clockTab)
                    .show(tempTab)
                    .hide(alarmTab)
                    .commit();
        } else if (index == 2) {
            getBaseActivity().getSupportFragmentManager().beginTransaction()
                    .hide(clockTab)
                    .hide(tempTab)
                    .show(alarmTab)
                    .commit();
        } else {
            getBaseActivity().getSupportFragmentManager().beginTransaction()
                    .show(clockTab)
                    .hide(tempTab)
                    .hide(alarmTab)
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {
        // Maps each tab area id to a page index; clicks on any other view are ignored.
        switch (v.getId()) {
            case R.id.rl_tab_clock:
                selectTab(0);
                break;
            case R.id.rl_tab_temp:
                selectTab(1);
                break;
            case R.id.rl_tab_alarm:
                selectTab(2);
                break;
            // This area is set GONE in initViews, so taps do not reach this case while it stays
            // hidden.
            case R.id.rl_tab_timer:
                selectTab(3);
                break;
            default:
                return;
        }
    }

    /**
     * Stops the repeating task and unregisters from the advertiser, undoing the two calls at the
     * end of initViews.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This and the lifecycle lines in onResume, onStart and onStop go through LedLog with an
        // empty first argument and the fragment's tag in the message.
        LedLog.logError("", "onDestroy " + tag);
        cancelRefreshTimer();
        LedClockAdvertiser.getInstance().removePropertyListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LedLog.logError("", "onResume " + tag);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.e(ClockRoot2K03Fragment.class.getSimpleName(), "onSaveInstanceState");
        // The page shown now, which selectTab and showTabFragment keep in tabIndex.
        outState.putInt("fragment_index", tabIndex);
    }

    @Override
    public void onStart() {
        super.onStart();
        LedLog.logError("", "onStart " + tag);
    }

    @Override
    public void onStop() {
        super.onStop();
        LedLog.logError("", "onStop " + tag);
    }

    /**
     * Called by the advertiser for property events, with the new value unboxed as an int. When it
     * equals 2201, which is logged here as CODE_CONN_DEV_FAILED, the advertiser's current device
     * is cleared to null and the host activity is finished, which also destroys this fragment.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if ((int)evt.getNewValue() == 2201) {
            LedLog.logError(tag, "CODE_CONN_DEV_FAILED");
            LedClockAdvertiser.getInstance().setCurrentDevice(null);
            getBaseActivity().finish();
        }
    }
}
