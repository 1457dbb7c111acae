/*
 * Serialises native device commands: callers enqueue Request objects on a static synchronized
 * list, and the CommandWorker started by the constructor takes them one at a time in FIFO order
 * and dispatches each by type to CommonData.jni. Because the list is static, every instance shares
 * it, while each instance has its own worker and stopped flag. stop() ends that worker after its
 * current command, and clear() drops only the pending requests.
 */
package com.android.viewer.control;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CommandQueue {
	private static CommandQueue instance = null;
	public static List queue = Collections.synchronizedList(new LinkedList());
	volatile boolean stopped = false;
	private Request current;

	public CommandQueue() {
		startWorker();
	}

	private void startWorker() {
		new CommandWorker(this).start();
	}

	/**
	 * Called only by the worker after it saw a non-empty queue; it takes the head, removes it and
	 * runs the matching native call, so commands never overlap. get(0) throws
	 * IndexOutOfBoundsException on an empty list.
	 */
	final void processNext() {
		current = (Request) queue.get(0);
		queue.remove(0);
		switch (current.type) {
		case disconnect:
			// A device already gone from the list (deleted, or the add page's test login) is closed too.
			if (CommonData.findDeviceIndex(current.deviceId) == -1
					|| CommonData.devices.get(
							CommonData.findDeviceIndex(current.deviceId)).connectStatus == DeviceInfo.connect_status.connect) {
				// A device still listed but in any state other than connect gets no call.
				CommonData.jni.Life_Disconnect(current.deviceId);
			}
			break;
		case connect:
			// Replies are keyed by the first argument, so it is the device id; a cloud camera
			// (useCloud) is reached by its cloud ID, any other by its address.
			CommonData.jni.Connect(current.deviceId, current.useCloud ? current.mac : current.ip,
					current.username, current.password, current.httpPort);
			break;
		case login:
			// Login always queries the same fixed CGI path, with an empty final argument.
			CommonData.jni
					.LifeLogin(
							current.deviceId,
							current.username,
							current.password,
							"/cgi/admin/param.cgi?action=list&group=MobileInfo",
							"");
			break;
		case stopRTSP:
			CommonData.jni.LifeStopRTSP(current.deviceId);
			break;
		case getImage:
			CommonData.jni.LifeStartRTSP(current.deviceId, current.rtspPort,
					current.streamUrl);
			break;
		case getImage_JPG:
			CommonData.jni.LifeSnapshot(current.deviceId);
			break;
		case getEventList:
			CommonData.jni.LifeGetEventList(current.deviceId);
			break;
		case getEventAVI:
			CommonData.jni.LifeGetEventFile(current.deviceId,
					current.aviName);
			break;
		case playAVI:
			CommonData.jni.LifeStartReadAVIFile(current.deviceId,
					current.aviName);
			break;
		case stopAVI:
			CommonData.jni.LifeStopReadAVIFile();
			break;
		// Here and in stopSendAudio, dataLength goes to the native call as a separate argument;
		// the byte count comes from data.length.
		case sendAudio:
			CommonData.jni.LifeSendAudio(current.deviceId, current.data,
					current.data.length, current.dataLength);
			break;
		case stopSendAudio:
			CommonData.jni.LifeStopSendAudio(current.deviceId,
					current.dataLength);
			break;
		case pantile:
			CommonData.jni
					.LifePantile(current.deviceId, current.panTilt);
			break;
		case search:
			CommonData.jni.LifeSearch();
			break;
		case getCustom:
			CommonData.jni.LifeCustomCGI(current.deviceId,
					current.customValue, current.customKey, "");
			break;
		// Request types without a case are removed from the queue and ignored.
		default:
			break;
		}
	}

	public void stop() {
		stopped = true;
	}

	public void enqueue(Request req) {
		queue.add(req);
	}

	/**
	 * A command the worker has already taken keeps running.
	 */
	public void clear() {
		queue.clear();
	}
}
