package com.syveria.ledclock.adv;

class ManagerTask extends LeScanner {

    ManagerTask(BleAdvertiser manager) {
        this.manager = manager;
    }

    @Override
    void onScanCycleEnd() {
        // Stops the advertiser when the scan finishes.
        manager.onStop();
    }

    final BleAdvertiser manager;
}
