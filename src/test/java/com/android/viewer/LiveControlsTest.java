/*
 * Checks the live page's overlays and its orientation handling, using real view animations. It
 * reads the picture and showsBlue helpers from LiveTestBase and uses the kept controller for
 * rotations.
 */
package com.android.viewer;

import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.veltazo.android.IPCamWatcher.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Job 5: a tap on the picture shows the title (with the menu button) and the control bar fading out over 5 s;
 * landscape goes fullscreen without the tile row, portrait
 * brings both back. Real view animations: Robolectric's simulated ones end an
 * animation that several views share at its first frame.
 */
public class LiveControlsTest extends LiveTestBase {

	@Test
	public void overlaysFadeAndLandscapeIsFullscreen() throws Exception {
		ShadowView.setUseRealViewAnimations(true);
		save(door());
		start(null);
		waitUntil("the door's picture", () -> showsBlue(true));
		View title = live.findViewById(R.id.live_title);
		View bar = live.findViewById(R.id.control_button);
		// No animation is set before the tap, so the one read afterwards is the tap's own.
		assertEquals(null, title.getAnimation());
		tap(picture(), 100, 100);
		Animation fade = title.getAnimation();
		assertEquals(5000, fade.getDuration());
		// assertSame requires one shared Animation object for the title and the bar, not two with
		// equal durations.
		assertSame(fade, bar.getAnimation());
		assertNotNull(title.findViewById(R.id.live_self_function));
		assertNotNull(bar.findViewById(R.id.control_sound));
		assertEquals(View.INVISIBLE, title.getVisibility()); // hidden once the fade is over
		assertEquals(View.INVISIBLE, bar.getVisibility());

		RuntimeEnvironment.setQualifiers("+land");
		// Rotations go through the controller so the activity receives the change; FLAG_FULLSCREEN
		// is then read from the window's attributes.
		liveController.configurationChange(new Configuration(app.getResources().getConfiguration()));
		assertTrue((live.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(View.GONE, live.findViewById(R.id.display_ScrollView).getVisibility());
		RuntimeEnvironment.setQualifiers("+port");
		liveController.configurationChange(new Configuration(app.getResources().getConfiguration()));
		// The masked value must be zero, so the flag is fully cleared in portrait.
		assertEquals(0, live.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertEquals(View.VISIBLE, live.findViewById(R.id.display_ScrollView).getVisibility());
	}
}
