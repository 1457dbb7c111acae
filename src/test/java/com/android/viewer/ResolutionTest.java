/*
 * Checks that picking the 720p preset from the live view's bar sends 1280x720 at 15 fps to the
 * camera, and that the stream comes back in that size. It starts from the 640-wide picture and
 * opens the presets through the bar's two rows. After confirming, it waits in order for the
 * camera's new settings, the end of the progress dialog and a 1280-wide frame.
 */
package com.android.viewer;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.veltazo.android.IPCamWatcher.R;

import camerastub.Cameras;
import camerastub.SimCamera;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ResolutionTest extends AppTestBase {

	@Test
	public void pickedResolutionIsSentAndTheStreamComesBackInIt() throws Exception {
		ShadowView.setUseRealViewAnimations(true); // the bar takes taps while it fades, as on a phone
		save(door());
		start(null);
		SimCamera door = Cameras.get("door");
		ImageView picture = live.findViewById(R.id.live);
		waitUntil("the live picture", () -> picture.getDrawable() != null);
		assertEquals(640, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

		// the bar's arrow opens its second row, whose resolution icon opens the presets: 720p is picked
		tap(picture, 100, 100);
		tapShown(live.findViewById(R.id.ID_arraw));
		tapShown(live.findViewById(R.id.control_mode));
		tapShown(live.findViewById(R.id.video_imgbtn1));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		idle(100);
		// Confirming the preset hides the resolution panel.
		assertFalse(live.findViewById(R.id.video_layout).isShown());
		// Taken right after OK, so this is the progress dialog the change shows; its closing marks
		// the reconnect.
		Dialog progress = ShadowDialog.getLatestDialog();
		waitUntil("the camera takes 1280x720", () -> "1280".equals(door.setting("Video_H264_width"))
				&& "720".equals(door.setting("Video_H264_height")) && "15".equals(door.setting("Video_H264_FPS")));

		// The app reconnects 15 s later, and closes the progress dialog a second after that.
		Thread.sleep(12000);
		// The sleep covers most of the reconnect delay, so this poll only has to cover the
		// remaining seconds.
		waitUntil("the reconnect", () -> !progress.isShowing());
		waitUntil("the stream back at 1280x720", () -> Cameras.isStreaming("door") && picture.isShown()
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 1280);
	}
}
