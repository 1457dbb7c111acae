/*
 * Taps through the live page to the IR remote panel. It checks that the third row sends
 * SendIRRemote=3 to the door camera, and that a second tap on the remote icon hides the panel.
 */
package com.android.viewer;

import com.veltazo.android.IPCamWatcher.R;

import camerastub.Cameras;

import org.junit.Test;
import org.robolectric.shadows.ShadowView;

import static org.junit.Assert.assertFalse;

/** Job: the control bar's IR-remote icon opens the remote's panel; a tapped row sends its code to the camera. */
public class IrRemoteTest extends AppTestBase {

	@Test
	public void aRowOfTheRemoteSendsItsCode() throws Exception {
		ShadowView.setUseRealViewAnimations(true); // the bar takes taps while it fades, as on a phone
		save(door());
		start(null);
		waitUntil("the door streams", () -> Cameras.isStreaming("door"));
		// The picture tap brings up the control bar; the following taps go through window
		// positions, so they reach the bar as a finger would.
		tap(live.findViewById(R.id.live), 100, 100);
		tapShown(live.findViewById(R.id.ID_arraw));
		tapShown(live.findViewById(R.id.control_remote));
		tapShown(live.findViewById(R.id.ir3_layout));
		// The request must appear in the camera's log as this exact path and query.
		waitUntil("the camera receives the third row's code", () -> Cameras.get("door").requests()
				.contains("/camera-cgi/admin/irRemoteConfig.cgi?SendIRRemote=3"));
		tapShown(live.findViewById(R.id.control_remote));
		assertFalse(live.findViewById(R.id.control_ir_layout).isShown());
	}
}
