/*
 * Drives the door camera's FTP settings page. It checks the defaults and the connection test's
 * result with an empty server. It saves typed values and reads them back from the simulated
 * camera, including characters that a query string reserves. It then turns passive mode off, which
 * changes the connection test's result. Finally it makes the camera refuse a setting, and checks
 * that a failed save shows the failure and changes neither the app's device record nor the camera.
 */
package com.android.viewer;


import com.android.viewer.layout.PageType;
import com.veltazo.android.IPCamWatcher.R;

import camerastub.Cameras;
import camerastub.SimCamera;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FtpSettingTest extends SettingsPageBase {

	@Test
	public void ftpSettingsReachTheCameraAndTheTestAnswers() throws Exception {
		startWithDoor();
		SimCamera door = Cameras.get("door");
		openSetting(R.string.setting_list_ftp, PageType.set_ftp);
		assertEquals("21", text(R.id.edit_ftp_port));
		assertEquals("", text(R.id.edit_ftp_server));
		assertTrue(on(view(R.id.settings_show_passive_button)));
		// With the default, empty server, the connection test must report str_ftp_test_rls_1.
		change(() -> view(R.id.test_ftp).performClick());
		assertEquals(app.getString(R.string.str_ftp_test_rls_1), message());

		type(R.id.edit_ftp_server, "ftp.example.com");
		type(R.id.edit_ftp_port, "2121");
		type(R.id.edit_ftp_username, "cam");
		type(R.id.edit_ftp_path, "/up");
		enterPassword(R.id.edit_ftp_passwd, "pw");
		change(() -> view(R.id.Button_next_txt).performClick());
		assertEquals("ftp.example.com", door.setting("FTP_server"));
		assertEquals("2121", door.setting("FTP_port"));
		assertEquals("cam", door.setting("FTP_username"));
		assertEquals("pw", door.setting("FTP_password"));
		assertEquals("/up", door.setting("FTP_path"));
		// The app's own device record also takes the new server once the camera has accepted it.
		assertEquals("ftp.example.com", device().ftpServer);
		// characters that a query string reserves reach the camera as typed
		type(R.id.edit_ftp_path, "/my up&load#1");
		enterPassword(R.id.edit_ftp_passwd, "p&w=1 +");
		change(() -> view(R.id.Button_next_txt).performClick());
		assertEquals("p&w=1 +", door.setting("FTP_password"));
		assertEquals("/my up&load#1", door.setting("FTP_path"));
		change(() -> view(R.id.settings_show_passive_button).performClick());
		// The toggle alone sends passive as "0" to the camera, without pressing save.
		assertEquals("0", door.setting("FTP_passive"));
		assertFalse(on(view(R.id.settings_show_passive_button)));
		change(() -> view(R.id.test_ftp).performClick());
		assertEquals(app.getString(R.string.str_ftp_test_rls_0), message());

		// From here on the camera refuses FTP_server, so the save must fail and leave both the
		// device record and the camera on the previous server.
		door.refuse("FTP_server");
		type(R.id.edit_ftp_server, "ftp2.example.com");
		change(() -> view(R.id.Button_next_txt).performClick());
		assertFailureShown();
		assertEquals("ftp.example.com", device().ftpServer);
		assertEquals("ftp.example.com", door.setting("FTP_server"));
	}

}
