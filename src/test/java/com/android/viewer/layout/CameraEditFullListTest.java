/*
 * Fills the list to twelve cameras, renames the first through the editor, and checks that the live
 * page comes back with the new name stored.
 */
package com.android.viewer.layout;

import com.android.viewer.data.DeviceInfo;
import com.veltazo.android.IPCamWatcher.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** With a full list (12 cameras) a camera can still be edited: the add page's limit is not the editor's. */
public class CameraEditFullListTest extends ListTestBase {

	@Test
	public void aFullListCanStillBeEdited() throws Exception {
		DeviceInfo door = door();
		door.rtspPath = "/stream1";
		save(door);
		// Eleven more cameras, numbered 2 to 12, with IDs from 0011AABBCC12 to 0011AABBCC22, so
		// none repeats the door's.
		for (int i = 2; i <= 12; i++)
			save(camera("Camera " + i, "0011AABBCC" + (10 + i), "192.0.2." + i, 80, "1234"));
		start(null);
		assertEquals(12, livePage().deviceList.getChildCount());
		openEditor();
		type(R.id.edit_ipcam_name, "Hall");
		click(R.id.Button_next_txt);
		assertEquals(PageType.live, PageSwitcher.getCurrentPage());
		assertEquals("Hall", rows("dev_name").get(0));
	}
}
