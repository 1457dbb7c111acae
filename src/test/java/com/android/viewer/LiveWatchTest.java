/*
 * Starts on the saved door camera and checks that its frames arrive, that the loading spinner sits
 * beneath the picture, and that a tap shows the camera's name. It then taps the second tile and
 * checks that the stream moves from the door to the garage.
 */
package com.android.viewer;

import android.view.ViewGroup;
import android.widget.TextView;

import com.veltazo.android.IPCamWatcher.R;

import camerastub.Cameras;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 2 and 3: the selected camera's stream shows with its name; tapping another tile switches the stream. */
public class LiveWatchTest extends LiveTestBase {

	@Test
	public void watchThenSwitch() throws Exception {
		save(door(), garage());
		start(null);
		waitUntil("the door's picture", () -> showsBlue(true));
		assertTrue(Cameras.isStreaming("door"));
		// the spinner, which nothing hides once frames come, lies under the picture
		ViewGroup area = (ViewGroup) picture().getParent();
		// In a ViewGroup a lower child index is drawn first, so the spinner is painted behind the
		// picture.
		assertTrue(area.indexOfChild(live.findViewById(R.id.ProgressBar_img)) < area.indexOfChild(picture()));
		// A tap on the picture brings up the title bar, which shows the current camera's name.
		tap(picture(), 100, 100);
		assertEquals("Front door", ((TextView) live.findViewById(R.id.title_ipcame_name)).getText().toString());

		tap(tile(1), 10, 10);
		waitUntil("the garage's picture", () -> showsBlue(false));
		assertTrue(Cameras.isStreaming("garage"));
		// The door's stream stops some time after the switch, so the test polls for it after the
		// garage's picture appears.
		waitUntil("the door's stream to stop", () -> !Cameras.isStreaming("door"));
	}
}
