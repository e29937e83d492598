/*
 * Reports a request failure to its callback with code 111 and a fixed already-disconnected
 * message.
 */
package com.syveria.ledclock.adv;

import com.syveria.ledclock.adv.callback.ResultCallback;

class DisconnectRunnable implements Runnable {

    DisconnectRunnable(RequestQueue requestQueue, ResultCallback callback) {
        manager = requestQueue;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            manager.isDebugEnabled();
            callback.onError(111, "Error:Ble is already disconnected!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final RequestQueue manager;
    final ResultCallback callback;
}
