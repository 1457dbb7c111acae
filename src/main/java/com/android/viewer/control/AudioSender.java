/*
 * Captures microphone audio as 16-bit mono PCM on its own thread and streams it to the current
 * channel's device through the native layer in fixed-size chunks. start picks rate and chunk size
 * from the device model and spawns the thread. run creates the recorder lazily, sends the first
 * chunk with a start call and the rest with plain sends, then sends a stop call and releases the
 * recorder. Either stop() or CommonData.micOn going false ends the loop.
 */
package com.android.viewer.control;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;

public class AudioSender implements Runnable {
	AudioRecord audioRecord = null;
	Thread thread;
	byte buffer[];
	int bufferSize;
	int sampleRate = 8000;
	int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	/**
	 * Volatile because stop() is called from a thread other than the one running run().
	 */
	private volatile boolean stopped = false;
	int streamId = -1;
	private int chunkSize = 12800;
	/**
	 * Set by start so the first chunk goes through LifeStartSendAudio with the device's
	 * twoWayPort.
	 */
	private boolean startPending = false;
	Handler handler = null;
	boolean active = false;
	private DeviceController controller;

	public AudioSender() {
		audioRecord = null;
		if (controller == null)
			controller = DeviceController.getInstance();
	}

	public void stop() {
		stopped = true;
	}

	public void start(DeviceInfo info) {
		// At 2 bytes per sample, model "61" gets 16000 Hz and 12800-byte chunks (0.4 s each); any
		// other model gets 8000 Hz and 3200 bytes (0.2 s).
		if (info.model.equals("61")) {
			sampleRate = 16000;
			chunkSize = 12800;
		} else {
			sampleRate = 8000;
			chunkSize = 3200;
		}

		startPending = true;
		stopped = false;
		thread = new Thread(this);
		thread.start();
	}

	public void run() {
		if (audioRecord != null) {
			audioRecord.startRecording();
		}

		// Also ends when the talk flag is cleared by a control reset (camera switch, new live page).
		while (!stopped && CommonData.micOn) {
			if (audioRecord == null) {
				buffer = new byte[chunkSize];
				// The recorder's own buffer is only the platform minimum, while buffer holds the
				// chunk being filled.
				bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
				//定义AudioRecord对象
				audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig,
						audioFormat, bufferSize);
				audioRecord.startRecording();
			}

			// Fill a whole chunk before sending it
			int i = 0;
			bufferSize = chunkSize;
			do {
				// read may return fewer bytes than asked, so i advances until the chunk is full,
				// and stop() ends the wait early.
				i += audioRecord.read(buffer, i, bufferSize - i);
			} while (i != bufferSize && !stopped);

			CommonData.screenHeight = -1;
			if (startPending) {
				CommonData.jni.LifeStartSendAudio(CommonData.devices.get(CommonData.currentChannel).devId, buffer,
						buffer.length, 2, CommonData.devices.get(CommonData.currentChannel).twoWayPort);
				startPending = false;
			} else {
				CommonData.jni.LifeSendAudio(CommonData.devices.get(CommonData.currentChannel).devId, buffer,
						buffer.length, 2);
			}
		}
		// The stop call goes to whichever device is current now, not to the one passed to start.
		if (CommonData.devices.get(CommonData.currentChannel).model.equals("61")) {
			CommonData.jni.LifeStopSendAudio(CommonData.devices.get(CommonData.currentChannel).devId, 1);
		} else {
			CommonData.jni.LifeStopSendAudio(CommonData.devices.get(CommonData.currentChannel).devId, 0);
		}
		// Stopped before the first pass, no recorder was made.
		if (audioRecord != null) {
			audioRecord.stop();
			audioRecord.release();
			audioRecord = null;
		}

	}

}
