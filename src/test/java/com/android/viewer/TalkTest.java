/*
 * Checks two-way talk while the phone's microphone feeds a constant byte pattern. The mic button
 * streams that sound to the door camera until it is pressed again. The test then starts talking
 * again and switches to the garage tile. The garage must get no talk audio, while the door still
 * holds what it heard.
 */
package com.android.viewer;

import android.widget.ImageView;

import com.veltazo.android.IPCamWatcher.R;

import camerastub.Cameras;
import camerastub.SimCamera;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TalkTest extends AppTestBase {

	@After
	public void quiet() {
		ShadowAudioRecord.clearSource();
	}

	@Test
	public void micSendsThePhonesSoundToTheCameraUntilTurnedOff() throws Exception {
		// The phone's microphone hears a steady 0x15 pattern.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				// Fills exactly the requested span and reports all of it as read, so every read is
				// full.
				Arrays.fill(data, offset, offset + size, (byte) 0x15);
				return size;
			}
		});
		save(door(), garage());
		start(null);
		SimCamera door = Cameras.get("door");
		waitUntil("the live picture", () -> ((ImageView) live.findViewById(R.id.live)).getDrawable() != null);
		tap(live.findViewById(R.id.live), 10, 10);

		live.findViewById(R.id.control_mic).performClick();
		waitUntil("the door camera hears the phone", () -> door.isTalking() && door.talkAudio().length >= 6400);
		byte[] heard = door.talkAudio();
		// The first and last bytes heard both match what the source wrote.
		assertEquals(0x15, heard[0]);
		assertEquals(0x15, heard[heard.length - 1]);

		live.findViewById(R.id.control_mic).performClick();
		waitUntil("the talk ends", () -> !door.isTalking());

		// Talking, then switching to the garage: the mic shows off, so the garage must hear nothing.
		live.findViewById(R.id.control_mic).performClick();
		waitUntil("talking again", door::isTalking);
		tap(tile(1), 10, 10);
		SimCamera garage = Cameras.get("garage");
		// Waiting for the garage's audio packets makes sure the switch has taken effect before
		// checking that the garage heard nothing.
		waitUntil("the garage streams", () -> Cameras.isStreaming("garage") && garage.audioPackets() > 5);
		assertFalse(garage.isTalking());
		assertEquals(0, garage.talkAudio().length);
		assertTrue(door.talkAudio().length > 0);
	}
}
