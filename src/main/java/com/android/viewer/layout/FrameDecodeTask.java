/*
 * Decodes one incoming video frame and shows it on the live page's image view.
 * PageSwitcher.onVideoFrame posts this task to that view, so run executes on the UI thread. Mode 0
 * copies raw pixels into the shared CommonData.liveFrame. Any other mode is accepted only when the
 * first byte is -1 or the second is -40; such a frame goes through the native stream decoder into
 * the shared VideoMPEGData buffer and then into the owner's mpegData bitmap.
 * CommonData.frameDecoding is raised at the start of run.
 */
package com.android.viewer.layout;

import android.view.View;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.VideoMPEGData;

class FrameDecodeTask implements Runnable {
	final PageSwitcher owner;
	final int mode;
	final int width;
	final int height;
	final byte[] frame;
	final String cameraName;

	FrameDecodeTask(PageSwitcher pageSwitcher, int mode, int width, int height, byte[] frame, String cameraName) {
		owner = pageSwitcher;
		this.mode = mode;
		this.width = width;
		this.height = height;
		this.frame = frame;
		this.cameraName = cameraName;
	}

	@Override
	public void run() {
		// The native decoder writes the decoded width into index 0 and the height into index 1;
		// both start at 0.
		int[] whOutput = {0, 0};
		CommonData.frameDecoding = true;
		if (mode == 0) {
			// A size not in this list keeps liveFrame's previous size, but setPixels still gets the
			// frame.
			if (width == 1920 && height == 1080) {
				CommonData.liveFrame.setSize(1920, 1080);
			} else if (width == 1280 && height == 720) {
				CommonData.liveFrame.setSize(1280, 720);
			} else if (width == 640 && height == 480) {
				CommonData.liveFrame.setSize(640, 480);
			} else if (width == 640 && height == 360) {
				CommonData.liveFrame.setSize(640, 360);
			} else if (width == 320 && height == 240) {
				CommonData.liveFrame.setSize(320, 240);
			} else if (width == 320 && height == 176) {
				CommonData.liveFrame.setSize(320, 176);
			}
			// The visibility change and the pixel copy into liveFrame happen while holding the
			// Event_OwnImageView class lock, so code that takes the same lock never sees liveFrame
			// half written.
			synchronized (Event_OwnImageView.class) {
				owner.livePage.liveImageView.setVisibility(View.VISIBLE);
				CommonData.liveFrame.setPixels(frame);
			}
			owner.livePage.liveImageView.setImageBitmap(CommonData.liveFrame.getBitmap());
		} else if (frame[0] == -1 || frame[1] == -40) {
			if (owner.mpegData == null) {
				owner.mpegData = new VideoMPEGData();
			}
			// Buffer level follows the frame width: 720 picks level 2, 640 picks level 1 and any
			// other width picks level 0. The level is only reset when the current buffer size
			// differs from that level's entry in CommonData.frameSizes; for example, a 640-wide
			// frame arriving while the size equals frameSizes[2] switches to level 1.
			if (width == 720) {
				if (VideoMPEGData.getBufferSize() != CommonData.frameSizes[2]) {
					VideoMPEGData.setBufferLevel(2);
				}
			} else if (width == 640) {
				if (VideoMPEGData.getBufferSize() != CommonData.frameSizes[1]) {
					VideoMPEGData.setBufferLevel(1);
				}
			} else if (VideoMPEGData.getBufferSize() != CommonData.frameSizes[0]) {
				VideoMPEGData.setBufferLevel(0);
			}
			synchronized (VideoMPEGData.getBuffer()) {
				VideoMPEGData.NativeDecodebyStream(frame, VideoMPEGData.getBuffer(), whOutput);
				VideoMPEGData.setSize(whOutput[0], whOutput[1]);
				owner.mpegData.decodeFrame(VideoMPEGData.getBuffer());
				// Frames from every camera are decoded, but one is shown only when its device
				// index equals the selected channel and a channel is selected, meaning not -1.
				if (CommonData.findDeviceIndex(cameraName) == CommonData.currentChannel
						&& CommonData.currentChannel != -1) {
					owner.livePage.liveImageView.setVisibility(View.VISIBLE);
					owner.livePage.liveImageView.setImageBitmap(owner.mpegData.getBitmap());
				} else {
					return;
				}
			}
		} else {
			return;
		}
		CommonData.frameDecoding = false;
	}
}
