/*
 * Keeps a started service in the foreground. onCreate posts a notification through
 * startForegroundNotification, onStartCommand only logs and asks to be restarted, and onDestroy
 * removes the notification. The two static helpers accept any Service, so another service can also
 * use them to build the notification and enter the foreground.
 */
package com.syveria.ledclock.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.syveria.ledclock.adv.log.LedLog;

public class BootstartService extends Service {

	@Override
	@Nullable
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		startForegroundNotification(this);
		LedLog.logInfo("", "BootstartService----------------------------------------onCreate");
	}
	
	 static Notification createNotification(Service  context) {
	        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	        NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext());
	        Notification notification;
	        // From Android O a notification must carry a channel. The channel ID is the package
	        // name, so repeated calls reuse one channel instead of adding new ones.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
	            String CHANNEL_ONE_ID = context.getPackageName();
	            String CHANNEL_ONE_NAME = "channel_" + "name";
	            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
	                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);

	            // Without a manager, the channel is neither created nor set, and the notification
	            // is built without a channel ID.
	            if (manager != null) {
	                manager.createNotificationChannel(notificationChannel);
	                builder.setChannelId(CHANNEL_ONE_ID);
	            }
	            notification = builder.build();
	        } else {
	            notification = new Notification();
	        }
	        return notification;
	    }
	 public static void startForegroundNotification(Service  context) {
	        int id = 8888;
	        context.startForeground(id, createNotification(context));
	    }
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LedLog.logInfo("", "BootstartService----------------------------------------onStartCommand");
		// START_STICKY asks the system to recreate the service after it is killed and to call
		// onStartCommand again with a null intent.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopForeground(true);
		LedLog.logInfo("", "BootstartService----------------------------------------onDestroy");
	}
	
}
