/*
 * Plain data holder for one sub-camera slot. Every int starts at -1 and every String starts empty
 * until a parse or copy writes it.
 */
package com.android.viewer.data;

/**
 * One paired sub-camera slot of a hub (model 61): parsePairStatus fills the status fields from
 * its CameraStatus element, and DeviceInfo.copySubInfo copies the sub_* fields.
 */
public class DeviceSubInfo {
	/**
	 * Stays -1 until copySubInfo or a parse assigns it, like every other int field here.
	 */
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
	public int sub_extra_17 = -1;
	public String sub_extra_18 = "";
	public int sub_extra_19 = -1;
	public String sub_extra_20 = "";
	public int sub_extra_21 = -1;
	public int sub_extra_22 = -1;
	
	//status
	public int camType = -1;
	/**
	 * Battery is kept as text, not as a number.
	 */
	public String battery = "";
	public int batEvent = -1;
	public int wakeupStatus = -1;
}
