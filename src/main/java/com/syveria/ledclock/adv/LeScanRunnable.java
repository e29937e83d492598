/*
 * Runs one tick of LeScanner's repeating scan cycle. The first tick after a scan is requested
 * starts the LE scan. Every later tick stops the scan, reports the end of the cycle, waits 100 ms
 * and restarts the scan if the scanner is still marked as scanning.
 */
package com.syveria.ledclock.adv;

import android.util.Log;

import com.syveria.ledclock.adv.log.LedLog;

class LeScanRunnable implements Runnable {

	final LeScanner scanner;

	LeScanRunnable(LeScanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public void run() {
		try {
			// The flag is cleared here so that only the first tick after scheduleScan starts a
			// fresh scan.
			if (scanner.scanRequested) {
				scanner.scanRequested = false;
				scanner.bluetoothAdapter.startLeScan(scanner.leCallback);
				scanner.scanning = true;
			} else {
				// end the current scan cycle and restart it while still scanning
				scanner.bluetoothAdapter.stopLeScan(scanner.leCallback);
				scanner.onScanCycleEnd();
				try {
					// cancelScan's cancel(true) interrupts this sleep, which lands in the catch
					// and skips the restart.
					Thread.sleep(100);
					// cancelScan clears scanning, so a tick running alongside a stop does not
					// start the scan again.
					if (scanner.scanning)
						scanner.bluetoothAdapter.startLeScan(scanner.leCallback);
				} catch (Exception e) {
					LedLog.logError("", "stop scan sleep completely");
				}
			}
		} catch (Exception e) {
			Log.e("LeScanner", "scan runnable error:" + e.toString());
		}
	}

}
