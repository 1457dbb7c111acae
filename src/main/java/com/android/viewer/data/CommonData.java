package com.android.viewer.data;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.ConnectJNI.JNI;
import com.android.viewer.widget.PixelBuffer;

import java.util.Collections;
import java.util.LinkedList;

public class CommonData {
	
	public static String timeZoneId = "";
	public static int timeZoneHours = 0;
	public static boolean logEnabled = true;
	public static boolean keepAliveOnPause = false;
	public static String currentIconPath = "";
	public static DataBaseMgr dataBaseMgr = null;
	public static DeviceInfo loginTestDevice = new DeviceInfo();
	public static LinkedList<DeviceInfo> devices;
	public static LinkedList<EventInfo> eventInfos;
	public static LinkedList<SearchInfo> searchInfos;
	public static LinkedList<DeviceSubInfo> subInfos;
	private static CommonData instance = null;
	public static JNI jni;
	public static boolean portrait = true;
	public static DeviceInfo g_Current_Device_Info;
	public static int screenShortSide = 0;
	public static int screenLongSide = 0;
	public static Bitmap bitmap;
	public static boolean panTiltOn = false;
	public static boolean soundOn = false;
	public static boolean micOn = false;
	public static boolean modePanelShown = false;
	public static String registrationId;
	public static String phoneId;
	public static boolean irPanelShown = false;
	public static boolean videoPanelShown = false;
	public static int g_videoChannel;
	public static int mStreamType;
	public static int g_Select_Position = -1;
	public static int g_Last_Position = -1;
	// Test-login result: -1 pending, 0 ok, 1 wrong password, 2 other failure.
	public static int loginTestResult = -1;
	// Paired sub-camera count of the test-login device (PairNum); 0 rejects the add.
	public static int pairNum = -1;
	// 0 lets the event page show the frames of the clip being played.
	public static int eventPosition = 0;
	public static int pushResult = -1;
	public static int screenHeight = -1;
	/**
	 * VideoMPEGData uses these as int buffer lengths, selected by a level from 0 to 2.
	 */
	public static final int[] frameSizes = {  
		92160,
		368640,
		414720 
	};
	
	public static PixelBuffer liveFrame = new PixelBuffer();
	public static PixelBuffer eventFrame = new PixelBuffer();
	
	public static boolean frameDecoding = false;
	public static String loginTestTag = "login_test";
	public static int currentChannel = -1;
	public static int g_Current_Event_Position = -1;
	public static int unregisterResult = -1;
	public static int maxDevices = 12;
	
	
	public static boolean sdcardAvailable = false;
	
	CommonData() {
	}
	
	/**
	 * Returns the index of the first device whose devId equals the argument, or -1 if none
	 * matches. init must run first, or devices is null.
	 */
	public static int findDeviceIndex(String devId) {
		int rtn_device_index = -1;
		
				
		for(int index = 0; index < devices.size(); index++){
			if(devices.get(index).devId.equals(devId)){
				rtn_device_index = index;
				break;
			}
		}
		return rtn_device_index;
	}
	
	/**
	 * A macindex of "-1" matches on mac alone; any other value must match both mac and macIndex.
	 * The first match wins, and -1 means not found.
	 */
	public static int findDeviceIndexByMac(String mac,String macindex) {
		int rtn_device_index = -1;
				
		for(int index = 0; index < devices.size(); index++){
			if(!macindex.equals("-1")){
				if(devices.get(index).mac.equals(mac) && devices.get(index).macIndex.equals(macindex))
				{
					rtn_device_index = index;
					break;
				}
			}else{
				if(devices.get(index).mac.equals(mac))
				{
					rtn_device_index = index;
					break;
				}
			}
		}
		return rtn_device_index;
	}
	
	// Rewrites the stored rows of every device in the list
	public static void saveAllDevices() 
	{
		// Every delete runs before any insert. If two list entries share a devId, interleaving
		// would let the second delete remove the first's new row. A NullPointerException, such as
		// one raised before init, ends the method silently, possibly after some rows are
		// deleted.
		try
		{
			for(int index = 0; index < devices.size(); index++){
				dataBaseMgr.deleteDevice(devices.get(index).devId);
			}
			for(int index = 0; index < devices.size(); index++){
				dataBaseMgr.addDevice(devices.get(index));
			}
		}
		catch (java.lang.NullPointerException ex) {
			return;
		}
	}
	
	/**
	 * Throws IndexOutOfBoundsException if either position is outside devices.
	 */
	public static void swapDevices(int from, int to) {
		Collections.swap(devices, from, to);
	}
	/**
	 * Replaces every list with an empty one, so earlier contents are dropped. Call this before any
	 * other static method here.
	 */
	public static void init(Context context) {
		
		devices = new LinkedList<DeviceInfo>();
		eventInfos = new LinkedList<EventInfo>();
		searchInfos = new LinkedList<SearchInfo>();
		subInfos = new LinkedList<DeviceSubInfo>();
		// One entry per sub-camera slot 1 to 4
		for (int i = 0; i < 4; i++) {
			subInfos.add(new DeviceSubInfo());
		}
		dataBaseMgr = new DataBaseMgr(context);
		jni = new JNI();
		
	}

}
