package com.android.viewer.data;

public enum DeviceInfo$connect_Connect_Info {
	/**
	 * DeviceInfo.connect_Info starts at init before any connection step.
	 */
	init, connect_to_login, connect_to_get_Image
}
