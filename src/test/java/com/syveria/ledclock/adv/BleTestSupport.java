package com.syveria.ledclock.adv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseData;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * The phone's radio for the tests: Robolectric's Bluetooth shadows, a fresh advertiser singleton
 * for each test, the clock's advertisements and the decoding of the phone's.
 */
public final class BleTestSupport {

    private BleTestSupport() {
    }

    /**
     * A phone with Bluetooth LE switched on, and a new LedClockAdvertiser singleton (its statics
     * outlive a test in Robolectric's class loader); the old one's scan and timers are stopped.
     */
    public static BluetoothAdapter phoneWithBluetoothLe() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        ReflectionHelpers.setStaticField(BleAdvertiser.class, "advertising", false);
        ReflectionHelpers.setStaticField(BleAdvertiser.class, "bluetoothManager", null);
        ReflectionHelpers.setStaticField(BleAdvertiser.class, "bluetoothAdapter", null);
        ReflectionHelpers.setStaticField(BleAdvertiser.class, "leAdvertiser", null);
        LedClockAdvertiser old = LedClockAdvertiser.getInstance();
        if (old.scanner != null) {
            old.scanner.stopScan();
        }
        // A timer the last test left would report into the shared callbacks and send the next
        // test's commands from the shared queue.
        if (old.sendTimer != null) {
            old.sendTimer.cancel();
        }
        if (old.advTimeoutTimer != null) {
            old.advTimeoutTimer.cancel();
        }
        LedClockAdvertiser.requestQueue.clear();
        ReflectionHelpers.<HashMap<?, ?>>getStaticField(LedClockAdvertiser.class, "pendingCallbacks").clear();
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(LedClockAdvertiser.class.getClassLoader(),
                LedClockAdvertiser.class.getName() + "$InstanceHolder"), "instance",
                ReflectionHelpers.callConstructor(LedClockAdvertiser.class));
        return adapter;
    }

    /**
     * Runs the main looper until the condition holds, waiting for the advertiser's timers.
     */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 5000);
    }

    public static void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper until the phone advertises the command with this code and payload
     * (the UUID's bytes from the command code on), as each waits its turn in the queue.
     */
    public static void awaitCommand(BluetoothAdapter adapter, int... codeAndPayload) {
        waitFor(() -> {
            AdvertiseData data = shadowOf(adapter.getBluetoothLeAdvertiser()).getLastAdvertisingData();
            if (data == null) {
                return false;
            }
            byte[] uuid = lastAdvertisedUuid(adapter);
            for (int i = 0; i < codeAndPayload.length; i++) {
                if ((uuid[9 + i] & 0xFF) != codeAndPayload[i]) {
                    return false;
                }
            }
            return true;
        }, 20000);
    }

    /**
     * A clock's scan record: flags, then manufacturer data of the prefix, the mac and its state.
     */
    public static byte[] clockAdvertisement(int prefix, String mac, int... state) {
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(2);
        record.write(1);
        record.write(6);
        record.write(1 + 2 + 6 + state.length);
        record.write(0xFF);
        record.write(prefix >> 8);
        record.write(prefix & 0xFF);
        for (String part : mac.split(":")) {
            record.write(Integer.parseInt(part, 16));
        }
        for (int value : state) {
            record.write(value);
        }
        return record.toByteArray();
    }

    /**
     * The 16 UUID bytes of the last advertisement: header, mac, sequence, command code, payload.
     */
    public static byte[] lastAdvertisedUuid(BluetoothAdapter adapter) {
        AdvertiseData data = shadowOf(adapter.getBluetoothLeAdvertiser()).getLastAdvertisingData();
        byte[] beacon = data.getManufacturerSpecificData().get(0x004C);
        byte[] uuid = new byte[16];
        System.arraycopy(beacon, 2, uuid, 0, 16);
        return uuid;
    }
}
