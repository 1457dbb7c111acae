/*
 * Checks the live view's snapshot button in three storage states. When storage is mounted, one
 * JPEG named after the camera is saved in DCIM under the app's name. When it is removed or
 * unmounted, the button toasts the no-SD-card text instead. pressSnapshot ties each press to its
 * toast by waiting for the toast count to grow.
 */
package com.android.viewer;

import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.veltazo.android.IPCamWatcher.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SnapshotTest extends AppTestBase {

	private String pressSnapshot() throws InterruptedException {
		// Counting first keeps a toast from an earlier press from being read as this one's.
		int shown = ShadowToast.shownToastCount();
		live.findViewById(R.id.control_snapshot).performClick();
		waitUntil("the snapshot toast", () -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void snapshotIsSavedToTheGalleryOrTheToastSaysItWasNot() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		save(door());
		start(null);
		View picture = live.findViewById(R.id.live);
		waitUntil("the live picture", () -> ((ImageView) picture).getDrawable() != null);
		tap(picture, 10, 10);

		assertEquals(app.getString(R.string.btn_snapshot_save), pressSnapshot());
		File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/" + app.getString(R.string.app_name));
		String[] saved = folder.list();
		assertEquals(1, saved.length);
		// The camera name, an underscore, 14 digits and .jpg; the next line also requires the file
		// to be non-empty.
		assertTrue(saved[0], saved[0].matches("Front door_\\d{14}\\.jpg"));
		assertTrue(new File(folder, saved[0]).length() > 0);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals(app.getString(R.string.btn_snapshot_no_sdcard), pressSnapshot());
		// Still the single file from the first press.
		assertEquals(1, folder.list().length);

		// Storage that is not mounted is not there to write to: the app must not say it saved.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// Storage now points at a folder that was never written to, so the earlier file cannot
		// make this press look saved.
		ShadowEnvironment.setExternalStorageDirectory(Paths.get(folder.getPath(), "unmounted"));
		assertEquals(app.getString(R.string.btn_snapshot_no_sdcard), pressSnapshot());
	}
}
