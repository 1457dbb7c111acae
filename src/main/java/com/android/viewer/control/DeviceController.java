/*
 * Turns caller actions into Request objects on the shared command queue and handles the replies
 * that come back through onResponse. Each action method builds a Request, and send fills it from
 * the device, remembers it as the last request and enqueues it. Under the CommonData.devices lock,
 * onResponse picks a branch by messageId, and for custom replies by result. It chains follow-up
 * requests, such as login after a device-info reply or stream and settings requests after a
 * connect reply. Failures go to dispatchResult, which marks the device disconnected and sends a
 * disconnect. Model "61" devices become connected only through the camera info poll driven by
 * CameraInfoThread and retryStage.
 */
package com.android.viewer.control;

import android.util.Log;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;
import com.android.viewer.data.DeviceInfo.connect_Connect_Info;
import com.android.viewer.data.DeviceInfo.connect_status;
import com.android.viewer.layout.PageSwitcher;
import com.android.viewer.layout.PageType;

public class DeviceController {
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built controller.
	 */
	private static volatile DeviceController instance = null;
	/**
	 * Static, so every controller, including any built through the public constructor, enqueues
	 * onto this one queue.
	 */
	public static CommandQueue queue = new CommandQueue();
	/** The request sent last, which a -33 reply sends again; each method builds its own. */
	private Request request;
	private PageSwitcher pageSwitcher;
	static PushClient pushClient = null;
	// -1 before the first camera info retry, then 1 and 2 as the waits grow
	int retryStage = -1;

	public DeviceController() {
		// pushClient is static, so only the first controller ever built fetches the push client and
		// starts the sync thread.
		if (pushClient == null) {
			pushClient = PushClient.getInstance();
			new SyncThread(this).start();
		}
	}

	/**
	 * fillFrom copies the device's connection fields; with a null device, as in search and
	 * stopAVI, the Request keeps defaults such as port 80. The request is stored before it is
	 * enqueued so that a -33 reply resends it, and follow-up sends inside onResponse and
	 * dispatchResult replace it too.
	 */
	private void send(DeviceInfo device, Request request) {
		if (device != null) {
			request.fillFrom(device);
		}
		this.request = request;
		queue.enqueue(request);
	}

	/**
	 * The unlocked check skips the lock once the instance exists, and the second check inside the
	 * lock stops two threads that both saw null from building two controllers.
	 */
	public static DeviceController getInstance() {
		if (instance == null) {
			synchronized (DeviceController.class) {
				if (instance == null) {
					instance = new DeviceController();
				}
			}
		}

		return instance;
	}

	public void search() {
		// The list is cleared here and again when the reply (id 90) arrives, so it holds only the
		// results of the latest search.
		CommonData.searchInfos.clear();
		Request request = new Request();
		request.type = RequestType.search;
		send(null, request);
	}

	/**
	 * connectInfo decides what the connect reply (id 10) does next: connect_to_login only marks
	 * the device connected, while connect_to_get_Image also starts the stream and fetches
	 * settings.
	 */
	public void reconnect(DeviceInfo info) {
		info.connectInfo = connect_Connect_Info.connect_to_login;
		info.connectStatus = connect_status.init;
		Request request = new Request();
		request.type = RequestType.connect;
		send(info, request);
	}

	public void unregister(DeviceInfo info) {

		// Push jobs run on their own thread so the caller does not wait on the push client.
		new UnregisterThread(this, info).start();

	}

	public void sendEventRead(DeviceInfo info) {
		new EventReadThread(this, info).start();
	}

	/**
	 * Unlike reconnect, this also clears lastErrorCode, which dispatchResult sets from the failure
	 * code.
	 */
	public void reconnectForImage(DeviceInfo info) {
		info.connectInfo = connect_Connect_Info.connect_to_get_Image;
		info.connectStatus = connect_status.init;
		info.lastErrorCode = 0;
		Request request = new Request();
		request.type = RequestType.connect;
		send(info, request);
	}

	/**
	 * connectToLogin and connectForImage leave connectStatus and lastErrorCode as they are; only
	 * connectInfo changes.
	 */
	public void connectToLogin(DeviceInfo info) {
		info.connectInfo = connect_Connect_Info.connect_to_login;
		Request request = new Request();
		request.type = RequestType.connect;
		send(info, request);
	}

	public void connectForImage(DeviceInfo info) {
		info.connectInfo = connect_Connect_Info.connect_to_get_Image;
		Request request = new Request();
		request.type = RequestType.connect;
		send(info, request);
	}

	public void disconnect(DeviceInfo info) {
		Request request = new Request();
		request.type = RequestType.disconnect;
		send(info, request);
	}

