/*
 * Scanner subclass that calls the advertiser's onStop whenever a scan cycle ends.
 */
package com.syveria.ledclock.adv;

class AdvertiserScanner extends LeScanner {

    AdvertiserScanner(BleAdvertiser manager) {
        this.manager = manager;
    }

    @Override
    void onScanCycleEnd() {
        manager.onStop();
    }

    final BleAdvertiser manager;
}
