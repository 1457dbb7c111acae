/*
 * Receives GCM callbacks: it forwards registration and unregistration to RegistrationManager, and
 * reads each push message for its sound, badge and device id before showing it. onMessage stores
 * those values in static fields, passes the text to PushMessageHandler, then calls
 * showNotification, which reads the fields back. When Activity_Viewer_live.jobManager is set, the
 * event goes to the cached PageSwitcher and no system notification is posted. Otherwise a
 * notification that opens Activity_Welcome is built and posted. The static state outlives each
 * message, so a message without a badge reuses the last count.
 */
package com.veltazo.android.acelink;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import com.android.viewer.Activity_Viewer_live;
import com.android.viewer.Activity_Welcome;
import com.android.viewer.layout.PageSwitcher;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.veltazo.android.IPCamWatcher.R;

import java.util.Objects;

public class GCMIntentService extends GCMBaseIntentService {

	/**
	 * Selects the sound in showNotification: 0 means the system default sound, 1 to 7 a bundled
	 * raw sound, and -1 no sound.
	 */
	private static int soundIndex = -1;
	/**
	 * Shown as notification.number; it stays -1 until a numeric badge arrives and keeps its last
	 * value when a later badge is empty or cannot be parsed.
	 */
	private static int badgeCount = -1;
	private static String deviceId = "";
	/**
	 * Looked up once from PageSwitcher.peekInstance and reused for every later live-view event.
	 */
	private static PageSwitcher notifier = null;

    // Called when the device has been registered with GCM.
    @Override
    protected void onRegistered(Context context, String registrationId) {
        Log.i("GCMIntentService", "Device registered");
        RegistrationManager.register(context, registrationId);
    }  

    // Called when the device has been unregistered from GCM.
    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.i("GCMIntentService", "Device unregistered");
        // Asks the server to drop the id only if GCMRegistrar records it as registered there.
        if (GCMRegistrar.isRegisteredOnServer(context)) {
        	RegistrationManager.unregister(context, registrationId);
        } else {
            Log.i("GCMIntentService", "Ignoring unregister callback");
        }
    }

    // Called when a push message arrives.
    @Override
    protected void onMessage(Context context, Intent intent) {
        // A missing "sound" or "badge" extra reads as empty: no sound and the count kept.
        try {
			String message = intent.getStringExtra("message");
			String badge = Objects.toString(intent.getStringExtra("badge"), "");
			String sound = Objects.toString(intent.getStringExtra("sound"), "");
			deviceId = intent.getStringExtra("devid");
			Log.e("123", "sound  = " + sound);
			// Checks run in this order, so the first digit tested wins: "10" gives 0, not 1. If
			// nothing matches, no sound is set, as before any message.
			if(sound.contains("0")){
				soundIndex = 0;
			}else if(sound.contains("1")){
				soundIndex = 1;
			}else if(sound.contains("2")){
				soundIndex = 2;
			}else if(sound.contains("3")){
				soundIndex = 3;
			}else if(sound.contains("4")){
				soundIndex = 4;
			}else if(sound.contains("5")){
				soundIndex = 5;
			}else if(sound.contains("6")){
				soundIndex = 6;
			}else if(sound.contains("door")){
				soundIndex = 7;
			}else{
				soundIndex = -1;
			}
			if(!badge.equals("")){
				try{
					badgeCount = Integer.parseInt(badge);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			// Runs before the notification is built, so an exception here skips the notification
			// through the outer catch.
			PushMessageHandler.handleMessage(context, message);
			
			showNotification(context,message);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
    }

    // Called when the server deleted pending messages.
    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.i("GCMIntentService", "Received deleted messages notification");
        
    }    

    // Called on a recoverable error.
    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        Log.i("GCMIntentService", "Received recoverable error: " + errorId);
        // Returns the base class's decision on whether GCM should retry.
        return super.onRecoverableError(context, errorId);
    }    

    // Called on an unrecoverable error.
    @Override
    public void onError(Context context, String errorId) {
        Log.i("GCMIntentService", "Received error: " + errorId);
        
    }

    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }
    
    
	private static void showNotification(Context context, String message) {
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.watcher_icon, message, when);
		Intent intent = null;
		if (Activity_Viewer_live.jobManager != null) {
			if(notifier == null){
				notifier = PageSwitcher.peekInstance();
			}
			// A missing devid extra leaves deviceId null, so this key starts with "null_".
			notifier.notifyNewEvent(deviceId + "_" + message);
		} else {
			intent = new Intent(context, Activity_Welcome.class);
		}
			if (intent != null) {
				intent.putExtra("show_mac", deviceId);
				if(message.indexOf("by camera")!= -1){
					// Takes the single character 11 places after the start of the nine-letter "by
					// camera", which is two places past its end. If the message ends sooner,
					// substring throws, onMessage catches it, and nothing is posted.
					intent.putExtra("index", message.substring(message.indexOf("by camera") + 11, message.indexOf("by camera") + 12));
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			}  
		
		RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.push_message);
		contentView.setTextViewText(R.id.txt_push, message);  
		notification.contentView = contentView;
		notification.number = badgeCount;
		switch(soundIndex){
		case 0:
			// Nothing is set here, because index 0 instead switches defaults to DEFAULT_SOUND
			// further down.
			break;
		case 1:
			notification.sound = Uri.parse("android.resource://com.veltazo.android.IPCamWatcher/raw/sound1");
			break;
		case 2:
			notification.sound = Uri.parse("android.resource://com.veltazo.android.IPCamWatcher/raw/sound2");
			break;
		case 3:
			notification.sound = Uri.parse("android.resource://com.veltazo.android.IPCamWatcher/raw/sound3");
			break;
		case 4:
			notification.sound = Uri.parse("android.resource://com.veltazo.android.IPCamWatcher/raw/sound4");
			break;
		case 5:
			notification.sound = Uri.parse("android.resource://com.veltazo.android.IPCamWatcher/raw/sound5");
			break;
		case 6:
			notification.sound = Uri.parse("android.resource://com.veltazo.android.IPCamWatcher/raw/sound6");
			break;
		case 7:
			notification.sound = Uri.parse("android.resource://com.veltazo.android.IPCamWatcher/raw/door");
			break;
		}
		if (intent != null) {
			// Request code 0 with FLAG_UPDATE_CURRENT makes each message overwrite the extras of
			// the same pending intent.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;
		}
		
		notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
		// This is an assignment, not an OR, so the default-sound case below replaces vibration
		// rather than adding to it.
		notification.defaults = Notification.DEFAULT_VIBRATE;
		if(soundIndex == 0){
			notification.defaults = Notification.DEFAULT_SOUND;
		}
		if (intent != null){
			// The fixed id 0 means a new message replaces any earlier notification still shown.
			notificationManager.notify(0, notification);
		}
	}
}
