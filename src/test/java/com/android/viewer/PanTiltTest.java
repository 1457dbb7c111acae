/*
 * Starts on the door and waits until the live picture shows and the device record reports pan/tilt
 * support. A tap then brings up the control bar with the pan/tilt icon. Swipes on the picture move
 * the camera only after the icon has been clicked, and each direction moves a separate axis.
 */
package com.android.viewer;

import android.view.View;
import android.widget.ImageView;

import com.android.viewer.data.CommonData;
import com.veltazo.android.IPCamWatcher.R;

import camerastub.Cameras;
import camerastub.SimCamera;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class PanTiltTest extends AppTestBase {

	@Test
	public void withPanTiltOnASwipeOnThePictureMovesTheCamera() throws Exception {
		save(door());
		start(null);
		SimCamera door = Cameras.get("door");
		View picture = live.findViewById(R.id.live);
		// Both conditions must hold: a picture to swipe on, and ptEnable set to 1 from the
		// camera's reply.
		waitUntil("the live picture and the camera's MobileInfo",
				() -> ((ImageView) picture).getDrawable() != null && CommonData.devices.get(0).ptEnable == 1);
		// A tap on the picture brings up the control bar that holds the pan/tilt icon.
		tap(picture, 10, 10);
		View panTilt = live.findViewById(R.id.control_pantile);
		assertNotNull("the pan/tilt icon is in the control bar", panTilt);

		// Off: a swipe moves nothing.
		swipe(picture, 200, 100, 200, 300);
		// The idle gives any command from the swipe time to arrive before pan/tilt is turned on.
		idle(300);
		panTilt.performClick();
		// On: dragging the picture down turns the camera up, dragging it left turns it right.
		swipe(picture, 200, 100, 200, 300);
		idle(300);
		// The downward drag should show up as tilt -1 on the door.
		waitUntil("the camera tilts up", () -> door.tilt(0) == -1);
		swipe(picture, 300, 200, 100, 200);
		idle(300);
		waitUntil("the camera pans right", () -> door.pan(0) == 1);
		// The horizontal swipe changed only pan, so the earlier tilt of -1 stays.
		assertEquals(-1, door.tilt(0));
	}
}
