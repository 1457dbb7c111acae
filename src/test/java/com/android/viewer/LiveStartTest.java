/*
 * First builds the splash activity and checks that its image came from the welcome drawable. It
 * then starts the live page with an intent carrying a camera's mac and index extras, as a
 * notification tap would. The tiles follow save order with the add tile last. The notified camera,
 * not the first saved one, becomes current and streams.
 */
package com.android.viewer;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.android.viewer.data.CommonData;
import com.android.viewer.layout.PageSwitcher;
import com.android.viewer.layout.PageType;
import com.veltazo.android.IPCamWatcher.R;

import camerastub.Cameras;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 1, started from a notification: the splash, the saved cameras' tiles, and the notified camera selected. */
public class LiveStartTest extends LiveTestBase {

	@Test
	public void notificationStartSelectsItsCamera() throws Exception {
		save(door(), garage());
		Activity splash = Robolectric.buildActivity(Activity_Welcome.class).setup().get();
		ImageView image = (ImageView) splash.findViewById(R.id.welcome_view);
		assertEquals(R.drawable.welcome, shadowOf(image.getDrawable()).getCreatedFromResId());

		Intent notification = new Intent();
		notification.putExtra("show_mac", "00A1B2C3D4E5");
		// The index is passed as a string, and the mac names the garage, which is saved second.
		notification.putExtra("index", "1");
		start(notification);
		assertEquals(PageType.live, PageSwitcher.getCurrentPage());
		assertEquals(door().devId, tile(0).getTag());
		assertEquals(garage().devId, tile(1).getTag());
		assertEquals("ADD", tile(2).getTag());
		// The current channel points at the garage even though the door comes first in the device
		// list.
		assertEquals("Garage", CommonData.devices.get(CommonData.currentChannel).name);
		waitUntil("the garage's picture", () -> showsBlue(false));
		// At this point the door, first in the list, is not streaming, so selection went to the
		// garage alone.
		assertFalse(Cameras.isStreaming("door"));
	}
}
