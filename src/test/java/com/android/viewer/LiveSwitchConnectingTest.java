package com.android.viewer;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;
import com.veltazo.android.IPCamWatcher.R;

import camerastub.Cameras;

import org.junit.Test;

import static org.junit.Assert.assertFalse;

/**
 * Job 3 while the old camera is still connecting (no picture yet): the switch closes that connection too, so
 * the old camera does not go on to stream unseen. A model 61 hub stays connecting for about 3 s after its login.
 */
public class LiveSwitchConnectingTest extends LiveTestBase {

	@Test
	public void switchingAwayStopsAConnectingCamera() throws Exception {
		DeviceInfo hub = hub();
		hub.model = "61";
		save(hub, door());
		start(null);
		DeviceInfo connecting = CommonData.devices.get(0);
		tap(live.findViewById(R.id.dev_list).findViewWithTag(door().devId), 10, 10);
		waitUntil("the door's picture", () -> showsBlue(true));
		waitUntil("the hub's connection closed", () -> connecting.connectStatus == DeviceInfo.connect_status.disconnect);
		assertFalse(Cameras.isStreaming("hub"));
	}
}