	public void getImageJPG(DeviceInfo info) {
		Request request = new Request();
		request.type = RequestType.getImage_JPG;
		send(info, request);
	}

	public void login(DeviceInfo info) {
		Request request = new Request();
		request.type = RequestType.login;
		send(info, request);
	}

	public void stopRTSP(DeviceInfo info) {
		Request request = new Request();
		request.type = RequestType.stopRTSP;
		send(info, request);
	}

	public void pantile(DeviceInfo info, int direction) {
		Request request = new Request();
		request.type = RequestType.pantile;
		// direction is stored in panTilt; every other request type leaves it at -1.
		request.panTilt = direction;
		send(info, request);
	}

	public void requestEventAVI(DeviceInfo info, String aviName) {
		Request request = new Request();
		request.type = RequestType.getEventAVI;
		request.aviName = aviName;
		send(info, request);
	}

	public void playAVI(DeviceInfo info, String aviName) {
		Request request = new Request();
		request.type = RequestType.playAVI;
		request.aviName = aviName;
		send(info, request);
	}

	public void stopAVI() {
		Request request = new Request();
		request.type = RequestType.stopAVI;
		send(null, request);
	}

	public void getEventList(DeviceInfo info) {
		Request request = new Request();
		request.type = RequestType.getEventList;
		send(info, request);
	}
	
	/**
	 * action is the CGI path sent to the device, and messageId comes back as result in a messageId
	 * 11 reply, where it picks the handler, for example 23 for MobileInfo.
	 */
	public void requestCustom(DeviceInfo info, String action, int messageId) {
		Request request = new Request();
		request.type = RequestType.getCustom;
		request.customKey = action;
		request.customValue = messageId;
		send(info, request);
	}

