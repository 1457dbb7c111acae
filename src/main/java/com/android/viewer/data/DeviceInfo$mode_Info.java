package com.android.viewer.data;

public enum DeviceInfo$mode_Info {
	/**
	 * DeviceInfo.modeinfo starts at init, the first constant, with ordinal 0.
	 */
	init, fisheye, panoramic, ptz
}
