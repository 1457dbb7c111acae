/*
 * Adds two cameras through the manual form, one by address and one by cloud ID. It checks the
 * stored rows and the live page's tiles, then that the door streams again afterwards.
 */
package com.android.viewer.layout;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DataBaseMgr;
import com.veltazo.android.IPCamWatcher.R;

import camerastub.Cameras;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class CameraAddTest extends ListTestBase {

	@Test
	public void doneStoresTheCameraAndAddsItsTile() throws Exception {
		save(door());
		DataBaseMgr saved = CommonData.dataBaseMgr;
		start(null);
		saved.close(); // the manager that the start's own replaced
		waitUntil("the door streams", () -> Cameras.isStreaming("door"));
		openManualForm();
		assertEquals(PageType.add_device, PageSwitcher.getCurrentPage());
		type(R.id.edit_ipcam_name, "Hub");
		type(R.id.edit_ipcam_ip, "localhost");
		type(R.id.edit_ipcam_port, "8083");
		type(R.id.edit_ipcam_passwd, "1234");
		click(R.id.Button_next_txt);

		openManualForm();
		click(R.id.switch_ip_cloud);
		type(R.id.edit_ipcam_name, "Garage");
		// Typed in lower case; the stored mac checked below is upper case.
		type(R.id.edit_ipcam_id, "00a1b2c3d4e5");
		type(R.id.edit_ipcam_passwd, "abcd");
		click(R.id.Button_next_txt);

		assertEquals(PageType.live, PageSwitcher.getCurrentPage());
		assertEquals(Arrays.asList("Front door", "Hub", "Garage"), rows("dev_name"));
		// The cloud camera stores an empty address, and its connect type is 1, against 0 for the
		// cameras reached by address.
		assertEquals(Arrays.asList("127.0.0.1", "localhost", ""), rows("dev_ip"));
		assertEquals(Arrays.asList("0", "0", "1"), rows("dev_connect_type"));
		assertEquals("00A1B2C3D4E5", rows("dev_mac").get(2));
		// Three camera tiles plus the ADD tile that tile(-1) reaches.
		assertEquals(4, livePage().deviceList.getChildCount());
		// The new tile carries its device's devId as its tag.
		assertEquals(CommonData.devices.get(2).devId, tile(2).getTag());
		waitUntil("the door streams again", () -> Cameras.isStreaming("door"));
	}
}
