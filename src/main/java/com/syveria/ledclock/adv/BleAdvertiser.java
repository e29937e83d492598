/*
 * Base class for a component that listens for LE scan results and advertises over Bluetooth LE.
 * The static initBluetooth and isAdvertiserSupported fill the Bluetooth manager, adapter and
 * advertiser fields, which all instances share. Each instance owns a StateReceiver that forwards
 * adapter state broadcasts to the subclass's handleAdapterState. It also owns a scanner that
 * initScanner creates lazily from the shared adapter. Scan start and stop requests are posted to
 * the main thread, and they check the scanner state there before acting.
 */
package com.syveria.ledclock.adv;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.syveria.ledclock.adv.log.ThreadHelper;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BleAdvertiser implements BluetoothAdapter.LeScanCallback {

	/**
	 * AdvertiseStatusCallback reads this flag on the callback thread, so the field is volatile and
	 * a change made elsewhere is seen there.
	 */
	protected static volatile boolean debugEnabled = false;

	protected static boolean featureEnabled = true;

	/**
	 * These are shared across all instances and filled by initBluetooth; initScanner passes the
	 * adapter to the scanner, so initBluetooth has to run first.
	 */
	protected static BluetoothManager bluetoothManager = null;
	protected static BluetoothAdapter bluetoothAdapter = null;
	protected static BluetoothLeAdvertiser leAdvertiser = null;
	protected static Boolean advertising = false;

	protected Context context;

	protected LeScanner scanner = null;

	private final BroadcastReceiver stateReceiver = new StateReceiver(this);
	protected AdvertiseCallback advertiseCallback = new AdvertiseStatusCallback(this);

	protected static void setAdvertising(boolean advertising) {
		BleAdvertiser.advertising = advertising;
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public static boolean isAdvertiserSupported() {
		// The cached advertiser is refreshed from the adapter on each call. With no adapter it
		// keeps the previously cached value, which stays null until a call succeeds.
		if (bluetoothAdapter != null) {
			leAdvertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
		}
		if (leAdvertiser == null)
			return false;
		return true;
	}

	public static boolean initBluetooth(@NonNull Context ctx) {
		Context appCtx = ctx.getApplicationContext();
		// The manager is looked up only once, but the adapter is read from it again on every call.
		if (bluetoothManager == null)
			bluetoothManager = (BluetoothManager) appCtx.getSystemService(Context.BLUETOOTH_SERVICE);
		if (bluetoothManager != null) {
			bluetoothAdapter = bluetoothManager.getAdapter();
		}
		if (bluetoothAdapter == null)
			return false;
		// This returns false when the device lacks LE support even though an adapter exists; the
		// static fields stay set either way.
		if (!appCtx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			return false;
		}
		return true;
	}

	private AtomicBoolean receiverRegistered = new AtomicBoolean(false);
	protected volatile String advertiseName;
	protected volatile int sequence;
	protected volatile boolean running;
	/**
	 * This is passed to the scanner as its repeat period; LeScanner ignores values below 500 ms.
	 */
	protected int scanInterval = 6000;

	public abstract void handleAdapterState(Context context, Intent intent);

	public void registerStateReceiver(Context ctx) {
		// The atomic flag makes a second register a no-op. It also makes unregister call
		// unregisterReceiver only after a matching register, which avoids Android's
		// IllegalArgumentException for an unregistered receiver.
		if (receiverRegistered.compareAndSet(false, true)) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
			ctx.registerReceiver(this.stateReceiver, filter);
		}
	}

	public void unregisterStateReceiver(Context ctx) {
		if (receiverRegistered.compareAndSet(true, false)) {
			ctx.unregisterReceiver(this.stateReceiver);
		}
	}

	public boolean isBluetoothEnabled() {
		return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
	}

	public boolean isScanning() {
		return scanner != null && scanner.isScanning();
	}

	void initScanner() {
		// The scanner is created once, and later calls keep it along with the interval it was
		// given, even if scanInterval changes afterwards.
		if (scanner == null) {
			scanner = new AdvertiserScanner(this);
			scanner.init(BleAdvertiser.this, bluetoothAdapter, scanInterval);
		}
	}

	abstract void onStop();

	public void startScanDelayed() {
		// The task runs later on the main thread, so its isScanning check sees the state at that
		// moment rather than at this call.
		ThreadHelper.getMainHandler().post(new StartScanTask(this));
	}

	public void stopScanDelayed() {
		ThreadHelper.getMainHandler().post(new StopScanTask(this));
	}
}