	/**
	 * Every branch runs under the CommonData.devices lock, so an index from findDeviceIndex stays
	 * valid while it is used. The page switcher is fetched on first reply.
	 */
	public void onResponse(String key, int messageId, int result,
			byte[] buffer, int length, int fail) {
		if (pageSwitcher == null) {
			pageSwitcher = PageSwitcher.peekInstance();
		}
		synchronized (CommonData.devices) {
			int index = CommonData.findDeviceIndex(key);
			// Failures go to dispatchResult here, except for fail -21 and for ids 10, 11, 111 and
			// 112, which handle fail codes in their own cases. Id 2 is dispatched whatever fail
			// is. The switch below runs either way, so a failed id 1 reply still reaches case 1.
			if (fail != 0 && messageId != 10 && messageId != 111
					&& messageId != 112 && fail != -21 && messageId != 11) {

				dispatchResult(fail, index, messageId, result);
			} else if (messageId == 2) {
				dispatchResult(fail, index, messageId, result);
			}

			switch (messageId) {
			case 1:
				Request login = new Request();
				login.type = RequestType.login;
				// The login test tag has no entry in devices, so it is served through
				// CommonData.loginTestDevice.
				if (key.equals(CommonData.loginTestTag)) {
					send(CommonData.loginTestDevice, login);
					break;
				}
				if (index == -1) {
					break;
				}
				// The device-info text is parsed into the entry first, so the login request's
				// fillFrom copies the updated fields.
				DeviceMessageParser.parseDeviceInfo(new String(buffer, 0,
						length), index);
				send(CommonData.devices.get(index), login);
				break;
			case 10:
				if (key.equals(CommonData.loginTestTag)) {
					// -33 resends whatever request this controller sent last, not necessarily a
					// connect.
					if (fail == -33) {
						send(CommonData.loginTestDevice, request);
					} else if (fail == 0) {
						// loginTestResult is 0 on success, 1 for -30 and 2 for any other error.
						CommonData.loginTestResult = 0;
					} else if (fail == -30) {
						CommonData.loginTestResult = 1;
					} else {
						CommonData.loginTestResult = 2;
					}
				} else {
					if (index == -1) {
						break;
					}
					if (fail == -33) {
						send(CommonData.devices.get(index), request);
					} else if (fail == 0) {
						// Parsing the RTSP info first lets the getImage request below copy the new
						// stream paths through fillFrom.
						DeviceMessageParser.parseRtspInfo(new String(buffer, 0,
								length), index);
						// Image connections start the stream, except on model "61", and ask for
						// the MobileInfo group, answered as id 23, and all settings, answered as
						// id 20. Login connections only mark the device connected.
						if (CommonData.devices.get(index).connectInfo != connect_Connect_Info.connect_to_login) {
							// This local hides the request field; send still records it as the
							// last request.
							Request request = new Request();
							if (!CommonData.devices.get(index).model
									.equals("61")) {
								request.type = RequestType.getImage;
								send(CommonData.devices.get(index), request);
								CommonData.devices.get(index).connectStatus = connect_status.connect;
							}
							requestCustom(
									CommonData.devices.get(index),
									"/cgi/admin/param.cgi?action=list&group=MobileInfo",
									23);
							requestCustom(CommonData.devices.get(index), "/cgi/admin/param.cgi?action=list", 20);
						} else {
							if (!CommonData.devices.get(index).model
									.equals("61")) {
								CommonData.devices.get(index).connectStatus = connect_status.connect;
							}
						}
						// Model "61" is not marked connected here but is polled with CameraInfo
						// instead. Resetting retryStage to -1 makes the next CameraInfo reply
						// start the poll from its first stage.
						if (CommonData.devices.get(index).model.equals("61")) {
							retryStage = -1;
							requestCustom(
									CommonData.devices.get(index),
									"/camera-cgi/admin/param.cgi?action=CameraInfo",
									0);
						}
					} else {
						dispatchResult(fail, index, messageId, result);
					}
				}
				break;
			case 11:
				// custom requests: result carries the id given to requestCustom
				switch (result) {
				case 0:
					if (key.equals(CommonData.loginTestTag)) {
						if (fail == -33) {
							requestCustom(
									CommonData.loginTestDevice,
									"/camera-cgi/admin/param.cgi?action=CameraInfo",
									0);
						} else if (fail == 0) {
							DeviceMessageParser.parseTestCameraInfo(new String(
									buffer, 0, length));
							CommonData.loginTestResult = 0;
						} else if (fail == -30) {
							CommonData.loginTestResult = 1;
						} else {
							CommonData.loginTestResult = 2;
						}
						break;
					}
					// -1 means the device left the list meanwhile, so the reply is dropped.
					if (index == -1) {
						break;
					}
					if (fail == 0) {
						DeviceMessageParser.parseCameraInfo(new String(buffer,
								0, length), index);
						pageSwitcher.setCameraInfo(key);
						// This uses the same key under the same lock as index, so cameraIndex
						// equals index.
						int cameraIndex = CommonData.findDeviceIndex(key);
						// On the first reply of a poll, the view is selected by macIndex (reply id
						// 1) and another CameraInfo is scheduled. Trace: stage -1 waits 3 s and
						// becomes 1; a reply without realStream 1 waits 5 s and becomes 2; the
						// next such reply ends in error -12.
						if (retryStage == -1) {
							requestCustom(
									CommonData.devices.get(cameraIndex),
									"/camera-cgi/admin/param.cgi?action=CameraCtrl&ViewSelect="
											+ CommonData.devices.get(cameraIndex).macIndex,
									1);
							scheduleCameraInfo(key);
							break;
						}
						// realStream 1 ends polling and, for image connections, sends getImage.
						if (CommonData.devices.get(index).realStream == 1) {
							if (CommonData.devices.get(index).connectInfo == connect_Connect_Info.connect_to_login) {
								CommonData.devices.get(index).connectStatus = connect_status.connect;
							} else {
								Request request = new Request();
								request.type = RequestType.getImage;
								CommonData.devices.get(index).connectStatus = connect_status.connect;
								send(CommonData.devices.get(index), request);
							}
							break;
						}
						// Polls again after 5 s; a reply arriving at stage 2 still without
						// realStream 1 is reported as error -12 and disconnected.
						if (retryStage != 2) {
							scheduleCameraInfo(key);
							break;
						}
						dispatchResult(-12, index, messageId, result);
						break;
					}
					// Any non-zero fail on CameraInfo for a listed device disconnects it,
					// including -33, which is resent only for the login test device.
					dispatchResult(fail, index, messageId, result);
					break;
				case 2:
					if (fail == 0) {
						// The list is cleared before parsing, so the new events replace the old
						// ones instead of being added to them.
						CommonData.eventInfos.clear();
						DeviceMessageParser.parseEventMessage(buffer, length);
						pageSwitcher.refreshEventNew();
					} else {
						dispatchResult(fail, index, messageId, result);
						pageSwitcher.onEventNewListFail(fail);
					}
					break;
				case 3:
					if (fail == 0) {
						pageSwitcher.setSnapshotNew(buffer);
					} else {
						dispatchResult(fail, index, messageId, result);
						pageSwitcher.onEventNewListFail(fail);
					}
					break;
				case 20:
					DeviceMessageParser.parseDeviceXml(
							new String(buffer, 0, length), index);
					break;
				case 23:
					DeviceMessageParser.parseMobileStreamInfo(new String(buffer, 0,
							length), index);
					break;
				// Settings replies 50 to 60 pass the fail code, 0 on success, straight to the page
				// without disconnecting the device.
				case 50:
					pageSwitcher.onVolumeSetting(fail);
					break;
				case 51:
					pageSwitcher.onVideoSetting(fail);
					break;
				case 52:
					pageSwitcher.onMotionSetting(fail);
					break;
				case 53:
					pageSwitcher.onSoundSetting(fail);
					break;
				case 54:
					pageSwitcher.onPushSetting(fail);
					break;
				case 55:
					pageSwitcher.onMailSetting(fail);
					break;
				case 56:
					pageSwitcher.onMailResult(fail, new String(buffer, 0, length));
					break;
				case 57:
					pageSwitcher.onFtpSetting(fail);
					break;
				case 58:
					pageSwitcher.onFtpResult(fail, new String(buffer, 0, length));
					break;
				case 59:
					pageSwitcher.onTimeSetting(fail);
					break;
				case 60:
					pageSwitcher.onSystemSetting(fail);
					break;
				default:
					break;
				}
				break;
			case 90:
				// Parsing refills the list cleared here, and then the page redraws it.
				CommonData.searchInfos.clear();
				DeviceMessageParser.parseSearchResults(new String(buffer, 0, length));
				pageSwitcher.refreshSearchList();
				break;
			case 111:
				if (fail == 0) {
					// An event list reply replaces eventInfos; a failure both disconnects through
					// dispatchResult and tells the page.
					CommonData.eventInfos.clear();
					DeviceMessageParser.parseEventMessage(buffer, length);
					pageSwitcher.refreshEvent();
				} else {
					dispatchResult(fail, index, messageId, result);
					pageSwitcher.onEventListFail(fail);
				}

				break;
			case 112:
				if (fail == 0) {
					pageSwitcher.setAviFile(buffer);
				} else {
					pageSwitcher.onAviFileFail(fail);
				}
				break;
			case 150:
				Log.e("123", "nReturn  = " + fail);
				break;
			case 151:
				Log.e("123", "nReturn22222  = " + fail);
				break;
			case 160:
				// The fail code itself is the push result kept in CommonData.
				CommonData.pushResult = fail;
				break;
			case 161:
				pageSwitcher.updateEvent();
				break;
			default:
				break;
			}

		}
	}

