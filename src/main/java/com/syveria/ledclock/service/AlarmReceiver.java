/*
 * Starts BleAdvService for any broadcast this receiver gets, without reading the intent.
 */
package com.syveria.ledclock.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, BleAdvService.class);
        context.startService(i);
    }

}
