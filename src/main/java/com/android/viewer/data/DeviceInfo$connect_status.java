package com.android.viewer.data;

public enum DeviceInfo$connect_status {
	/**
	 * DeviceInfo.connect_Status starts at init, before connect or disconnect.
	 */
	init, connect, disconnect
}
