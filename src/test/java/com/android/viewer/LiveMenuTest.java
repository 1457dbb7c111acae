/*
 * Checks the live page's function menu against a saved door camera. Opening the settings list or
 * the info page takes the page switcher off the live page, and the settings list also ends the
 * door's stream. A back press returns to the live page, where the picture comes back. A back press
 * on the live page itself raises a yes/no dialog: Cancel keeps the activity and OK finishes it.
 */
package com.android.viewer;

import android.app.Dialog;
import android.widget.TextView;

import com.android.viewer.layout.PageSwitcher;
import com.android.viewer.layout.PageType;
import com.veltazo.android.IPCamWatcher.R;

import camerastub.Cameras;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 8: the function menu opens the settings list and the info page, which stop the stream; back returns to
 * the live stream; back on the live page asks to exit: Cancel stays, OK exits.
 */
public class LiveMenuTest extends LiveTestBase {

	/**
	 * Taps the picture first so the control bar with the function button appears, then clicks the
	 * entry in the menu dialog. It idles so the page switch has finished before the caller asserts
	 * on the current page.
	 */
	private void openMenuEntry(int entry) {
		tap(picture(), 100, 100);
		live.findViewById(R.id.live_self_function).performClick();
		dialog().findViewById(entry).performClick();
		idle(1000);
	}

	@Test
	public void menuPagesBackAndExit() throws Exception {
		save(door());
		start(null);
		waitUntil("the door's picture", () -> showsBlue(true));

		openMenuEntry(R.id.live_self_setting);
		assertEquals(PageType.setting_list, PageSwitcher.getCurrentPage());
		// Stopping the stream happens after the page switch, so the test polls for it rather than
		// asserting at once.
		waitUntil("the stream to stop", () -> !Cameras.isStreaming("door"));
		live.onBackPressed();
		idle(1000);
		assertEquals(PageType.live, PageSwitcher.getCurrentPage());
		waitUntil("the door's picture again", () -> showsBlue(true));

		openMenuEntry(R.id.live_self_more);
		assertEquals(PageType.info, PageSwitcher.getCurrentPage());
		live.onBackPressed();
		idle(1000);
		assertEquals(PageType.live, PageSwitcher.getCurrentPage());

		live.onBackPressed();
		Dialog exit = dialog();
		assertEquals(app.getString(R.string.app_exit), ((TextView) exit.findViewById(R.id.yesno_msg)).getText().toString());
		exit.findViewById(R.id.cancel).performClick();
		// Cancel has to do two things: close the dialog and leave the activity running.
		assertFalse(exit.isShowing() || live.isFinishing());
		// This back press raises a new dialog, so dialog() is fetched again instead of reusing
		// exit.
		live.onBackPressed();
		dialog().findViewById(R.id.ok).performClick();
		assertTrue(live.isFinishing());
	}
}
