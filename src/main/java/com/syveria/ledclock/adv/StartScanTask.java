/*
 * Main-thread task posted by startScanDelayed; it starts the scanner only if one exists and is not
 * already scanning, so duplicate posts do nothing.
 */
package com.syveria.ledclock.adv;

class StartScanTask implements Runnable {

	final BleAdvertiser advertiser;

	StartScanTask(BleAdvertiser advertiser) {
		this.advertiser = advertiser;
	}

	@Override
	public void run() {
		if (advertiser.scanner != null && !advertiser.isScanning())
			advertiser.scanner.startScan();
	}

}
