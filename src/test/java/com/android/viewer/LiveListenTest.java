/*
 * Counts the bytes written to the shadow AudioTrack while the door camera keeps sending audio, so
 * the sound icon is judged by what is played. Nothing plays before the first click. After it, at
 * least 4800 bytes play at 8000 Hz. Once the second click releases the track, nothing more plays
 * while the video stream keeps running.
 */
package com.android.viewer;

import android.view.View;

import com.android.ConnectJNI.JNI;
import com.veltazo.android.IPCamWatcher.R;

import camerastub.Cameras;
import camerastub.SimCamera;

import org.junit.Test;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 7: the sound icon plays the camera's audio through the AudioTrack only while it is on. */
public class LiveListenTest extends LiveTestBase {

	@Test
	public void soundIconTurnsAudioOnAndOff() throws Exception {
		AtomicInteger played = new AtomicInteger();
		AtomicInteger rate = new AtomicInteger();
		// The listener runs on every write to any AudioTrack, keeping a running byte total and the
		// last sample rate.
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
			played.addAndGet(data.length);
			rate.set(format.getSampleRate());
		});
		save(door());
		start(null);
		waitUntil("the door's picture", () -> showsBlue(true));
		SimCamera door = Cameras.get("door");
		int packets = door.audioPackets();
		// Waiting for more than two new packets shows audio reached the app before checking that
		// none was played.
		waitUntil("audio from the camera", () -> door.audioPackets() > packets + 2);
		assertEquals(0, played.get());

		tap(picture(), 100, 100); // shows the control bar
		View sound = live.findViewById(R.id.control_sound);
		sound.performClick();
		// 3 * 1600 = 4800 bytes must have been played.
		waitUntil("audio played", () -> played.get() >= 3 * 1600);
		assertEquals(8000, rate.get());

		sound.performClick();
		waitUntil("the audio track released", () -> JNI.audioTrack == null);
		int heard = played.get();
		int now = door.audioPackets();
		waitUntil("more audio from the camera", () -> door.audioPackets() > now + 2);
		// The total is unchanged after more packets arrived, so nothing is written once the icon
		// is off.
		assertEquals(heard, played.get());
		assertTrue(Cameras.isStreaming("door"));
	}
}
