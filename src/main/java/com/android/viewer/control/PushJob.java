/*
 * Kinds of request PushClient.sendPush builds; each picks one body template.
 */
package com.android.viewer.control;

public enum PushJob {

	register, unregister, sync, getNum, getNewEventList, sendEventRead

}
