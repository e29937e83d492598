/*
 * Delivers one request result to a ResultCallback when run. Success passes the stored data.
 * Failure passes the manager's status and lastMac as they are when the runnable runs, not when it
 * was built.
 */
package com.syveria.ledclock.adv;

import com.syveria.ledclock.adv.callback.ResultCallback;
import com.syveria.ledclock.adv.log.LedLog;

class CallbackRunnable implements Runnable {

    CallbackRunnable(LedClockAdvertiser manager, boolean isSuccess, ResultCallback callBack, Object datas) {
        this.manager = manager;
        this.isSuccess = isSuccess;
        this.callBack = callBack;
        this.datas = datas;
    }

    public void run() {
        try {
            if (BleAdvertiser.debugEnabled)
                LedLog.logError("------", "---------callback--------" + isSuccess);
            if (isSuccess)
                callBack.onSuccess(datas);
            else {
                callBack.onError(manager.status, manager.lastMac);
            }
        } catch (Exception e) {
            LedLog.logError("", e.getMessage());
        }
    }

    final LedClockAdvertiser manager;
    final boolean isSuccess;
    final ResultCallback callBack;
    final Object datas;
}
