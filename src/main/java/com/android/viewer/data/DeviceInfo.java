/*
 * Holds everything known about one device: connection settings that DataBaseMgr persists, runtime
 * status, sub-stream parameters copied from a DeviceSubInfo, and settings read back from the
 * camera. Instances live in CommonData.devices, where they are found by devId, or by mac and
 * macIndex. Fields are public and changed directly; copySubInfo and toString are the only methods.
 * The nested enums track connection progress and view mode.
 */
package com.android.viewer.data;

public class DeviceInfo 
{
	/**
	 * devId is the key DataBaseMgr uses to delete and update rows. Only the fields down to
	 * videoProfile, plus rtspPort, rtspPath and twoWayPort, are written to the database.
	 */
	public String devId = "";
	public String model = "";
	/**
	 * -1 marks the value as unset; it is stored as is in dev_connect_type.
	 */
	public int connectType = -1;
	public String name = "";
	public String mac = "";
	/**
	 * This is stored as text. The default "1" never equals "-1", the value findDeviceIndexByMac
	 * treats as matching any index.
	 */
	public String macIndex = "1";
	public int maxSub = 0;
	public String ip = "";
	/**
	 * -1 until assigned. It is written to dev_port unchanged, so an unset port is saved as -1.
	 */
	public int port = -1;
	public String username = "";
	public String password = "";
	/**
	 * passwdDefaultAlert, fwDefaultAlert and pushAlert all start true for a new device and are
	 * persisted as 1 or 0.
	 */
	public boolean passwdDefaultAlert = true;
	public boolean fwDefaultAlert = true;
	public String currentFw = "";
	/**
	 * Unlike the alert flags, this is an int and is stored as is, with -1 as its unset value.
	 */
	public int pushSound = -1;
	public boolean pushAlert = true;
	public String picturePath = "";
	public int videoProfile = 0;
	
	/**
	 * From here on, fields live only in memory, except rtspPort, rtspPath and twoWayPort. A device
	 * loaded from the database starts with these defaults.
	 */
	public String connectCurrentType = "";
	public String type = "";
	public String fwVer = "";
	public String hwVer = "";
	public boolean wifiAlive = true;
	public String serialName = "";
	public mode_Info modeInfo = mode_Info.init;
	public String aliasName = "";
	public String ddnsUrl = "";
	
	//status
	public boolean mic = false;
	public boolean speaker = false;
	public boolean motionAlarm = false;
	public boolean motionRecord = false;
	public boolean apReminder = false;
	public String sdInfo = "";
	public boolean light = false;
	public boolean infLight = false;
	public boolean autoIR = false;
	public String localTime = "";
	public boolean sdInsert = false;
	public boolean reboot = false;
	public boolean upgrade = false;
	
	public boolean isOnline = false;
	public boolean ActiveAdd = false;
	public boolean vFlip = false;
	public boolean hMirror = false;
	public boolean lHand = false;
	public boolean extraFlag = false;
	/**
	 * -1 means no channel has been chosen yet.
	 */
	public int channel = -1;
	public String identification = "";
	public String token = "";
	public String streamUrl = "";
	public String area = "";
	public String language = "";
	
	//****************************NVR******************************
	public String sessionId = "";
	public String tokenDuration = "";
	public String owner = "";

	
	public int quality = -1;
	public String imageUrl = "";
	public String rtspUrl = "";
	public boolean Isrtspmute = false;
	public boolean Isrtsppause = false;
	/**
	 * Starts true while Isrtspmute and Isrtsppause start false. None of the three is persisted.
	 */
	public boolean isPlayBack = true;
	public String snapshot = "";
	public String accImage = "";
	public String eventPath = "";
	public String reg_ip = "";
	public String reg_model = "";
	public boolean isAvailable = false;
	public boolean reconfig = false;
	//********************sub*****************************
	public int sub_id = -1;
	public int sub_width = -1;
	public int sub_height = -1;
	public int sub_bit_rate = -1;
	public int sub_frame_rate = -1;
	public int sub_video_codec = -1;
	public int sub_media_quality = -1;
	public int sub_decoding = -1;
	public int sub_audio = -1;
	public int sub_connect_pri = -1;
	public int sub_port = -1;
	public int sub_rtsp = -1;
	public int sub_max_sub = -1;
	public int sub_video_cap_type = -1;
	public int sub_video_bright = -1;
	public int sub_video_contrast = -1;
	public int sub_fps_s = -1;
	public int sub_fps_e = -1;
	public int sub_channel_num = -1;
	public int sub_type = -1;
	public String sub_name = "";
	
