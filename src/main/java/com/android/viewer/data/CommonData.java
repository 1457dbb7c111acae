package com.android.viewer.data;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.ConnectJNI.JNI;
import com.android.viewer.widget.PixelBuffer;

import java.util.Collections;
import java.util.LinkedList;

public class CommonData {
	
	public static String g_Base_Path = "";
	public static int video_play_state = 0;
	public static boolean LogSwitch = true;
	public static boolean isDEBUG = false;
	public static String exception_str = "";
	public static DataBaseMgr g_DBMgr = null;
	public static DeviceInfo g_new_device_info = new DeviceInfo();
	public static LinkedList<DeviceInfo> DEVICE_INFOs;
	public static LinkedList<EventInfo> EVENT_INFOs;
	public static LinkedList<SearchInfo> SEARCH_INFOs;
	public static LinkedList<Bitmap> ImageList;
	private static CommonData instance = null;
	public static JNI g_jni;
	public static boolean onclick_main_dev_setting_btn_first = true;
	public static DeviceInfo g_Current_Device_Info;
	public static int screen_width = 0;
	public static int screen_height = 0;
	public static Bitmap pic;
	public static boolean b_connect = false;
	public static boolean b_record = false;
	public static boolean b_search_complete = false;
	public static boolean g_isFullscreen = false;
	public static String username;
	public static String password;
	public static boolean g_isWifiConnect = false;
	public static boolean isUpgrading = false;
	public static int g_videoChannel;
	public static int mStreamType;
	public static int g_Select_Position = -1;
	public static int g_Last_Position = -1;
	/**
	 * VideoMPEGData uses these as int buffer lengths, selected by a level from 0 to 2.
	 */
	public static final int[] VIDEO_SIZE_ARRAY = {  
		92160,
		368640,
		414720 
	};
	
	public static PixelBuffer g_mainBuffer = new PixelBuffer();
	public static PixelBuffer g_subBuffer = new PixelBuffer();
	
	public static boolean onLogin = false;
	public static String test_tag = "login_test";
	public static int g_Current_Device_Position = -1;
	public static int g_Current_Event_Position = -1;
	public static int g_Current_Search_Position = -1;
	public static int selectedtime = 12;
	
	
	public static boolean sdcardExist = false;
	
	CommonData() {
	}
	
	/**
	 * Returns the index of the first device whose devId equals the argument, or -1 if none
	 * matches. initCommonData must run first, or DEVICE_INFOs is null.
	 */
	public static int getDeviceIndex(String devIP) {
		int rtn_device_index = -1;
		
				
		for(int index = 0; index < DEVICE_INFOs.size(); index++){
			if(DEVICE_INFOs.get(index).devId.equals(devIP)){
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
	public static int Search_getDeviceIndex(String mac,String macindex) {
		int rtn_device_index = -1;
				
		for(int index = 0; index < DEVICE_INFOs.size(); index++){
			if(!macindex.equals("-1")){
				if(DEVICE_INFOs.get(index).mac.equals(mac) && DEVICE_INFOs.get(index).macIndex.equals(macindex))
				{
					rtn_device_index = index;
					break;
				}
			}else{
				if(DEVICE_INFOs.get(index).mac.equals(mac))
				{
					rtn_device_index = index;
					break;
				}
			}
		}
		return rtn_device_index;
	}
	
	// Rewrites the stored rows of every device in the list
	public static void record_alldevice() 
	{
		// Every delete runs before any insert. If two list entries share a devId, interleaving
		// would let the second delete remove the first's new row. A NullPointerException, such as
		// one raised before initCommonData, ends the method silently, possibly after some rows are
		// deleted.
		try
		{
			for(int index = 0; index < DEVICE_INFOs.size(); index++){
				g_DBMgr.deleteDevice(DEVICE_INFOs.get(index).devId);
			}
			for(int index = 0; index < DEVICE_INFOs.size(); index++){
				g_DBMgr.insertDevice(DEVICE_INFOs.get(index));
			}
		}
		catch (java.lang.NullPointerException ex) {
			return;
		}
	}
	
	/**
	 * Throws IndexOutOfBoundsException if either position is outside DEVICE_INFOs.
	 */
	public static void swapItems(int from, int to) {
		Collections.swap(DEVICE_INFOs, from, to);
	}
	/**
	 * Replaces every list with an empty one, so earlier contents are dropped. Call this before any
	 * other static method here.
	 */
	public static void initCommonData(Context m_context) {
		
		DEVICE_INFOs = new LinkedList<DeviceInfo>();
		EVENT_INFOs = new LinkedList<EventInfo>();
		SEARCH_INFOs = new LinkedList<SearchInfo>();
		ImageList = new LinkedList<Bitmap>();
		g_DBMgr = new DataBaseMgr(m_context);
		g_jni = new JNI();
		
	}

}
