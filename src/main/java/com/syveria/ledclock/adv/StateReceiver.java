/*
 * Forwards every broadcast to the owning advertiser's handleAdapterState; BleAdvertiser registers
 * it only for adapter state changes.
 */
package com.syveria.ledclock.adv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StateReceiver extends BroadcastReceiver {
	final BleAdvertiser advertiser;
	 StateReceiver(BleAdvertiser advertiser){
		this.advertiser = advertiser;
	}

    @Override
    public void onReceive(Context context, Intent intent) {

    	advertiser.handleAdapterState(context, intent);

    }

}
