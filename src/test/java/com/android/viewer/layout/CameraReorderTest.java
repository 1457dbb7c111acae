/*
 * Drags tiles onto each other on the live page. It checks that the device list, the tile views and
 * the stored rows all swap, and that the selection follows the watched camera to its new place.
 */
package com.android.viewer.layout;

import android.view.View;

import com.android.viewer.data.CommonData;

import camerastub.Cameras;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class CameraReorderTest extends ListTestBase {

	/**
	 * Names in the order of the in-memory device list.
	 */
	private static List<String> names() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < CommonData.devices.size(); i++)
			names.add(CommonData.devices.get(i).name);
		return names;
	}

	@Test
	public void draggingATileOntoAnotherSwapsThemForGood() throws Exception {
		save(door(), garage(), hub());
		start(null);
		waitUntil("the door streams", () -> Cameras.isStreaming("door"));
		View door = tile(0);
		View garage = tile(1);
		View hub = tile(2);
		// The door and the hub swap, and the garage between them stays.
		drag(door, hub);
		assertEquals(Arrays.asList("Hub", "Garage", "Front door"), names());
		// The same tile views move instead of being rebuilt.
		assertEquals(Arrays.asList(hub, garage, door), Arrays.asList(tile(0), tile(1), tile(2)));
		// currentChannel moves from 0 to 2 with the door, so it still names the watched camera.
		assertEquals("Front door", CommonData.devices.get(CommonData.currentChannel).name);
		// The rows are stored after the swap is handled, so the test waits until they match the
		// memory order.
		waitUntil("the rows are stored in the new order", () -> rows("dev_name").equals(names()));

		// The variables hold views, not positions: the garage at 1 dropped onto the hub at 0 gives
		// Garage, Hub.
		drag(garage, hub);
		assertEquals(Arrays.asList("Garage", "Hub", "Front door"), names());
		assertSame(garage, tile(0));
		waitUntil("the rows are stored in the new order", () -> rows("dev_name").equals(names()));
	}
}
