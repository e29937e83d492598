/*
 * Main-thread task posted by stopScanDelayed; it stops the scanner only if one exists and is
 * scanning, so duplicate posts do nothing.
 */
package com.syveria.ledclock.adv;

class StopScanTask implements Runnable {

	final BleAdvertiser advertiser;

	StopScanTask(BleAdvertiser advertiser) {
		this.advertiser = advertiser;
	}

	@Override
	public void run() {
		if (advertiser.scanner != null && advertiser.isScanning())
			advertiser.scanner.stopScan();
	}

}
