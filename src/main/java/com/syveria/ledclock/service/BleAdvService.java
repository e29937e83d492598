package com.syveria.ledclock.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Foreground service that ticks LedClockAdvertiser once per second through AdvTickHandler.
 */
public class BleAdvService extends Service {

	final AtomicInteger tickCount = new AtomicInteger(0);

	AdvTickHandler tickHandler;

	@Override
	@Nullable
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		BootstartService.startForegroundNotification(this);
		tickHandler = new AdvTickHandler(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start while the tick is already running keeps the one tick.
		if (!tickHandler.hasMessages(1)) {
			tickHandler.sendEmptyMessage(1);
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		tickHandler.removeMessages(1);
		super.onDestroy();
	}
}
