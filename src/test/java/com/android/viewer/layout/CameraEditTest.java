/*
 * Opens the connection editor on the saved door and checks that it shows the stored values. It
 * then changes the address so the app reconnects to a different simulated camera. Finally it
 * switches the camera to cloud mode so the app reconnects by ID.
 */
package com.android.viewer.layout;

import android.widget.TextView;

import com.android.viewer.data.DeviceInfo;
import com.veltazo.android.IPCamWatcher.R;

import camerastub.Cameras;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CameraEditTest extends ListTestBase {

	/**
	 * Reads a field's text from the live activity's view tree.
	 */
	private String text(int id) {
		return ((TextView) live.findViewById(id)).getText().toString();
	}

	@Test
	public void theEditorShowsStoresAndReconnectsWithTheNewAddress() throws Exception {
		DeviceInfo door = door();
		door.rtspPath = "/stream1";
		save(door);
		start(null);
		waitUntil("the door streams", () -> Cameras.isStreaming("door"));
		openEditor();
		assertEquals(PageType.setting, PageSwitcher.getCurrentPage());
		assertEquals("Front door", text(R.id.edit_ipcam_name));
		assertEquals("127.0.0.1", text(R.id.edit_ipcam_ip));
		assertEquals("8081", text(R.id.edit_ipcam_port));
		assertEquals("1234", text(R.id.edit_ipcam_passwd));
		type(R.id.edit_ipcam_name, "Hall");
		type(R.id.edit_ipcam_ip, "localhost");
		// localhost:8083 is the simulated hub, so after saving, the hub must stream and the door
		// must not.
		type(R.id.edit_ipcam_port, "8083");
		click(R.id.Button_next_txt);
		assertEquals(PageType.live, PageSwitcher.getCurrentPage());
		assertEquals("Hall", rows("dev_name").get(0));
		assertEquals("localhost", rows("dev_ip").get(0));
		assertEquals("8083", rows("dev_port").get(0));
		waitUntil("the hub streams", () -> Cameras.isStreaming("hub"));
		assertEquals(false, Cameras.isStreaming("door"));

		// switched to cloud with its id (the door's), ports and password kept: it reconnects by the id
		openEditor();
		click(R.id.switch_ip_cloud);
		click(R.id.Button_next_txt);
		// 1 is the connect type stored for cloud cameras, as CameraAddTest also checks.
		assertEquals("1", rows("dev_connect_type").get(0));
		waitUntil("the door streams by its id", () -> Cameras.isStreaming("door"));
		waitUntil("the hub stops", () -> !Cameras.isStreaming("hub"));
	}
}
