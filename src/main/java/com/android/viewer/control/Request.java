/*
 * Carries one queued command: its type plus the fields that command needs. The constructor sets
 * defaults: HTTP port 80, RTSP port 554, and -1 for panTilt and customValue. DeviceController then
 * sets the fields specific to each type, and fillFrom copies a device's connection details.
 */
package com.android.viewer.control;

import com.android.viewer.data.DeviceInfo;

public class Request {
	public RequestType type;
	public byte[] data;
	public int dataLength;

	public boolean useCloud = false;
	public String deviceId = "";
	public String model = "";
	public String username = "";
	public String password = "";
	public String ip = "";
	public int httpPort = 80;
	public String mac = "";
	public String aviName = "";
	public String streamUrl = "";
	public int rtspPort = 554;
	public int panTilt = -1;
	public String customKey = "";
	public int  customValue = -1;

	Request() {
		reset();
	}

	private void reset() {
		useCloud = false;
		deviceId = "";
		model = "";
		username = "";
		password = "";
		ip = "";
		httpPort = 80;
		mac = "";
		aviName = "";
		streamUrl = "";
		rtspPort = 554;
		panTilt = -1;
		customKey = "";
		customValue = -1;
	}

	public void fillFrom(DeviceInfo device) {
		// useCloud is true for any connectType other than 0.
		if (device.connectType == 0) {
			this.useCloud = false;
		} else {
			this.useCloud = true;
		}
		this.deviceId = device.devId;
		this.model = device.model + "";
		this.username = device.username;
		this.password = device.password;
		this.ip = device.ip;
		this.httpPort = device.port;
		this.mac = device.mac;
		// The stream path depends on the model: model "61" takes rtspPath61, and any model other
		// than "63" or "61" takes rtspPath.
		if(device.model.equals("63")){
			this.streamUrl = device.rtspPath63;
		}else if(device.model.equals("61")){
			this.streamUrl = device.rtspPath61;
		}else{
			this.streamUrl = device.rtspPath;
		}
		this.rtspPort = device.rtspPort;
	}

}
