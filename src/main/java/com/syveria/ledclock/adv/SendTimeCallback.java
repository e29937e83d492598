/*
 * Wraps a ResultCallback, logs each outcome at error level and forwards it unchanged. When the
 * wrapped callback is null, only the log line is written.
 */
package com.syveria.ledclock.adv;

import com.syveria.ledclock.adv.callback.ResultCallback;
import com.syveria.ledclock.adv.log.LedLog;

class SendTimeCallback implements ResultCallback {

    final LedClockAdvertiser manager;
    final ResultCallback callback;

    SendTimeCallback(LedClockAdvertiser manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public void onError(int stateCode, String stateMsg) {
        LedLog.logError("", "SendTimeSetting onFailed." + stateCode + ":" + stateMsg);
        if (this.callback != null)
            this.callback.onError(stateCode, stateMsg);
    }

    public void onSuccess(Object t) {
        LedLog.logError("", "SendTimeSetting Success.");
        if (callback != null)
            callback.onSuccess(t);
    }

}
