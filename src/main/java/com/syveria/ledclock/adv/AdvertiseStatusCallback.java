/*
 * Receives the result of a request to start Bluetooth LE advertising and reports it through
 * LedLog. On failure it logs the numeric code and then, for five known AdvertiseCallback codes, a
 * readable reason. Both messages are written only while BleAdvertiser.debugEnabled is set, and
 * LedLog drops them anyway unless its own switch is on.
 */
package com.syveria.ledclock.adv;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;

import com.syveria.ledclock.adv.log.LedLog;

class AdvertiseStatusCallback extends AdvertiseCallback {
	
	final BleAdvertiser advertiser;
	
	AdvertiseStatusCallback(BleAdvertiser advertiser){
		this.advertiser = advertiser;		
	}

    @Override
    public void onStartFailure(int errorCode) {
        super.onStartFailure(errorCode);
        // Codes outside the five branches below get only this numeric message.
        if(BleAdvertiser.debugEnabled)
        	LedLog.logError("", "onStartFailure errorCode"+errorCode);
        if(errorCode==AdvertiseCallback.ADVERTISE_FAILED_DATA_TOO_LARGE ){
        	// Each branch returns early when BleAdvertiser debugging is off, before its reason
        	// string is built.
        	if(!BleAdvertiser.debugEnabled)return;
        	String reason="Failed to start advertising as the advertise data to be broadcasted is larger than 31 bytes.";
        	LedLog.logError("", reason);
        	
        }
        else if(errorCode==AdvertiseCallback.ADVERTISE_FAILED_TOO_MANY_ADVERTISERS){
        	if(!BleAdvertiser.debugEnabled)return;
        	String reason="Failed to start advertising because no advertising instance is available.";
        	LedLog.logError("", reason);
        }
        else if(errorCode==AdvertiseCallback.ADVERTISE_FAILED_ALREADY_STARTED){
        	if(!BleAdvertiser.debugEnabled)return;
        	String reason="Failed to start advertising as the advertising is already started";
        	LedLog.logError("", reason);
        	
        }
        else if(errorCode==AdvertiseCallback.ADVERTISE_FAILED_INTERNAL_ERROR){
        	if(!BleAdvertiser.debugEnabled)return;
        	String reason="Operation failed due to an internal error";
        	LedLog.logError("", reason);
        	
        }
        else if(errorCode==AdvertiseCallback.ADVERTISE_FAILED_FEATURE_UNSUPPORTED){
        	if(!BleAdvertiser.debugEnabled)return;
        	String reason="This feature is not supported on this platform";
        	LedLog.logError("", reason);
        	
        }

    }

    @Override
    public void onStartSuccess(AdvertiseSettings settingsInEffect) {
        super.onStartSuccess(settingsInEffect);

        // Unlike the failure path, this does not check BleAdvertiser.debugEnabled, so only
        // LedLog's own switch decides whether it appears.
        LedLog.logInfo("", "onStartSuccess"+settingsInEffect.toString());
    }

}
