/*
 * Drives the LedClockAdvertiser singleton through Robolectric's Bluetooth shadows, with a fresh
 * advertiser from phoneWithBluetoothLe before every test, initialized and with its property events
 * recorded into connStates. A setter advertises its command as the UUID of an iBeacon-style
 * record, read back with lastAdvertisedUuid, while its callback fires only after the advertiser's
 * timers run, so tests poll with waitFor rather than asserting at once. A clock is played by
 * handing a record from clockAdvertisement to the single registered LE scan callback, and
 * onBleEvent calls stand in for the service's ticks that publish what the scan saw.
 */
package com.syveria.ledclock.adv;

import static com.syveria.ledclock.adv.BleTestSupport.clockAdvertisement;
import static com.syveria.ledclock.adv.BleTestSupport.lastAdvertisedUuid;
import static com.syveria.ledclock.adv.BleTestSupport.phoneWithBluetoothLe;
import static com.syveria.ledclock.adv.BleTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import com.syveria.ledclock.adv.callback.DeviceCallback;
import com.syveria.ledclock.adv.callback.DeviceScanListener;
import com.syveria.ledclock.adv.callback.ResultCallback;
import com.syveria.ledclock.model.AlarmModel;
import com.syveria.ledclock.model.DeviceModel;
import com.syveria.ledclock.service.AlarmReceiver;
import com.syveria.ledclock.service.BleAdvService;
import com.syveria.ledclock.service.BootstartService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LedClockAdvertiserTest {

    /**
     * The clock's address; its six bytes fill positions 2 to 7 of every command UUID the tests
     * expect.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:01";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Callbacks append here in the order they fire, so tests read results by index and by size.
     */
    private final List<Object> results = new ArrayList<>();
    private final ResultCallback<Object> recorder = recordingInto(results);
    /**
     * The new value of each property event; codes such as 2200, 2201, 4005 and 4006 appear in the
     * assertions below.
     */
    private final List<Object> connStates = new ArrayList<>();
    private BluetoothAdapter adapter;
    private LedClockAdvertiser advertiser;

    @Before
    public void setUp() {
        // phoneWithBluetoothLe swaps in a new singleton, so getInstance has to come after it or it
        // would return the previous test's advertiser.
        adapter = phoneWithBluetoothLe();
        advertiser = LedClockAdvertiser.getInstance();
        advertiser.initialize(app, null);
        advertiser.addPropertyListener(event -> connStates.add(event.getNewValue()));
    }

    /** A callback that adds "ok" or the error code to the list. */
    private static ResultCallback<Object> recordingInto(List<Object> into) {
        return new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                into.add("ok");
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                into.add(errorCode);
            }
        };
    }

    /**
     * Only mac and productId are set; productId picks the UUID header, 0 giving A8 8A and 1 giving
     * 4D 03 in the expected arrays.
     */
    private static DeviceModel clock(String mac, int productId) {
        DeviceModel model = new DeviceModel();
        model.setMac(mac);
        model.productId = productId;
        return model;
    }

    /**
     * Each int is cut to its low byte, so expected arrays can be written unsigned: 0xA8 becomes
     * the byte -88, as the advertiser's UUID holds it.
     */
    private static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }

    /** Starts the scan and plays the clock through the callback it registered. */
    private void clockAdvertises(byte[] record) {
        // The scan callback is registered later than this call, and getSingleLeScanCallback needs
        // exactly one, so the wait must come first.
        advertiser.startScanDelayed();
        waitFor(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(device, -60, record);
        // Runs the main-looper work the scan callback posted, so the parsed device has reached the
        // listeners before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** V2 state: 24-hour, scroll, unit F, RGB on; version 3 with temperature; alarm 1 on at 07:30. */
    private static byte[] v2Record(int lightness) {
        // Prefix 0x8AA8 marks the V2 layout; lightness is the fifteenth of the seventeen state
        // bytes, and 6 there reads back as getLighteness 6.
        return clockAdvertisement(0x8AA8, MAC, 0x02 | 0x04 | 0x08 | 0x20 | 0x40, 0x13,
                7, 30, 0x80 | 0x41, 12, 0, 0x00, 0x0B, 0x02, 1, 2, 3, 2, lightness, 9, 80);
    }

    @Test
    public void commandsAreAdvertisedAsUuidsAndSucceedAfterTheInterval() {
        advertiser.setCurrentDevice(clock(MAC, 0));
        advertiser.setLightness(77, recorder);
        // Header, mac, then sequence 1 for the first command, code 0x09 and payload 77,
        // zero-padded to 16 bytes; the record is already out when setLightness returns.
        assertArrayEquals(bytes(0xA8, 0x8A, 0xAA, 0xBB, 0xCC, 0xDD, 0xEE, 0x01, 1, 0x09, 77, 0, 0, 0, 0, 0),
                lastAdvertisedUuid(adapter));
        // The callback has not fired yet: success is reported only once the send interval passes.
        assertTrue(results.isEmpty());
        waitFor(() -> results.size() == 1);
        assertEquals("ok", results.get(0));
        // As the app does, the next command waits for the advertiser to be idle.
        waitFor(() -> !advertiser.isBusy());

        AlarmModel alarm = new AlarmModel();
        alarm.setIndex(2);
        alarm.setAlarmStat(true);
        alarm.setAlarmRepeat("0000011");
        alarm.setAlarmTime("07:30;AM");
        advertiser.setAlarm(alarm, recorder);
        // The sequence goes on to 2; code 0x04 carries alarm index 2, the byte 0x83 expected for
        // an enabled alarm repeating "0000011", then hour 7 and minute 30.
        assertArrayEquals(bytes(0xA8, 0x8A, 0xAA, 0xBB, 0xCC, 0xDD, 0xEE, 0x01, 2, 0x04, 2, 0x83, 7, 30, 0, 0),
                lastAdvertisedUuid(adapter));
        waitFor(() -> results.size() == 2);
        waitFor(() -> !advertiser.isBusy());

        // productId 1 takes the second header.
        DeviceModel clock2K03 = clock(MAC, 1);
        clock2K03.setTimerInfo("01:02:03");
        advertiser.setCurrentDevice(clock2K03);
        advertiser.setTimerTime(clock2K03, recorder);
        // The sequence keeps counting to 3 across the change of current device, while the header
        // follows the new device's productId; "01:02:03" becomes payload 1, 2, 3.
        assertArrayEquals(bytes(0x4D, 0x03, 0xAA, 0xBB, 0xCC, 0xDD, 0xEE, 0x01, 3, 0x03, 1, 2, 3, 0, 0, 0),
                lastAdvertisedUuid(adapter));
        waitFor(() -> results.size() == 3);
        // Three commands raised just one property event, 2200.
        assertEquals(1, (int) connStates.size());
        assertEquals(2200, connStates.get(0));
    }

    @Test
    public void everySetterSucceedsAndNoActiveClockGets402() {
        // With no timer info or alarm fields set, every setter is still expected to succeed.
        DeviceModel model = clock(MAC, 0);
        advertiser.setCurrentDevice(model);
        AlarmModel alarm = new AlarmModel();
        alarm.setMac(MAC);
        advertiser.setTime(recorder);
        // The first command keeps its second, so all are queued before the timer thread takes one.
        advertiser.requestInterval = 20;
        advertiser.setTimeFormat(true, recorder);
        advertiser.setLightness(10, recorder);
        advertiser.setLightControl(true, recorder);
        advertiser.setScrollScreen(true, recorder);
        advertiser.setRgbLightSw(true, recorder);
        advertiser.setRgbLightLevel(3, recorder);
        advertiser.setRgbLightness(50, recorder);
        advertiser.setRgbLightAutoColor(true, recorder);
        advertiser.setSecondHandSw(true, recorder);
        advertiser.setTemperatureUnit(DeviceModel.TEMPERATURE_F, recorder);
        advertiser.setPageTab(2, recorder);
        advertiser.setAutoPageTab(1, recorder);
        advertiser.setAlarm(alarm, recorder);
        advertiser.setTimerTime(model, recorder);
        advertiser.setTimerSwStat(DeviceModel.OP_START, recorder);
        advertiser.setVoiceControl(true, recorder);
        advertiser.setWakeupLight(true, recorder);
        advertiser.setSunsetLight(4, recorder);
        // Nineteen setters each report once; the wait fails after its timeout if any stays queued.
        waitFor(() -> results.size() == 19);
        for (Object result : results) {
            assertEquals("ok", result);
        }
        // The last one, setSunsetLight: code 0x14.
        assertArrayEquals(bytes(19, 0x14, 4), java.util.Arrays.copyOfRange(lastAdvertisedUuid(adapter), 8, 11));

        results.clear();
        advertiser.setCurrentDevice(null);
        advertiser.setLightness(10, recorder);
        // Asserted straight after the call with no wait, so the 402 error is reported
        // synchronously and nothing is queued.
        assertEquals(402, results.get(0));
    }

    @Test
    public void clockAdvertisementsBecomeDeviceModels() {
        List<DeviceModel> found = new ArrayList<>();
        advertiser.disconnect();
        advertiser.setScanCallback(new DeviceCallback<DeviceModel, BluetoothDevice>() {
            @Override
            public void onResult(DeviceModel device, BluetoothDevice bluetoothDevice) {
                found.add(device);
            }

            @Override
            public void onDevicesFound(List<DeviceModel> devices) {
            }
        });
        List<List<DeviceModel>> scanned = new ArrayList<>();
        // Only completed scan lists are kept, so each entry stands for one publication of the
        // devices seen.
        advertiser.putListener("test", new DeviceScanListener() {
            @Override
            public void onDevicesScanned(List<DeviceModel> devices, boolean completed) {
                if (completed) {
                    scanned.add(devices);
                }
            }

            @Override
            public void onDeviceUpdate(int position, DeviceModel device) {
            }
        });

        // The V2 record carries lightness 6; the assertions below read each other field back from
        // the same fixed bytes.
        clockAdvertises(v2Record(6));
        assertEquals(1, found.size());
        DeviceModel v2 = found.get(0);
        assertEquals(MAC, v2.getMac());
        assertEquals(2, v2.getTimerStat());
        assertTrue(v2.isIs24HourMode());
        assertTrue(v2.isScrollScreenStat());
        assertFalse(v2.isLightControlStat());
        assertEquals(DeviceModel.TEMPERATURE_F, v2.getTemperatureUnit());
        assertTrue(v2.isRgbLight());
        assertFalse(v2.isAutoColorSwStat());
        assertEquals(3, v2.getVersion());
        assertTrue(v2.isHasTemperature());
        assertFalse(v2.isHasRgbLight());
        assertEquals(2, v2.getAlarmList().size());
        AlarmModel alarm = v2.getAlarmList().get(0);
        assertEquals("07:30", alarm.getAlarmTime());
        assertTrue(alarm.isAlarmStat());
        assertEquals("1000001", alarm.getAlarmRepeat());
        assertEquals(23, v2.getTemperature());
        assertEquals("01:02:03", v2.getTimerInfo());
        assertEquals(2, v2.getPage());
        assertEquals(6, v2.getLighteness());
        assertEquals(9, v2.getRgbLightLevel());
        assertEquals(80, v2.getRgbLightness());
        // An earlier snapshot of the same clock, with other settings, is the same key.
        DeviceModel earlier = new DeviceModel();
        earlier.setMac(MAC);
        // Equality and hashCode here depend on the mac alone, since the other model has every
        // other field unset.
        assertEquals(earlier, v2);
        assertEquals(earlier.hashCode(), v2.hashCode());

        // V1: wake-up light and voice control on, 12-hour, three alarms, sunset light 5.
        BluetoothDevice device = adapter.getRemoteDevice("AA:BB:CC:DD:EE:02");
        // Prefix 0x034D selects the V1 layout and productId 1; the callback is reused from the
        // scan the first record started.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(device, -50, clockAdvertisement(0x034D,
                "AA:BB:CC:DD:EE:02", 0x05, 2, 6, 0, 0x7F, 7, 0, 0, 0xF4, 0x01, 22, 15, 0x80, 1, 5));
        shadowOf(Looper.getMainLooper()).idle();
        DeviceModel v1 = found.get(1);
        assertEquals(1, v1.getProductId());
        assertTrue(v1.isWakeupLight());
        assertTrue(v1.isVoiceControl());
        assertFalse(v1.isIs24HourMode());
        assertEquals(3, v1.getAlarmList().size());
        // V1 alarm times keep the ";AM" suffix, unlike the V2 "07:30" above, and stay "AM" even
        // for hour 22.
        assertEquals("06:00;AM", v1.getAlarmList().get(0).getAlarmTime());
        assertEquals("22:15;AM", v1.getAlarmList().get(2).getAlarmTime());
        // Temperature stays 0 in this V1 record.
        assertEquals(0, v1.getTemperature());
        assertEquals(1, v1.getPage());
        assertEquals(5, v1.getSunsetLight());

        // The service's tenth tick hands the devices seen to the scan listeners.
        advertiser.onBleEvent(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, scanned.size());
        // Both clocks, V2 and V1, arrive together in the one completed list.
        assertEquals(2, scanned.get(0).size());
    }

    @Test
    public void changesOfTheCurrentClockReachItsListeners() {
        List<String> changes = new ArrayList<>();
        advertiser.setCurrentDevice(clock(MAC, 0));
        advertiser.setDeviceListener((oldValue, newValue) -> changes.add("device " + newValue.getLighteness()));
        advertiser.setTimerListener((oldValue, newValue) -> changes.add("timer " + newValue.getTimerInfo()));
        advertiser.setAlarmListener((oldValue, newValue) -> changes.add("alarms " + newValue.size()));

        clockAdvertises(v2Record(6));
        // A tick publishes the current clock's changes in the order timer, device, alarms.
        advertiser.onBleEvent(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("timer 01:02:03", "device 6", "alarms 2"), changes);
        assertEquals(6, advertiser.getCurrentDevice().getLighteness());

        // The same state again changes nothing but the alarms report.
        changes.clear();
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(adapter.getRemoteDevice(MAC), -60, v2Record(6));
        advertiser.onBleEvent(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Identical state leaves the device and timer listeners silent, while the alarm listener
        // is still called.
        assertEquals(java.util.Collections.singletonList("alarms 2"), changes);
    }

    @Test
    public void theServiceTicksInTheForegroundAndReportsALostClock() {
        advertiser.setCurrentDevice(clock(MAC, 0));
        // Starting the service puts it in the foreground; its own ticks then drive the advertiser
        // without onBleEvent calls.
        ServiceController<BleAdvService> controller = Robolectric.buildService(BleAdvService.class).create().startCommand(0, 1);
        BleAdvService service = controller.get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // Eight seconds of main-looper time give one 2200 event; the current clock never
        // advertises.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(java.util.Collections.singletonList(2200), connStates);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The ninth second adds 2201 and the clock is no longer active, as it was not seen.
        assertEquals(java.util.Arrays.asList(2200, 2201), connStates);
        assertFalse(advertiser.isActive());
        controller.destroy();

        // The alarm receiver's only visible effect here is starting BleAdvService.
        new AlarmReceiver().onReceive(app, new Intent());
        assertEquals(BleAdvService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        BootstartService bootstart = Robolectric.buildService(BootstartService.class).create().get();
        assertNotNull(shadowOf(bootstart).getLastForegroundNotification());
    }

    @Test
    public void bluetoothSwitchedOffAndOnBecomesConnStateEvents() {
        // The receiver has to be registered before the broadcasts or no events would be recorded.
        advertiser.registerStateReceiver(app);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_ON));
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();
        // STATE_OFF yields 4005 and STATE_ON 4006; STATE_TURNING_ON adds nothing between them.
        assertEquals(java.util.Arrays.asList(4005, 4006), connStates);
    }

    @Test
    public void queueRulesAndErrorPaths() {
        advertiser.setCurrentDevice(clock(MAC, 0));
        advertiser.setTimeFormat(true, recorder);
        // Two commands of one type wait as one: the later replaces the earlier and its callback.
        List<Object> replaced = new ArrayList<>();
        // This first lightness command is replaced before it is sent, so its callback never fires.
        advertiser.setLightness(1, recordingInto(replaced));
        advertiser.setLightness(2, recorder);
        // Waits until the advertised UUID carries code 0x09 with payload 2, the later value, after
        // setTimeFormat has had its turn.
        BleTestSupport.awaitCommand(adapter, 0x09, 2);
        // Two results: setTimeFormat and the surviving setLightness.
        waitFor(() -> results.size() == 2);
        assertTrue(replaced.isEmpty());

        // An alarm time that is not H:M fails with 201 and sends nothing.
        AlarmModel alarm = new AlarmModel();
        alarm.setAlarmTime("7.30");
        advertiser.setAlarm(alarm, recorder);
        // Read without waiting, so the 201 rejection is reported synchronously and lands at index
        // 2.
        assertEquals(201, results.get(2));

        // A clock that was seen is not lost on the tenth tick; one that was not seen is.
        waitFor(() -> !advertiser.isBusy());
        clockAdvertises(v2Record(6));
        advertiser.onBleEvent(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(advertiser.isActive());
        // No advertisement arrived since the last tick, so this one marks the clock lost and
        // raises 2201.
        advertiser.onBleEvent(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(advertiser.isActive());
        assertEquals(2201, connStates.get(connStates.size() - 1));
    }
}