	//***************sub_extra_data*************
	public int sub_extra_1 = -1;
	public int sub_extra_2 = -1;
	public int sub_extra_3 = -1;
	public int sub_extra_4 = -1;
	public String sub_extra_5 = "";
	public String sub_extra_6 = "";
	public String sub_extra_7 = "";
	public String sub_extra_8 = "";
	public int sub_extra_9 = -1;
	public int sub_extra_10 = -1;
	public int sub_extra_11 = -1;
	public int sub_extra_12 = -1;
	public String sub_extra_13 = "";
	public String sub_extra_14 = "";
	public String sub_extra_15 = "";
	public String sub_extra_16 = "";
	//***************************
	public int TCPport=-1;
	public int panIndex=-1;
	public int veIndex=-1;
	public int tpsales=-1;
	public String ProductNameU="";
	public String ProductModel="";
	public String imageBase="";
	
	public boolean ol_connect=false;
	public boolean ol_connecting=false;
	public boolean ol_GetInfoFromCGI=false;
	
	//*************NEW ADD******************
	public int rtspPort = 554;
	public String rtspExtra = "";
	public String rtspPath = "";
	public String rtspSuffix = "";
	public int twoWayPort = 5432;
	public String twowaySuffix = "";
	public int twowayMode = 0;
	
	
	//*****************JNI 回傳屬性*************
	public int jni_extra_1 = -1;
	public int jni_extra_2 = -1;
	public int jni_extra_3 = -1;
	public int jni_extra_4 = -1;
	public int jni_extra_5 = -1;
	public int jni_extra_6 = -1;
	public int jni_extra_7 = -1;
	public int jni_extra_8 = -1;
	public String jni_extra_9 = "";
	public String jni_extra_10 = "";
	public String jni_extra_11 = "";
	public boolean jni_extra_12 = false;
	public String jni_extra_13 = "";
	public boolean jni_extra_14 = false;
	public String jni_extra_15 = "";
	public boolean jni_extra_16 = false;
	public String jni_extra_17 = "";
	public boolean jni_extra_18 = false;
	public String jni_extra_19 = "";
	public boolean jni_extra_20 = false;
	public String jni_extra_21 = "";
	
	//************************
	public int sub_extra_17 = -1;
	public String sub_extra_18 = "";
	public int sub_extra_19 = -1;
	public String sub_extra_20 = "";
	public int sub_extra_21 = -1;
	public int sub_extra_22 = -1;
	public int sub_extra_23 = -1;
	public int sub_extra_24 = -1;
	public int sub_extra_25 = -1;
	public int sub_extra_26 = -1;
	
	//********************************
	public connect_status connectStatus = connect_status.init;
	public connect_Connect_Info connectInfo = connect_Connect_Info.init;
	/**
	 * Starts at 0, as does lastErrorCode. Neither is persisted, so both begin at zero for every
	 * new DeviceInfo.
	 */
	public int FailToConnectTime = 0;
	public int lastErrorCode = 0;
	public boolean hasNewEvent = false;
	public int videoHeight = -1;
	public String rtspPath63 = "";
	public String rtspPath61 = "";
	
	//*****************settings read from the camera*************
	// motion detection
	public boolean motionEnabled = false;
	public String motionDelay = "";
	public boolean motionMailEnabled = false;
	public boolean ftpEnabled = false;
	public boolean pushMotion = false;
	// sound detection; soundDetection is its push option
	public boolean soundEnabled = false;
	public String soundDelay = "";
	public int threshold = 0;
	public boolean soundSmtpEnabled = false;
	public boolean soundFtpEnabled = false;
	public boolean soundDetection = false;
	public boolean soundDetectionSet = false;
	// push notification
	public boolean pushEnabled = false;
	public boolean pushOnline = false;
	// SMTP; smtpPassword is the mail account's, not the camera login password
	public String smtpServer = "";
	public String smtpPort = "";
	public String recipientAddress = "";
	public String senderAddress = "";
	public String smtpSender = "";
	public String smtpSenderSound = "";
	public String sslType = "";
	public String authEnabled = "";
	public String account = "";
	public String smtpPassword = "";
	public boolean otherSmtpEnabled1 = false;
	public boolean otherSmtpEnabled2 = false;
	// FTP
	public String ftpServer = "";
	public String ftpPort = "";
	public String ftpUsername = "";
	public String ftpPassword = "";
	public String ftpPath = "";
	public boolean ftpPassive = false;
	// video: brightness, contrast, saturation and sharpness are item0 to item3, 0-based
	public boolean flipMode = false;
	public boolean flipSupported = false;
	public boolean irCtrl = false;
	public boolean irSupported = false;
	/**
	 * Each itemNProgress starts at 0 and each itemNMax at 9. Nothing in this class keeps a
	 * progress value within its max.
	 */
	public int item0Progress = 0;
	public int item1Progress = 0;
	public int item2Progress = 0;
	public int item3Progress = 0;
	public int item0Max = 9;
	public int item1Max = 9;
	public int item2Max = 9;
	public int item3Max = 9;
	// audio, time, LED
	public String micVolume = "";
	public String speakerVolume = "";
	public boolean daylightSaving = false;
	public boolean ledEnabled = false;
	// mobile stream; ptEnable 1 shows the pan/tilt button
	public String mobileStream = "";
	public int ptEnable = 0;
	// hub (model 61) pairing; realStream is 1 once the selected camera streams
	public int pairStatus = -1;
	/**
	 * This per-device count starts at 0, unlike CommonData.pairNum, which starts at -1.
	 */
	public int pairNum = 0;
	public int selectCamNum = -1;
	public int realStream = 0;
	