	private void scheduleCameraInfo(String key) {
		new CameraInfoThread(this, key).start();
	}

	/**
	 * With index -1, only the login test device can be cleaned up: if it exists and still carries
	 * the test tag, it is disconnected and cleared, so a later failure sends no second disconnect.
	 * Otherwise the device is marked disconnected with fail as lastErrorCode and a disconnect is
	 * queued, which also becomes the request that a -33 reply would resend.
	 */
	private void dispatchResult(int fail, int index, int messageId, int result) {
		if (index == -1) {
			if (CommonData.loginTestDevice != null
					&& CommonData.loginTestDevice.devId
							.equals(CommonData.loginTestTag)) {
				Request request = new Request();
				request.type = RequestType.disconnect;
				send(CommonData.loginTestDevice, request);
				CommonData.loginTestDevice = null;
			}
		} else {
			// Only custom replies notify a page callback first; results 2 and 3 both report
			// through onEventNewListFail.
			if (messageId == 11) {
				switch (result) {
				case 2:
					pageSwitcher.onEventNewListFail(fail);
					break;
				case 3:
					pageSwitcher.onEventNewListFail(fail);
					break;
				case 50:
					pageSwitcher.onVolumeSetting(fail);
					break;
				case 51:
					pageSwitcher.onVideoSetting(fail);
					break;
				case 52:
					pageSwitcher.onMotionSetting(fail);
					break;
				case 53:
					pageSwitcher.onSoundSetting(fail);
					break;
				case 54:
					pageSwitcher.onPushSetting(fail);
					break;
				case 55:
					pageSwitcher.onMailSetting(fail);
					break;
				case 56:
					pageSwitcher.onMailResult(fail, "");
					break;
				case 57:
					pageSwitcher.onFtpSetting(fail);
					break;
				case 58:
					pageSwitcher.onFtpResult(fail, "");
					break;
				case 59:
					pageSwitcher.onTimeSetting(fail);
					break;
				case 60:
					pageSwitcher.onSystemSetting(fail);
					break;

				default:
					break;
				}
			}

			CommonData.devices.get(index).connectStatus = connect_status.disconnect;
			CommonData.devices.get(index).lastErrorCode = fail;

			Request request = new Request();
			request.type = RequestType.disconnect;
			send(CommonData.devices.get(index), request);
			// handleDisconnect receives the device index only while the live page is showing.
			if (PageSwitcher.getCurrentPage() == PageType.live) {
				pageSwitcher.handleDisconnect(index);
			}
		}
	}
}
