package com.android.viewer;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class WelcomeTest extends AppTestBase {

	@Test
	public void savedCamerasLoadWithTheirFields() throws Exception {
		DeviceInfo saved = garage();
		saved.rtspPath = "/stream1";
		saved.pushSound = 3;
		save(door(), saved);
		start(null);
		assertEquals(2, CommonData.devices.size());
		DeviceInfo loaded = CommonData.devices.get(1);
		assertEquals("Garage", loaded.name);
		assertEquals("00A1B2C3D4E5", loaded.mac);
		assertEquals(1, loaded.connectType);
		assertEquals("abcd", loaded.password);
		assertEquals("/stream1", loaded.rtspPath);
		assertEquals(3, loaded.pushSound);
		assertEquals(5432, loaded.twoWayPort);
	}
}
