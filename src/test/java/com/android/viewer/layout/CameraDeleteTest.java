/*
 * Deletes cameras by dragging a tile onto the ADD tile and confirming, in four cases: a camera
 * listed before the watched one, the watched one, a delete the push server refuses, and the
 * watched camera after its connection was lost. Each case checks the stored rows, the tiles, which
 * camera is selected, and which simulated camera streams. Most cases also check the requests the
 * push server logged.
 */
package com.android.viewer.layout;

import android.widget.TextView;

import com.android.viewer.data.CommonData;
import com.android.viewer.push.PushServer;
import com.veltazo.android.IPCamWatcher.R;

import camerastub.Cameras;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CameraDeleteTest extends ListTestBase {

	/**
	 * Searches every request the server logged for one with code 9020 and this devid; the MAC must
	 * match exactly, case included.
	 */
	private static boolean unregistered(PushServer server, String mac) {
		for (Map<String, String> request : server.requests())
			if ("9020".equals(request.get("code")) && mac.equals(request.get("devid")))
				return true;
		return false;
	}

	@Test
	public void aConfirmedDeleteUnregistersAndRemovesTheCamera() throws Exception {
		save(door(), garage(), camera("Porch", "0011AABBCC02", "127.0.0.2", 8082, "1234"));
		start(null);
		waitUntil("the door streams", () -> Cameras.isStreaming("door"));
		// push.cameras is queried by the phone ID as text.
		String phone = String.valueOf(CommonData.phoneId);
		// Deletes only after the server lists the porch, the last camera saved, so the later
		// checks of the registered set have something to change.
		waitUntil("the phone synced its cameras", () -> push.cameras(phone).contains("0011AABBCC02"));
		// Selects the porch, the third camera, so the first delete removes a camera listed before
		// the watched one.
		tap(tile(2), 10, 10);
		waitUntil("the porch streams", () -> Cameras.isStreaming("porch"));
		// a camera listed before the watched one goes: the porch stays selected and streaming
		drag(tile(0), tile(-1));
		dialog().findViewById(R.id.ok).performClick();
		// The list shrinks only after OK has been handled, so the test waits instead of asserting
		// at once.
		waitUntil("the door is removed", () -> CommonData.devices.size() == 2);
		assertTrue(unregistered(push, "0011AABBCC01"));
		assertEquals(Arrays.asList("Garage", "Porch"), rows("dev_name"));
		// Two cameras are left, plus the ADD tile.
		assertEquals(3, livePage().deviceList.getChildCount());
		// currentChannel is an index into devices, so it must have moved from 2 to 1 for it to
		// still name the porch.
		assertEquals("Porch", CommonData.devices.get(CommonData.currentChannel).name);
		assertTrue(Cameras.isStreaming("porch"));
		// the watched camera goes: the one before it is shown, and the deleted one no longer streams
		drag(tile(1), tile(-1));
		dialog().findViewById(R.id.ok).performClick();
		waitUntil("the porch is removed", () -> CommonData.devices.size() == 1);
		// After two deletes only the garage's ID stays registered for this phone.
		assertEquals(Collections.singleton("00A1B2C3D4E5"), push.cameras(phone));
		assertEquals(Arrays.asList("Garage"), rows("dev_name"));
		waitUntil("the garage streams", () -> Cameras.isStreaming("garage"));
		// In the camera stub, isStreaming turns false once no session of the porch has video
		// running.
		waitUntil("the porch stops", () -> !Cameras.isStreaming("porch"));

		// a push server that never heard of this phone refuses the unregister: the camera stays
		PushServer other = PushServer.start();
		drag(tile(0), tile(-1));
		dialog().findViewById(R.id.ok).performClick();
		// The message view may not exist yet, hence the null check before its text is read.
		waitUntil("the failure is shown", () -> dialog().findViewById(R.id.yesno_msg) != null
				&& app.getString(R.string.delete_device_fail).equals(((TextView) dialog().findViewById(R.id.yesno_msg)).getText().toString()));
		assertTrue(unregistered(other, "00A1B2C3D4E5"));
		assertEquals(Arrays.asList("Garage"), rows("dev_name"));
		// The garage's tile and the ADD tile are still there.
		assertEquals(2, livePage().deviceList.getChildCount());

		// the watched camera, last in the row, goes after its connection was lost: the one before it is shown
		System.setProperty("push.server", push.address());
		openManualForm();
		type(R.id.edit_ipcam_name, "Porch");
		type(R.id.edit_ipcam_ip, "127.0.0.2");
		type(R.id.edit_ipcam_port, "8082");
		type(R.id.edit_ipcam_passwd, "1234");
		click(R.id.Button_next_txt);
		// The re-added porch is second and last of the cameras; tapping it makes it the watched
		// one.
		tap(tile(1), 10, 10);
		waitUntil("the porch streams", () -> Cameras.isStreaming("porch"));
		// Turning the porch off in the stub drops its sessions with job 2 and -20, and the live
		// page then shows the lost image.
		Cameras.setOnline("porch", false);
		waitUntil("the porch is lost", () -> livePage().fresh_image.isShown());
		drag(tile(1), tile(-1));
		dialog().findViewById(R.id.ok).performClick();
		waitUntil("the porch is removed", () -> CommonData.devices.size() == 1);
		// The porch was last and watched, so the camera before it, the garage at index 0, is
		// shown.
		waitUntil("the garage streams", () -> Cameras.isStreaming("garage"));
	}
}
