/*
 * Wraps android.util.Log at four levels behind one static switch that is off by default, and adds
 * a fixed label in front of the caller's title in every tag.
 */
package com.syveria.ledclock.adv.log;

import android.util.Log;

public class LedLog {

	private static  boolean enabled=false;
	
	/**
	 * Every caller in this document passes an empty title, so the tag is just "-LED Clock-".
	 */
	public static void logDebug(String title, String msg){
		if(isDebugEnabled())
			Log.d("-LED Clock-"+title, msg);
	}

	public static void setDebugEnabled(boolean enabled){
		LedLog.enabled=enabled;
	}
	public static boolean isDebugEnabled(){
		return LedLog.enabled;
	}
	public static void logError(String title, String msg){
		if(isDebugEnabled())
			Log.e("-LED Clock-"+title, msg);
	}
	public static void logInfo(String title, String msg){
		if(isDebugEnabled())
			Log.i("-LED Clock-"+title, msg);
	}
	public static void logWarn(String title, String msg){
		if(isDebugEnabled())
			Log.w("-LED Clock-"+title, msg);
	}

}
