/*
 * Runs a one-second loop: each message with what 1 advances the service's shared tick counter,
 * hands the value to the advertiser, and posts the next message.
 */
package com.syveria.ledclock.service;

import android.os.Handler;
import android.os.Message;

import com.syveria.ledclock.adv.LedClockAdvertiser;
import com.syveria.ledclock.adv.log.LedLog;

class AdvTickHandler extends Handler {
	final BleAdvService service;

	AdvTickHandler(BleAdvService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			int sec = service.tickCount.incrementAndGet();
			if (sec != 5) {
				// Values cycle from 1 to 10. tick still receives 10, and then the reset makes the
				// next value 1.
				if (sec == 10) {
					service.tickCount.set(0);
				}
			}
			tick(sec);

			service.tickHandler.sendEmptyMessageDelayed(1, 1 * 1000);
		}
	}

	private void tick(int time) {
		try {
			LedClockAdvertiser.getInstance().onBleEvent(time);
		} catch (Exception e) {
			LedLog.logError("Exception", e.getMessage());
		}
	}
}