	/**
	 * Copies sub_id through sub_type plus sub_extra_17 through sub_extra_22 from info. sub_name
	 * and the other sub_extra fields keep their current values. A null info throws
	 * NullPointerException at the first read.
	 */
	public void copySubInfo(DeviceSubInfo info){
		sub_id = info.sub_id;
		sub_width = info.sub_width;
		sub_height = info.sub_height;
		sub_bit_rate = info.sub_bit_rate;
		sub_frame_rate = info.sub_frame_rate;
		sub_video_codec = info.sub_video_codec;
		sub_media_quality = info.sub_media_quality;
		sub_decoding = info.sub_decoding;
		sub_audio = info.sub_audio;
		sub_connect_pri = info.sub_connect_pri;
		sub_port = info.sub_port;
		sub_rtsp = info.sub_rtsp;
		sub_max_sub = info.sub_max_sub;
		sub_video_cap_type = info.sub_video_cap_type;
		sub_video_bright = info.sub_video_bright;
		sub_video_contrast = info.sub_video_contrast;
		sub_fps_s = info.sub_fps_s;
		sub_fps_e = info.sub_fps_e;
		sub_channel_num = info.sub_channel_num;
		sub_type = info.sub_type;
		sub_extra_17 = info.sub_extra_17;
		sub_extra_18 = info.sub_extra_18;
		sub_extra_19 = info.sub_extra_19;
		sub_extra_20 = info.sub_extra_20;
		sub_extra_21 = info.sub_extra_21;
		sub_extra_22 = info.sub_extra_22;
	}
	
	@Override
	public String toString()
	{
		// Starts with name, then lists every persisted field except connectType, maxSub, rtspPort,
		// rtspPath and twoWayPort, then adds connectCurrentType, type and fwVer.
		return name + " INfo: \n" +
			   "\nDEV_ID = " + devId +
			   "\nDEV_MODEL = " + model +
			   "\nDEV_NAME = " + name +
			   "\nDEV_MAC = " + mac +
			   "\nDEV_MACIndex = " + macIndex +
			   "\nDEV_IP = " + ip +
			   "\nDEV_PORT = " + port +
			   "\nDEV_USERNAME = " + username +
			   "\nDEV_PASSWORD = " + password +
			   "\nDEV_DEFAULT_PASSWD_ALERT = " + passwdDefaultAlert +
			   "\nDEV_DEFAULT_FW_ALERT = " + fwDefaultAlert +
			   "\nDEV_CURRENT_FW = " + currentFw +			   
			   "\nDEV_PUSHSOUND = " + pushSound +
			   "\nDEV_PUSH_ALERT = " + pushAlert +
			   "\nDEV_picture_path = " + picturePath +
			   "\nDEV_VIDEOPROFILE = " + videoProfile +
			   
			   "\nDEV_Connect_Current_Type = " + connectCurrentType +
			   "\nDEV_Type = " + type +
			   "\nDEV_FWver = " + fwVer
			   ;
	}
	
	
	public enum connect_Connect_Info {
		/**
		 * DeviceInfo.connectInfo starts at init before any connection step.
		 */
		init, connect_to_login, connect_to_get_Image
	}
	
	public enum connect_status {
		/**
		 * DeviceInfo.connectStatus starts at init, before connect or disconnect.
		 */
		init, connect, disconnect
	}
	
	/**
	 * Declaration order fixes the ordinals at init 0, fisheye 1, panoramic 2 and ptz 3, so
	 * reordering changes anything derived from ordinal().
	 */
	public enum mode_Info {
		/**
		 * DeviceInfo.modeInfo starts at init, the first constant, with ordinal 0.
		 */
		init, fisheye, panoramic, ptz
	}
	
}
