/*
 * Lists the kinds of command a Request can carry.
 */
package com.android.viewer.control;

public enum RequestType {
	search,
	disconnect, connect, login,
	getImage, getImage_JPG,
	stopRTSP,
	getEventList, getEventAVI, playAVI, stopAVI,
	startSendAudio, sendAudio, stopSendAudio,
	pantile, getCustom
}
