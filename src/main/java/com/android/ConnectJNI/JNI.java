/*
 * Connects Java to a native library: the static block loads the native libraries, the class
 * declares the native entry points, and the constructor calls LifeInit with a host and the names
 * of the three static callback methods below. The video callback takes only frame sizes and reads
 * pixels from the static vedioData buffer. It sends them to the event page, the video-settings
 * snapshot or the live view, depending on the current page. The audio callback plays the first
 * nDataSize bytes of audioData through one AudioTrack per audio format. The main callback forwards
 * every job result to the DeviceController singleton.
 */
package com.android.ConnectJNI;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.android.viewer.control.DeviceController;
import com.android.viewer.data.CommonData;
import com.android.viewer.layout.Event_OwnImageView;
import com.android.viewer.layout.PageSwitcher;
import com.android.viewer.layout.PageType;

public class JNI {
	/**
	 * Format code of the current audioTrack, or -1 before any track has been built; a mismatch
	 * makes the audio callback rebuild the track.
	 */
	private static int audio_format = -1;
	/**
	 * Shared frame buffer that LifeVideoCallback reads instead of taking pixels as an argument;
	 * the same array is handed to eventFrame, setVideoSnapshot and onVideoFrame.
	 */
	public static byte[] vedioData = new byte[8601600];
	/**
	 * Shared audio buffer; LifeAudioCallback plays audioData from offset 0 for nDataSize bytes and
	 * does not read zpData.
	 */
	public static byte[] audioData = new byte[50000];
	public Bitmap bitmapCurrent;
	public static BitmapFactory.Options bitmapFactoryOpts;

	public static AudioTrack audioTrack;
	/**
	 * Fetched lazily on the first video callback.
	 */
	public static PageSwitcher pageSwitcher = null;
	/**
	 * Fetched lazily on the first main callback.
	 */
	public static DeviceController deviceController = null;

	static {
		// A load failure is only printed; any later call to a native method then throws
		// UnsatisfiedLinkError.
		try {
			System.loadLibrary("ffmpeg");
			System.loadLibrary("LifeAPI");
		} catch (UnsatisfiedLinkError e) {
			System.out.println("UnsatisfiedLinkError:" + e);
		}
	}

	public static native void LifeDisconnect(String zpUID);

	public static native void LifeSnapshot(String zpUID);

	public static native void LifeRelease();

	/**
	 * The three name strings passed by init match the static callback methods below, so renaming a
	 * callback means changing its string as well.
	 */
	public static native int LifeInit(String host, String zpCallBackMain,
			String zpCallBackVideo, String zpCallBackAudio);

	public static native void LifePantile(String zpUID, int nFlag);

	public static native void LifeStartReadAVIFile(String zpUID,
			String zpPathFile);

	public static native void LifeStopReadAVIFile();

	/**
	 * Every new instance runs LifeInit again.
	 */
	public JNI() {
		init();
	}

	byte[] byteRTSP;

	private void init() {
		// The int result of LifeInit is ignored.
		LifeInit("203.0.113.10", "LifeMainCallback",
				"LifeVideoCallback", "LifeAudioCallback");
	}

	public void Life_Disconnect(String uid) {
		LifeDisconnect(uid);
	}

	public static void LifeVideoCallback(String zpUID, int nCustomID,
			int i_nFmt, int i_nSize, int nWidth, int nHeight) {

		if (pageSwitcher == null) {
			pageSwitcher = PageSwitcher.getInstance(null);
		}

		// only frames of the current channel are handled
		synchronized (CommonData.devices) {
			if (CommonData.findDeviceIndex(zpUID) != CommonData.currentChannel)
				return;
		}

		// On either event page, a frame is used only while eventPosition is 0; otherwise it is
		// dropped.
		if (PageSwitcher.getCurrentPage() == PageType.event || PageSwitcher.getCurrentPage() == PageType.event_new) {
			if (CommonData.eventPosition == 0) {
				// Only these five sizes change the eventFrame resolution. Any other size keeps the
				// last one set.
				if (nWidth == 1280 && nHeight == 720) {
					CommonData.eventFrame.setSize(1280, 720);
				} else if (nWidth == 640 && nHeight == 480) {
					CommonData.eventFrame.setSize(640, 480);
				} else if (nWidth == 640 && nHeight == 360) {
					CommonData.eventFrame.setSize(640, 360);
				} else if (nWidth == 320 && nHeight == 240) {
					CommonData.eventFrame.setSize(320, 240);
				} else if (nWidth == 320 && nHeight == 176) {
					CommonData.eventFrame.setSize(320, 176);
				}

				// setPixels copies vedioData under the Event_OwnImageView class lock, so code
				// reading eventFrame under that lock does not see a half-written frame.
				synchronized (Event_OwnImageView.class) {
					CommonData.eventFrame.setPixels(vedioData);
				}

				// The device's model string picks the page: "61" posts to the new event page, any
				// other model to the older one.
				if (CommonData.devices.get(
						CommonData.findDeviceIndex(zpUID)).model.equals("61")) {
					pageSwitcher.postToEventNewPage(CommonData.eventFrame);
				} else
					pageSwitcher.postToEventPage(CommonData.eventFrame);
			}

		} else if (PageSwitcher.getCurrentPage() == PageType.set_video) {
			pageSwitcher.setVideoSnapshot(vedioData);
		} else if (CommonData.findDeviceIndex(zpUID) != -1) {
			CommonData.devices.get(CommonData.findDeviceIndex(zpUID)).videoHeight = nHeight;
			pageSwitcher.onVideoFrame(zpUID, vedioData, nWidth, nHeight, i_nFmt);
		}
	}

