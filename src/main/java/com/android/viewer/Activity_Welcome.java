/*
 * Acts as the splash screen. onCreate shows the welcome image and schedules WelcomeTicker, loads
 * every row of the DeviceData table into CommonData.devices, and picks currentChannel from intent
 * extras. It also records the time zone and registers with GCM, storing the registration and phone
 * ids. The ticker runs on the main looper, so it fires only after onCreate has finished. It first
 * runs at 3000 ms, reposts once (elapsedMillis becomes 3050), then opens Activity_Viewer_live and
 * finishes this activity.
 */
package com.android.viewer;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;
import com.google.android.gcm.GCMRegistrar;
import com.veltazo.android.IPCamWatcher.R;

import java.util.TimeZone;

public class Activity_Welcome extends Activity {
	/**
	 * Counts scheduled delay, not measured time: 3000 from showSplash plus 50 per repost.
	 */
	int elapsedMillis = 0;
	Handler handler;
	Runnable tick = new WelcomeTicker(this);
	
	private void registerGcm() {
		GCMRegistrar.checkDevice(Activity_Welcome.this);
		GCMRegistrar.checkManifest(Activity_Welcome.this);

		final TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		// The phone's device id is stored as CommonData.phoneId.
		String deviceId = tm.getDeviceId();

        // Registration happens only when no id is stored. register() returns before an id is
        // issued, so on first run registrationId can still be empty.
        if (GCMRegistrar.getRegistrationId(this).equals(""))
            GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
        
        CommonData.registrationId = GCMRegistrar.getRegistrationId(this);
        CommonData.phoneId = deviceId;
	}
	
	/**
	 * CommonData.init runs first; each column is read by position, so the indexes 0 to 20 below
	 * must follow the order of cols in queryDevices.
	 */
	private void loadDevices() {
		CommonData.init(this);
		Cursor cursor = queryDevices();
		while (cursor.moveToNext()) {
			DeviceInfo device = new DeviceInfo();
			device.devId = cursor.getString(0);
			device.model = cursor.getString(1);
			device.connectType = cursor.getInt(2);
			device.name = cursor.getString(3);
			device.mac = cursor.getString(4);
			device.macIndex = cursor.getString(5);
			device.maxSub = cursor.getInt(6);
			device.ip = cursor.getString(7);
			device.port = cursor.getInt(8);
			device.username = cursor.getString(9);
			device.password = cursor.getString(10);
			// Only 1 means true; any other stored value reads as false.
			if (cursor.getInt(11) == 1)
				device.passwdDefaultAlert = true;
			else 
				device.passwdDefaultAlert = false;
			if (cursor.getInt(12) == 1)
				device.fwDefaultAlert = true;
			else
				device.fwDefaultAlert = false;
			device.currentFw = cursor.getString(13);
			device.pushSound = cursor.getInt(14);
			if (cursor.getInt(15) == 1)
				device.pushAlert = true;
			else
				device.pushAlert = false;
			device.picturePath = cursor.getString(16);
			device.videoProfile = cursor.getInt(17);
			device.rtspPort = cursor.getInt(18);
			device.rtspPath = cursor.getString(19);
			device.twoWayPort = cursor.getInt(20);
			
			CommonData.devices.add(device);
		}

		// When launched with extras, "show_mac" selects the device, and a missing "index" is
		// passed as "-1".
		Bundle extras = getIntent().getExtras(); 
		if (extras != null) {
			if (extras.getString("index") != null) {
				String index = extras.getString("index");
				CommonData.currentChannel = CommonData.findDeviceIndexByMac(extras.getString("show_mac"), index);
			} else
				CommonData.currentChannel = CommonData.findDeviceIndexByMac(extras.getString("show_mac"), "-1");
		}
		
		TimeZone timezone = TimeZone.getDefault();
		CommonData.timeZoneId = timezone.getID();
		// Integer division truncates partial hours: a +5:30 offset (19800000 ms) gives 5.
		// getRawOffset excludes daylight saving.
		CommonData.timeZoneHours = timezone.getRawOffset()/3600000;
	}

	private Cursor queryDevices() {
		SQLiteDatabase db = CommonData.dataBaseMgr.dbHelper.getReadableDatabase();
		String[] cols = new String[] {
			"dev_id", "dev_model", "dev_connect_type", "dev_name",
			"dev_mac", "dev_mac_index", "dev_max_sub",
			"dev_ip", "dev_port",
			"dev_username", "dev_password",
			"dev_passwd_default_alert", "dev_fw_default_alert", "dev_current_fw",
			"dev_push_sound", "dev_push_alert",
			"dev_picture_path", "dev_profile",
			"dev_rtsp_port", "dev_rtsp_path", "dev_twoway_port"
		};
		// No selection or ordering, so every row comes back in the database's default order.
		Cursor cursor = db.query("DeviceData", cols, null, null, null, null, null);
		// The activity manages the cursor's lifecycle, so loadDevices does not close it.
		startManagingCursor(cursor);
		return cursor;
	}
	
	private void showSplash() {
		((ImageView)findViewById(R.id.welcome_view)).setImageResource(R.drawable.welcome);
		handler = new Handler();
		handler.postDelayed(tick, 3000);
		elapsedMillis += 3000;
	}
	
	/**
	 * Finishing removes the splash from the back stack; the fade replaces the default transition.
	 */
	final void openMainActivity() {
		Intent intent = new Intent(Activity_Welcome.this, Activity_Viewer_live.class);
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		finish();
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.welcome_layout);

		NotificationManager notificationManager = 
			(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Clears the notification posted with id 0.
		notificationManager.cancel(0);
		
		showSplash();
				
		loadDevices();
		
		registerGcm();
	}

	@Override
	protected void onDestroy() {
		// A splash left before its time (back) must not open the main activity afterwards.
		handler.removeCallbacks(tick);
		super.onDestroy();
	}
}
