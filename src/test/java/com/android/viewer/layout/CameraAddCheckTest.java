/*
 * Fills the fields one at a time so that each submit fails exactly one check, first in address
 * mode and then in cloud mode.
 */
package com.android.viewer.layout;

import com.veltazo.android.IPCamWatcher.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** Each check of the add page shows its message, and the page stays open with nothing stored. */
public class CameraAddCheckTest extends ListTestBase {

	/**
	 * Submits the form and checks the failure. Only the latest toast is read, so each call must
	 * follow a change that makes a new check fail.
	 */
	private void done(int message) {
		click(R.id.Button_next_txt);
		assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast());
		assertEquals(PageType.add_device, PageSwitcher.getCurrentPage());
		assertEquals(Arrays.asList("Front door"), rows("dev_name"));
	}

	@Test
	public void eachCheckShowsItsMessage() throws Exception {
		save(door());
		start(null);
		openManualForm();
		type(R.id.edit_ipcam_ip, "localhost");
		type(R.id.edit_ipcam_passwd, "1234");
		// The name is still empty while the address and password are filled.
		done(R.string.add_devicie_manually_fill_fields);
		type(R.id.edit_ipcam_name, "Hub");
		type(R.id.edit_ipcam_passwd, "");
		done(R.string.add_devicie_manually_fill_fields);
		type(R.id.edit_ipcam_passwd, "1234");
		// An emptied RTSP port also counts as an unfilled field.
		type(R.id.edit_ipcam_rtsp_port, "");
		done(R.string.add_devicie_manually_fill_fields);

		click(R.id.switch_ip_cloud);
		done(R.string.add_devicie_manually_fill_fields);
		// A ten-character ID, and next a twelve-character one with a non-hex G, both give the
		// check message.
		type(R.id.edit_ipcam_id, "00A1B2C3D4");
		done(R.string.add_devicie_manually_check);
		type(R.id.edit_ipcam_id, "00A1B2C3D4EG");
		done(R.string.add_devicie_manually_check);
		// The door's ID in lower case is refused as already added, so the duplicate check ignores
		// case.
		type(R.id.edit_ipcam_id, "0011aabbcc01");
		done(R.string.add_devicie_already_add);
	}
}