	public static void LifeMainCallback(String zpUID, int nJob,
			int nCustomID, byte[] zpData, int nDataSize, int nReturn) {
		if (deviceController == null)
			deviceController = DeviceController.getInstance();
		// Responses are forwarded before logging, so the log line follows the controller's
		// handling.
		deviceController.onResponse(zpUID, nJob, nCustomID, zpData, nDataSize, nReturn);
		Log.e("123", "nJob  = " + nJob + " nCustomID  = " + nCustomID
				+ "  nReturn =  " + nReturn + "   zpUID =  " + zpUID);
	}

	// 通知音訊封包資料
	public static void LifeAudioCallback(String zpUID, byte[] zpData,
			int nDataSize, int mFormat) {
		// Audio plays when sound is on, or on the event page with an SD card available. Otherwise
		// the track is flushed and released, so the next playable packet builds a fresh one.
		if (!CommonData.soundOn
				&& !(PageSwitcher.getCurrentPage() == PageType.event && CommonData.sdcardAvailable)) {
			if (audioTrack != null) {

				audioTrack.flush();
				audioTrack.release();
				audioTrack = null;
			}
			return;
		}

		Log.e("123", "mFormat  = " + mFormat + " nDataSize = " + nDataSize);
		// When the format changes, the old track is stopped and released here, and the block below
		// builds a new one for mFormat.
		if (audioTrack != null && audio_format != mFormat) {
			audio_format = mFormat;
			audioTrack.stop();
			audioTrack.release();
			audioTrack = null;
		}
		if (audioTrack == null) {
			audio_format = mFormat;
			// Format 0 builds an 8000 Hz mono track sized to the first packet; 1 builds a 16000 Hz
			// stereo track at the platform minimum buffer; 2 builds a 16000 Hz mono track with a
			// 498-byte buffer. All are 16-bit PCM streams.
			switch (mFormat) {
			case 0:
				audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,
						AudioFormat.CHANNEL_CONFIGURATION_MONO,
						AudioFormat.ENCODING_PCM_16BIT, nDataSize,
						AudioTrack.MODE_STREAM);
				break;
			case 1:
				audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 16000,
						AudioFormat.CHANNEL_CONFIGURATION_STEREO,
						AudioFormat.ENCODING_PCM_16BIT,
						AudioTrack.getMinBufferSize(16000,
								AudioFormat.CHANNEL_CONFIGURATION_STEREO,
								AudioFormat.ENCODING_PCM_16BIT),
						AudioTrack.MODE_STREAM);
				break;
			case 2:
				audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 16000,
						AudioFormat.CHANNEL_CONFIGURATION_MONO,
						AudioFormat.ENCODING_PCM_16BIT, 498,
						AudioTrack.MODE_STREAM);
				break;
			}

			// A new track is started before its first packet is written; later packets go straight
			// to write.
			try {
				audioTrack.play();
				audioTrack.write(audioData, 0, nDataSize);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			audioTrack.write(audioData, 0, nDataSize);
		}
	}

	public static native void LifeCustomCGI(String cZpUID, int cCGI,
			String cPara1, String cPara2);

	public static native void LifeLogin(String zpUID, String zpName,
			String zpPassword, String zpConfigLevel, String zpAPIVersion);

	public static native void LifeGetEventList(String zpUID);

	public static native void LifeGetEventFile(String zpUID, String zpFileName);

	public static native void LifeSendAudio(String zpUID, byte[] zpData,
			int nSize, int nVolume);

	public static native void LifeStartSendAudio(String zpUID, byte[] zpData,
			int nSize, int nAudioFormatRequest, int nVolume);

	public static native void LifeStopSendAudio(String zpUID, int nVolume);

	public static native void LifeSearch();

	public static native void LifeStartRTSP(String zpUID, int nPort, String path);
	public static native void LifeStopRTSP(String zpUID);

	public static native void Connect(String uid, String ip, String username, String password, int port);
	public static native void ConnectByIP(String ip, String username, String password, int port);
}
