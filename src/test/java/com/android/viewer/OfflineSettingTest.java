/*
 * Takes the door offline while its push page is open, then clicks a switch. The switch first tries
 * to reconnect. While the camera is offline that fails, a failure is shown and the switch keeps
 * its old value. Once the camera is back, the same click reconnects and the new value reaches the
 * camera.
 */
package com.android.viewer;

import android.view.View;
import android.widget.ListView;

import com.android.viewer.data.DeviceInfo;
import com.android.viewer.layout.PageType;
import com.veltazo.android.IPCamWatcher.R;

import camerastub.Cameras;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A switch used while the camera has dropped the connection connects again first. */
public class OfflineSettingTest extends SettingsPageBase {

	@Test
	public void aSwitchReconnectsOrFailsWithTheOldValue() throws Exception {
		startWithDoor();
		openSetting(R.string.setting_list_push, PageType.set_push);
		View motion = row((ListView) view(R.id.push_list), app.getString(R.string.setting_push_motion)).findViewById(R.id.button_motion);
		Cameras.setOnline("door", false);
		// The test waits until the app itself has marked the device disconnected before clicking.
		waitUntil("the dropped connection", () -> device().connectStatus == DeviceInfo.connect_status.disconnect);
		change(() -> motion.performClick());
		assertFailureShown();
		// Push for motion was on and the failed reconnect changed nothing, so the switch still
		// reads on.
		assertTrue(on(motion));

		// The app still sends the failed connect's login; a user taps again once it has been answered.
		waitUntil("the failed connect's login sent", () -> Activity_Viewer_live.jobManager.queue.queue.isEmpty());
		// The extra half second lets the camera answer the queued login before it comes back
		// online.
		Thread.sleep(500);
		Cameras.setOnline("door", true);
		change(() -> motion.performClick());
		assertEquals("0", Cameras.get("door").setting("PushNotifi_MD"));
		assertFalse(on(motion));
		// The value has reached both the camera and the device record.
		assertFalse(device().pushMotion);
	}
}
