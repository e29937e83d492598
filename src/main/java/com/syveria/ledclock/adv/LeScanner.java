/*
 * Drives a periodic LE scan on a single-thread scheduled executor, so ticks never overlap. init
 * stores the callback, adapter and interval. startScan schedules LeScanRunnable at a fixed rate
 * with no initial delay, so the scan starts at once and is then stopped, reported through
 * onScanCycleEnd and restarted every interval. stopScan cancels the schedule and stops the scan,
 * and the scanning flag it clears is shared with the runnable.
 */
package com.syveria.ledclock.adv;

import android.bluetooth.BluetoothAdapter;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class LeScanner {
	
	BluetoothAdapter.LeScanCallback leCallback;
	BluetoothAdapter bluetoothAdapter;
	volatile boolean scanning = false;

	private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

	/**
	 * This is null until the first startScan. It is set true so the next tick starts the scan, and
	 * that tick clears it.
	 */
	Boolean scanRequested = null;
	private int scanIntervalMs = 1500;

	final Runnable scanTask = new LeScanRunnable(this);
	
	private ScheduledFuture<?> scanFuture;

	abstract void onScanCycleEnd();

	private void scheduleScan(BluetoothAdapter.LeScanCallback leCallback, BluetoothAdapter adapter) {
		scanRequested = true;
		// A new schedule is made only when none is live, so a repeated startScan just sets
		// scanRequested and the next tick starts the scan again.
		if (scanFuture == null || scanFuture.isCancelled() || scanFuture.isDone()) {
			// With BleAdvertiser's 6000 ms interval, the scan starts at 0 ms and each cycle is
			// restarted at 6000 ms, 12000 ms and so on.
			scanFuture = executor.scheduleAtFixedRate(scanTask, 0, scanIntervalMs, TimeUnit.MILLISECONDS);
		}
	}

	private void cancelScan(BluetoothAdapter.LeScanCallback leCallback, BluetoothAdapter adapter) {
		try {
			// scanning is cleared even if this throws, for instance when scanFuture is still null
			// because startScan never ran.
			scanFuture.cancel(true);
			adapter.stopLeScan(leCallback);
			scanning = false;
			
		} catch (Exception e) {
			scanning = false;
		}
	}

	public void setScanInterval(int timeInMilliSec) {
		// Values under 500 ms are ignored and the previous interval is kept; a change applies only
		// to schedules made afterwards.
		if (timeInMilliSec >= 500) {
			scanIntervalMs = timeInMilliSec;
		}
	}

	public boolean isScanning() {
		return scanning;
	}

	public boolean init(BluetoothAdapter.LeScanCallback leCallback, BluetoothAdapter adapter, int interval) {
		// On false, any earlier callback and adapter stay in place and the interval is left
		// unchanged.
		if (leCallback == null || adapter == null)
			return false;
		this.leCallback = leCallback;
		this.bluetoothAdapter = adapter;
		setScanInterval(interval);
		return true;
	}

	public void startScan() {
		Log.i("", "startScan");
		
		scheduleScan(leCallback, bluetoothAdapter);
	}

	public void stopScan() {
		Log.i("", "stopScan");
		
		cancelScan(leCallback, bluetoothAdapter);

	}
}
