/*
 * Runs ClockActivity through its tabs under Robolectric for both product kinds and checks the
 * Bluetooth LE commands each control sends. Each test builds a sample clock, saves it to
 * DeviceRepository, makes it the advertiser's current device and starts the screen through open,
 * then taps or drags views with ScreenTestSupport and waits for the expected command on the
 * adapter from phoneWithBluetoothLe. Alarm and timer tests follow the screen into
 * AlarmSettingActivity and TimerSelectActivity with startNext and read back what the repository
 * stored. tearDown destroys every started activity so timers from one test cannot run into the
 * next.
 */
package com.syveria.ledclock.view.activity;

import static com.syveria.ledclock.adv.BleTestSupport.awaitCommand;
import static com.syveria.ledclock.adv.BleTestSupport.phoneWithBluetoothLe;
import static com.syveria.ledclock.adv.BleTestSupport.waitFor;
import static com.syveria.ledclock.view.ScreenTestSupport.MAC;
import static com.syveria.ledclock.view.ScreenTestSupport.clock;
import static com.syveria.ledclock.view.ScreenTestSupport.drag;
import static com.syveria.ledclock.view.ScreenTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clock.data.DeviceRepository;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.syveria.ledclock.adv.LedClockAdvertiser;
import com.syveria.ledclock.model.DeviceModel;
import com.syveria.ledclock.view.ScreenTestSupport;
import com.syveria.ledclock.view.widget.ClockView;
import com.syveria.ledclock.view.widget.WheelView;
import com.syveria.maxledclock.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ClockScreensTest {

    private final ScreenTestSupport screens = new ScreenTestSupport();
    private BluetoothAdapter adapter;
    private LedClockAdvertiser advertiser;

    @Before
    public void setUp() {
        // awaitCommand reads the sent commands from this adapter in every test.
        adapter = phoneWithBluetoothLe();
        advertiser = LedClockAdvertiser.getInstance();
        advertiser.initialize(RuntimeEnvironment.getApplication(), null);
    }

    @After
    public void tearDown() {
        screens.destroyAll();
    }

    /** The clock opened from the list, as MainActivity opens it. */
    private ClockActivity open(DeviceModel model, boolean hasTemperature) {
        // Saving first lets the alarm and timer tests read changes back later through
        // refreshDevices.
        DeviceRepository.getInstance().saveDevice(model);
        advertiser.setCurrentDevice(model);
        // productId 1 selects the 2K03 fragments that the tests look up by tag.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClockActivity.class)
                .putExtra("productId", model.productId)
                .putExtra("hasTemperature", hasTemperature);
        return screens.start(ClockActivity.class, intent);
    }

    private static void dragSeekBar(SeekBar bar, float fraction) {
        // Drags along the vertical middle from one pixel inside the left padding to the given
        // fraction of the track; with width 300 and 20 padding on each side, 0.25 ends at 20 + 260
        // × 0.25 = 85.
        float y = bar.getHeight() / 2f;
        drag(bar, bar.getPaddingLeft() + 1, y, bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * fraction, y);
    }

    @Test
    public void rootTabsSendThePageAutoPageAndCloseOnALostClock() {
        // Runs once per product: 0 hides the temperature tab, 1 hides the timer tab and uses the
        // 2K03 fragments.
        for (int productId = 0; productId <= 1; productId++) {
            ClockActivity activity = open(clock(MAC, productId), false);
            if (productId == 0) {
                assertEquals(View.GONE, activity.findViewById(R.id.rl_tab_temp).getVisibility());
            } else {
                assertEquals(View.GONE, activity.findViewById(R.id.rl_tab_timer).getVisibility());
            }
            tap(activity.findViewById(R.id.rl_tab_alarm));
            assertFalse(activity.getSupportFragmentManager()
                    .findFragmentByTag(productId == 1 ? "AlarmTab2K03Fragment" : "AlarmTabFragment").isHidden());
            assertTrue(activity.getSupportFragmentManager()
                    .findFragmentByTag(productId == 1 ? "ClockTab2K03Fragment" : "ClockTabFragment").isHidden());
            awaitCommand(adapter, 0x06, 2);
            // Every 6 s the root repeats the page as the automatic page.
            awaitCommand(adapter, 0x0D, 2);
            // A rotation keeps the alarm page and its green label.
            activity = screens.recreate(activity);
            assertFalse(activity.getSupportFragmentManager()
                    .findFragmentByTag(productId == 1 ? "AlarmTab2K03Fragment" : "AlarmTabFragment").isHidden());
            assertEquals(activity.getResources().getColor(R.color.txt_green),
                    ((TextView) activity.findViewById(R.id.tv_tab_alarm)).getCurrentTextColor());

            // The posted state must reach the recreated instance: it finishes the screen and
            // clears the advertiser's current device.
            advertiser.postConnState(2201);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
            assertNull(advertiser.getCurrentDevice());
            // Destroys this round's activities so the next round starts with only one live screen;
            // tearDown's later call skips them.
            screens.destroyAll();
            // The closed screen no longer listens: a later loss leaves the next clock alone.
            DeviceModel next = clock(MAC, productId);
            advertiser.setCurrentDevice(next);
            advertiser.postConnState(2201);
            shadowOf(Looper.getMainLooper()).idle();
            assertSame(next, advertiser.getCurrentDevice());
            // Cleared so the next round and later tests begin without a current device.
            advertiser.setCurrentDevice(null);
        }
    }

    @Test
    public void clockTabSwitchesBarsPowerAndColourPickerSendTheirCommands() {
        DeviceModel model = clock(MAC, 0);
        model.setHasRgbLight(true);
        model.setHasLightControl(true);
        model.setRgbLight(true);
        // 24-hour mode and scrolling start on, so tapping their switches below sends 0 for each.
        model.setIs24HourMode(true);
        model.setScrollScreenStat(true);
        model.setLighteness(50);
        ClockActivity activity = open(model, true);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_clockview).getVisibility());

        SeekBar lightness = activity.findViewById(R.id.sb_clock_lighteness);
        dragSeekBar(lightness, 0.25f);
        // Expected values are the bar's progress after the drag plus the offset each command adds,
        // so the test does not depend on how pixels map to progress.
        awaitCommand(adapter, 0x09, lightness.getProgress() + 1);
        SeekBar rgbLightness = activity.findViewById(R.id.sb_clock_rgbLightness);
        dragSeekBar(rgbLightness, 0.5f);
        awaitCommand(adapter, 0x0C, rgbLightness.getProgress() + 10);

        // The picker's right side is 0 rad from the x axis, a quarter turn from its top: level 3.
        View picker = activity.findViewById(R.id.cpicker);
        // Down, moves and up all land on one point, which amounts to a tap at the picker's right
        // side.
        drag(picker, 220, 120, 220, 120);
        awaitCommand(adapter, 0x0B, 3);

        // The six taps' commands are awaited afterwards in the same order; the brightness bar must
        // be disabled once the third has come and the picker once the last has.
        tap(activity.findViewById(R.id.tv_clock_format_sw));
        tap(activity.findViewById(R.id.tv_clock_scroll_screen_sw));
        tap(activity.findViewById(R.id.tv_clock_lightc_sw));
        tap(activity.findViewById(R.id.tv_clock_auto_color_sw));
        tap(activity.findViewById(R.id.tv_clock_second_hand_sw));
        tap(activity.findViewById(R.id.btn_power));
        awaitCommand(adapter, 0x0F, 0);
        awaitCommand(adapter, 0x07, 0);
        awaitCommand(adapter, 0x08, 1);
        assertFalse(lightness.isEnabled());
        awaitCommand(adapter, 0x0E, 1);
        awaitCommand(adapter, 0x10, 1);
        awaitCommand(adapter, 0x0A, 0);
        assertFalse(picker.isEnabled());
    }

    @Test
    public void clockFaceShowsTheTimeAndKeepsTicking() throws InterruptedException {
        ClockActivity activity = open(clock(MAC, 0), true);
        ClockView face = activity.findViewById(R.id.clockv);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_clockview).getVisibility());
        Calendar now = Calendar.getInstance();
        // Calendar.HOUR is the 12-hour field, matching the face's hour; comparing minutes of the
        // day with a tolerance of 1 absorbs a minute turning over between the two reads.
        assertEquals(now.get(Calendar.HOUR) * 60 + now.get(Calendar.MINUTE), face.getHour() * 60 + face.getMin(), 1);
        float before = face.getTimeTotalSecond();
        Thread.sleep(2100);
        // 2.1 s of sleep should add about 2 s; the 1.01 tolerance allows for a tick landing just
        // before or after the wait ends.
        assertEquals(before + 2, face.getTimeTotalSecond(), 1.01);
        // Closing the screen stops the ticking.
        screens.destroyAll();
        float closed = face.getTimeTotalSecond();
        Thread.sleep(1100);
        // Zero tolerance: any tick after destruction would change the value.
        assertEquals(closed, face.getTimeTotalSecond(), 0f);
    }

    @Test
    public void clockTab2K03SendsFormatVoiceWakeUpAndSunsetLight() {
        ClockActivity activity = open(clock(MAC, 1), true);
        tap(activity.findViewById(R.id.tv_clock_format_sw));
        tap(activity.findViewById(R.id.tv_clock_voicec_sw));
        tap(activity.findViewById(R.id.tv_clock_wakeup_light_sw));
        awaitCommand(adapter, 0x0F, 1);
        awaitCommand(adapter, 0x12, 1);
        awaitCommand(adapter, 0x13, 1);
        SeekBar sunset = activity.findViewById(R.id.sb_clock_sunset_light);
        // Dragging to the far end gives value 3 and the 60 min label.
        dragSeekBar(sunset, 1f);
        awaitCommand(adapter, 0x14, 3);
        assertEquals("Sunset light: 60min", ((TextView) activity.findViewById(R.id.tv_clock_sunset_light)).getText().toString());
    }

    @Test
    public void temperatureTabShowsTheTemperatureInItsUnitAndSwitchesIt() {
        ClockActivity activity = open(clock(MAC, 0), true);
        tap(activity.findViewById(R.id.rl_tab_temp));
        TextView temperature = activity.findViewById(R.id.tv_clock_temperature);
        // The model's 235 shows as 23.5°C; Fahrenheit gives 23.5 × 9 / 5 + 32 = 74.3.
        assertEquals("23.5°C", temperature.getText().toString());
        tap(activity.findViewById(R.id.tv_clock_temp_f));
        assertEquals("74.3°F", temperature.getText().toString());
        awaitCommand(adapter, 0x05, 1);
        tap(activity.findViewById(R.id.tv_clock_temp_c));
        awaitCommand(adapter, 0x05, 0);
        assertEquals("23.5°C", temperature.getText().toString());
    }

    private static View row(ClockActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // The list must already be laid out, with the alarm tab shown, or
        // findViewHolderForAdapterPosition gives null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void alarmsAreListedSwitchedEditedAndStored() {
        ClockActivity activity = open(clock(MAC, 0), true);
        tap(activity.findViewById(R.id.rl_tab_alarm));
        View first = row(activity, 0);
        assertEquals("07:30", text(first, R.id.tv_item_alarm_time));
        assertEquals("AM", text(first, R.id.tv_item_alarm_ampm));
        // Repeat 0000011 reads as Sun,Mon; the second alarm's 18:05 is shown as 06:05 with PM.
        assertEquals("Sun,Mon", text(first, R.id.tv_item_alarm_repeat));
        View second = row(activity, 1);
        assertEquals("06:05", text(second, R.id.tv_item_alarm_time));
        assertEquals("PM", text(second, R.id.tv_item_alarm_ampm));

        // The row switch turns alarm 1 off: index 1, off with Sunday and Monday, 07:30.
        tap(first.findViewById(R.id.tv_item_alarm_sw));
        // The bytes follow the order named above: index, the repeat-and-state byte, hour, minute.
        awaitCommand(adapter, 0x04, 1, 0x03, 7, 30);

        // The row opens the editor: one hour up, two minutes on, AM, Tuesday added.
        tap(second.findViewById(R.id.tv_item_alarm_time));
        AlarmSettingActivity editor = screens.startNext(activity, AlarmSettingActivity.class);
        WheelView hour = editor.findViewById(R.id.wv_hour);
        WheelView minute = editor.findViewById(R.id.wv_min);
        // Dragging the hour wheel down 40 px moves it back one item, from 06 to 05 (items are
        // 0-based, hence the +1 below); dragging the minute wheel up 80 px moves it from 05 to 07.
        drag(hour, 50, 90, 50, 130);
        drag(minute, 50, 90, 50, 10);
        assertEquals("05", String.format("%02d", hour.getCurrentItem() + 1));
        assertEquals(7, minute.getCurrentItem());
        tap(editor.findViewById(R.id.tv_alarm_am));
        View tuesday = editor.findViewById(R.id.ll_week_3);
        assertEquals("Tue", text(tuesday, R.id.btn_week_3));
        tap(tuesday);
        tap(editor.findViewById(R.id.tv_alarm_setting_save));
        assertTrue(editor.isFinishing());
        // Saving finishes the standard editor at once and sends alarm 2 with hour 5 and minute 7.
        awaitCommand(adapter, 0x04, 2, 0x87, 5, 7);

        // Leaving the list stores its alarms.
        screens.destroyAll();
        // Destroying the list screen writes its alarms back: alarm 1 stays off, and alarm 2 holds
        // the edited time with its AM suffix and Tuesday added to its repeat.
        DeviceModel stored = DeviceRepository.getInstance().refreshDevices().get(0);
        assertFalse(stored.alarmList.get(0).isAlarmStat());
        assertEquals("05:07;AM", stored.alarmList.get(1).getAlarmTime());
        assertEquals("0000111", stored.alarmList.get(1).getAlarmRepeat());
    }

    @Test
    public void alarm2K03EditorShowsItsLoadingDialogUntilTheClockHasTheAlarm() {
        ClockActivity activity = open(clock(MAC, 1), true);
        tap(activity.findViewById(R.id.rl_tab_alarm));
        // The 2K03 list shows the three alarms that clock() gives productId 1.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        tap(row(activity, 0).findViewById(R.id.tv_item_alarm_sw));
        awaitCommand(adapter, 0x04, 1, 0x03, 7, 30);

        // The third alarm, 18:05, is set to PM and saved; unlike the standard editor this one
        // stays open behind a loading dialog.
        tap(row(activity, 2).findViewById(R.id.tv_item_alarm_time));
        AlarmSettingActivity editor = screens.startNext(activity, AlarmSettingActivity.class);
        tap(editor.findViewById(R.id.tv_alarm_pm));
        tap(editor.findViewById(R.id.tv_alarm_setting_save));
        AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(loading.isShowing());
        assertFalse(editor.isFinishing());
        awaitCommand(adapter, 0x04, 3, 0x83, 18, 5);
        // The editor finishes and the dialog closes only after alarm 3's command has gone out, so
        // the finish is polled rather than asserted at once.
        waitFor(editor::isFinishing);
        assertFalse(loading.isShowing());
    }

    @Test
    public void timerStartsPausesCancelsAndTakesANewTime() {
        DeviceModel model = clock(MAC, 0);
        model.setTimerInfo("00:05:30");
        ClockActivity activity = open(model, true);
        tap(activity.findViewById(R.id.rl_tab_timer));
        TextView time = activity.findViewById(R.id.tv_timer_time);
        ImageView hourglass = activity.findViewById(R.id.iv_timer_loudou);
        // The stored 00:05:30 is shown without its hours part.
        assertEquals("05:30", time.getText().toString());
        // The hourglass image changes asynchronously: a still bitmap while stopped or paused, an
        // animated GIF while running.
        waitFor(() -> hourglass.getDrawable() instanceof BitmapDrawable);

        // The same button starts (1) and then pauses (2); cancel, not clickable while running,
        // sends 0 and resets both the label and the stored timer.
        tap(activity.findViewById(R.id.btn_op));
        awaitCommand(adapter, 0x02, 1);
        waitFor(() -> hourglass.getDrawable() instanceof GifDrawable);
        assertFalse(activity.findViewById(R.id.btn_cancel).isClickable());
        tap(activity.findViewById(R.id.btn_op));
        awaitCommand(adapter, 0x02, 2);
        waitFor(() -> hourglass.getDrawable() instanceof BitmapDrawable);
        tap(activity.findViewById(R.id.btn_cancel));
        awaitCommand(adapter, 0x02, 0);
        assertEquals("00:00", time.getText().toString());
        assertEquals("00:00:00", DeviceRepository.getInstance().refreshDevices().get(0).getTimerInfo());

        tap(time);
        TimerSelectActivity select = screens.startNext(activity, TimerSelectActivity.class);
        // The two wheel drags set the values that come back as 0, 2, 3 in the command and as
        // 00:02:03 in the repository.
        drag(select.findViewById(R.id.wv_2), 20, 120, 20, 40);
        drag(select.findViewById(R.id.wv_3), 20, 130, 20, 10);
        tap(select.findViewById(R.id.tv_timer_time_save));
        assertTrue(select.isFinishing());
        awaitCommand(adapter, 0x03, 0, 2, 3);
        assertEquals("00:02:03", DeviceRepository.getInstance().refreshDevices().get(0).getTimerInfo());
    }
}
