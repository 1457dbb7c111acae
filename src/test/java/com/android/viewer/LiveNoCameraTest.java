/*
 * Starts the live activity with no saved camera, checks that the add tile is the only tile, and
 * follows the hint dialog's OK to the add-device page.
 */
package com.android.viewer;

import android.app.Dialog;
import android.widget.TextView;

import com.android.viewer.layout.PageSwitcher;
import com.android.viewer.layout.PageType;
import com.veltazo.android.IPCamWatcher.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 1 with no saved camera: only the ADD tile, and the hint dialog's OK opens the add page. */
public class LiveNoCameraTest extends LiveTestBase {

	@Test
	public void hintOpensTheAddPage() throws Exception {
		start(null);
		// With nothing saved, the add tile takes index 0 and tile(1) finds nothing, which returns
		// null.
		assertEquals("ADD", tile(0).getTag());
		assertEquals(null, tile(1));
		Dialog hint = dialog();
		assertEquals(app.getString(R.string.add_device_msg), ((TextView) hint.findViewById(R.id.yesno_msg)).getText().toString());
		hint.findViewById(R.id.ok).performClick();
		// The idle lets the page switch triggered by OK finish before both asserts.
		idle(1000);
		assertFalse(hint.isShowing());
		assertEquals(PageType.add_device, PageSwitcher.getCurrentPage());
	}
}
