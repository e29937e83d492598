/*
 * Runs the app's screens under Robolectric: ScreenTestSupport starts activities and destroys them
 * all after each test, and each test gets a fresh advertiser with Bluetooth LE on. Tests cover
 * first-run consent, Bluetooth switched off and on, saved clocks shown offline then online,
 * searching for and adding a clock, and renaming or deleting one. Saved clocks come from
 * DeviceRepository, a clock appearing nearby is played through the single scan callback, and sent
 * commands are checked with awaitCommand.
 */
package com.syveria.ledclock.view;

import static com.syveria.ledclock.adv.BleTestSupport.awaitCommand;
import static com.syveria.ledclock.adv.BleTestSupport.clockAdvertisement;
import static com.syveria.ledclock.adv.BleTestSupport.phoneWithBluetoothLe;
import static com.syveria.ledclock.adv.BleTestSupport.waitFor;
import static com.syveria.ledclock.view.ScreenTestSupport.MAC;
import static com.syveria.ledclock.view.ScreenTestSupport.clock;
import static com.syveria.ledclock.view.ScreenTestSupport.exitStatusOf;
import static com.syveria.ledclock.view.ScreenTestSupport.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.UserAgreementPrefs;
import clock.data.DeviceRepository;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.syveria.ledclock.adv.LedClockAdvertiser;
import com.syveria.ledclock.model.DeviceModel;
import com.syveria.ledclock.service.BleAdvService;
import com.syveria.ledclock.view.activity.ClockActivity;
import com.syveria.ledclock.view.activity.PrivacyActivity;
import com.syveria.maxledclock.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    /**
     * A second clock that is advertised but never saved in advance.
     */
    private static final String NEW_MAC = "AA:BB:CC:DD:EE:02";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each activity started through this helper is tracked so tearDown can destroy it.
     */
    private final ScreenTestSupport screens = new ScreenTestSupport();
    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        adapter = phoneWithBluetoothLe();
    }

    @After
    public void tearDown() {
        screens.destroyAll();
    }

    private MainActivity startMain() {
        return screens.start(MainActivity.class, new Intent(app, MainActivity.class));
    }

    /** A user who agreed before, with location granted, MainActivity on top. */
    private MainActivity startMainAgreed() {
        // Agreement, granted location and a task list with MainActivity on top are all set before
        // the activity starts.
        UserAgreementPrefs.setUserAgreed(app, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        return startMain();
    }

    private void clockAdvertises(String mac) {
        // Scanning starts after the activity is up, and getSingleLeScanCallback needs the one
        // callback to exist.
        waitFor(() -> LedClockAdvertiser.getInstance().isScanning());
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(adapter.getRemoteDevice(mac), -40,
                clockAdvertisement(0x8AA8, mac, 0x04, 0x13, 7, 30, 0x83, 18, 5, 0x03, 0x0B, 0x02, 0, 5, 30, 0, 6, 2, 40));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String alertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert has been shown since the last ShadowAlertDialog reset.
        return alert == null ? null : shadowOf(alert).getMessage().toString();
    }

    @Test
    public void firstRunAsksForConsentLinksThePrivacyPageAndAgreeStartsBle() {
        MainActivity main = startMain();
        assertTrue(main.privacyDialog.isShowing());
        TextView content = main.privacyDialog.findViewById(R.id.content);
        assertTrue(content.getText().toString().startsWith("Before you use LED Clock, please read the privacy terms."));
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.getText().length(), ClickableSpan.class);
        // Two links in the consent text, and each opens PrivacyActivity, which back closes again.
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(content);
            PrivacyActivity page = screens.startNext(main, PrivacyActivity.class);
            tap(page.findViewById(R.id.ll_back));
            assertTrue(page.isFinishing());
        }

        tap(main.privacyDialog.findViewById(R.id.ok_btn));
        assertFalse(main.privacyDialog.isShowing());
        assertTrue(UserAgreementPrefs.isUserAgreed(app));
        // Agreeing requests fine location only.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The grant and the permission callback are both supplied by hand; after them the app
        // starts BleAdvService and scanning begins.
        main.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(BleAdvService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        waitFor(() -> LedClockAdvertiser.getInstance().isScanning());

        // Later starts skip the dialog.
        assertNull(startMain().privacyDialog);
    }

    @Test
    public void declineClosesTheApp() {
        MainActivity main = startMain();
        // Declining ends the process with exit status 1, which exitStatusOf catches.
        assertEquals(1, exitStatusOf(() -> main.privacyDialog.findViewById(R.id.cancel_btn).performClick()));
        assertTrue(main.isFinishing());
        assertFalse(UserAgreementPrefs.isUserAgreed(app));
    }

    @Test
    public void bluetoothOffShowsItsAlertAndSwitchingItStopsAndRestartsTheScan() {
        shadowOf(adapter).setEnabled(false);
        startMainAgreed();
        // With Bluetooth off at start, the alert shows and no scan starts.
        assertEquals(app.getString(R.string.alart_ble_unable), alertMessage());
        assertFalse(LedClockAdvertiser.getInstance().isScanning());
        screens.destroyAll();

        shadowOf(adapter).setEnabled(true);
        // Clears the earlier alert so the null below proves the second start showed none.
        ShadowAlertDialog.reset();
        startMainAgreed();
        waitFor(() -> LedClockAdvertiser.getInstance().isScanning());
        assertNull(alertMessage());
        // The broadcast alone stops the scan and brings the alert back; STATE_ON restarts scanning
        // without a new activity.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        waitFor(() -> !LedClockAdvertiser.getInstance().isScanning());
        assertEquals(app.getString(R.string.alart_ble_unable), alertMessage());
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        waitFor(() -> LedClockAdvertiser.getInstance().isScanning());
    }

    @Test
    public void savedClocksAreListedMarkedOnlineAndOpened() {
        MainActivity main = startMainAgreed();
        // No saved clocks shows the empty layout, and the version label reads "v1.0".
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_empty).getVisibility());
        assertEquals("v1.0", ((TextView) main.findViewById(R.id.tv_app_version)).getText().toString());
        screens.destroyAll();

        DeviceModel saved = clock(MAC, 1);
        DeviceRepository.getInstance().saveDevice(saved);
        main = startMainAgreed();
        // Saved as "Kitchen" by the helper, the clock is listed and starts offline.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_notempty).getVisibility());
        RecyclerView list = main.findViewById(R.id.rv_device_list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Kitchen", ((TextView) row.findViewById(R.id.tv_item_name)).getText().toString());
        assertEquals("Offline", ((TextView) row.findViewById(R.id.tv_item_status)).getText().toString());

        // An offline clock does not open; once the scan sees it, it shows online and opens.
        tap(row.findViewById(R.id.ll_item_dev));
        // Tapping an offline row starts nothing.
        assertNull(shadowOf(main).peekNextStartedActivity());
        clockAdvertises(MAC);
        // The tenth tick publishes the scan, and that is what turns the row online.
        LedClockAdvertiser.getInstance().onBleEvent(10);
        shadowOf(Looper.getMainLooper()).idle();
        row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Online", ((TextView) row.findViewById(R.id.tv_item_status)).getText().toString());
        tap(row.findViewById(R.id.ll_item_dev));
        Intent clockScreen = shadowOf(main).getNextStartedActivity();
        assertEquals(ClockActivity.class.getName(), clockScreen.getComponent().getClassName());
        // The extra is 0, matching the 0x8AA8 record the scan saw rather than the saved model's
        // productId 1; opening also makes this clock the current one.
        assertEquals(0, clockScreen.getIntExtra("productId", -1));
        assertEquals(MAC, LedClockAdvertiser.getInstance().getCurrentMac());

        tap(row.findViewById(R.id.ll_more));
        ClockSettingActivity settings = screens.startNext(main, ClockSettingActivity.class);
        // Settings open with the saved name filled in.
        assertEquals("Kitchen", ((EditText) settings.findViewById(R.id.et_clock_rename)).getText().toString());

        // Back twice within 2 s exits.
        MainActivity shown = main;
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        shown.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first back only arms the two-second window; the second within it exits with status
        // 1.
        assertFalse(shown.isFinishing());
        assertEquals(1, exitStatusOf(() -> shown.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
    }

    @Test
    public void searchListsNewClocksAndAddingOneSyncsItsTimeAndShowsItOnline() {
        DeviceRepository.getInstance().saveDevice(clock(MAC, 0));
        MainActivity main = startMainAgreed();
        tap(main.findViewById(R.id.btn_add));
        // The request intent is kept to deliver the search result back to main later.
        Intent searchIntent = shadowOf(main).peekNextStartedActivityForResult().intent;
        SearchDeviceActivity search = screens.startNext(main, SearchDeviceActivity.class);
        clockAdvertises(MAC);
        clockAdvertises(NEW_MAC);
        ListView found = search.findViewById(R.id.lv_new_devices);
        // MAC is already saved, so only NEW_MAC is listed.
        assertEquals(1, found.getAdapter().getCount());

        shadowOf(found).performItemClick(0);
        // Adding a clock sends command code 0x01 before the search screen finishes.
        awaitCommand(adapter, 0x01);
        waitFor(search::isFinishing);
        // Result code 101 reports an added clock, and the repository now holds both.
        assertEquals(101, shadowOf(search).getResultCode());
        assertEquals(2, DeviceRepository.getInstance().refreshDevices().size());

        shadowOf(main).receiveResult(searchIntent, 101, shadowOf(search).getResultIntent());
        RecyclerView list = main.findViewById(R.id.rv_device_list);
        shadowOf(Looper.getMainLooper()).idle();
        View added = list.findViewHolderForAdapterPosition(1).itemView;
        // The added clock is the second row and shows online at once, as the scan has seen it.
        assertEquals("Online", ((TextView) added.findViewById(R.id.tv_item_status)).getText().toString());
    }

    @Test
    public void clockSettingsRenamesOnOutsideTouchAndDeletesTheClockWithItsAlarms() {
        DeviceModel saved = clock(MAC, 0);
        DeviceRepository.getInstance().saveDevice(saved);
        // The clock helper gives the model two alarms; both are saved so deletion can be checked.
        DeviceRepository.getInstance().saveAlarm(saved.alarmList.get(0));
        DeviceRepository.getInstance().saveAlarm(saved.alarmList.get(1));
        ClockSettingActivity settings = screens.start(ClockSettingActivity.class,
                new Intent(app, ClockSettingActivity.class).putExtra("deviceModel", saved));
        EditText name = settings.findViewById(R.id.et_clock_rename);
        name.requestFocus();
        shadowOf(settings).setCurrentFocus(name);
        name.setText("Bedroom");
        long now = SystemClock.uptimeMillis();
        // A touch at (5, 400), outside the focused field, commits the rename to the repository.
        settings.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 400, 0));
        assertEquals("Bedroom", DeviceRepository.getInstance().refreshDevices().get(0).getClockName());

        tap(settings.findViewById(R.id.ll_cancel));
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(sheet.isShowing());
        // The sheet's first item deletes the clock, closes settings and removes its rows from the
        // Alarm table.
        shadowOf(sheet).clickOnItem(0);
        assertTrue(settings.isFinishing());
        assertTrue(DeviceRepository.getInstance().refreshDevices().isEmpty());
        assertEquals(0, DatabaseUtils.queryNumEntries(FlowManager.getWritableDatabase().getDatabase(), "Alarm"));
    }

    @Test
    public void theAppTurnsInvisibleWhenItsLastActivityStopsAndVisibleWhenOneStarts() {
        UserAgreementPrefs.setUserAgreed(app, true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The app counts as visible while an activity is started and turns invisible when the last
        // one stops.
        assertTrue(MyApplication.getInstance().getAppVisible());
        main.pause().stop();
        assertFalse(MyApplication.getInstance().getAppVisible());
        main.start().resume();
        assertTrue(MyApplication.getInstance().getAppVisible());
        main.pause().stop().destroy();
    }
}
