/*
 * Fills in the mail settings page for the door and checks that each field reaches the camera under
 * its own parameter name. It also checks that the SMTP password is kept on the device record apart
 * from the login password, and that the password never appears in the log when settings are read
 * back. The test mail's answer changes once mail is enabled. Each provider preset fills in server,
 * port and SSL. A refused save shows a failure and keeps the previous server.
 */
package com.android.viewer;

import com.android.viewer.control.DeviceController;
import com.android.viewer.layout.PageType;
import com.veltazo.android.IPCamWatcher.R;

import camerastub.Cameras;
import camerastub.SimCamera;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MailSettingTest extends SettingsPageBase {

	@Test
	public void mailSettingsReachTheCameraAndTheTestMailAnswers() throws Exception {
		startWithDoor();
		SimCamera door = Cameras.get("door");
		openSetting(R.string.setting_list_mail, PageType.set_mail);
		assertFalse(on(view(R.id.md_email_switch)));
		assertEquals("", text(R.id.edit_email_passwd));
		change(() -> view(R.id.test_mail).performClick());
		// With mail still off, the test mail answers with the rls_1 message.
		assertEquals(app.getString(R.string.str_email_test_rls_1), message());

		choose(R.id.email_service_provider_data, R.string.setting_camera_email_service_provider_manual);
		// The manual provider starts at port 25, with no SSL and with authentication off.
		assertEquals("25", text(R.id.edit_smtp_port));
		assertEquals(app.getString(R.string.setting_camera_ssl_none), text(R.id.email_service_ssl_data));
		assertFalse(on(view(R.id.settings_show_authentication_button)));
		type(R.id.edit_smtp_server, "smtp.example.com");
		type(R.id.edit_smtp_port, "587");
		type(R.id.edit_recipient_email_address, "me@example.com");
		type(R.id.edit_sender_email_address, "cam@example.com");
		choose(R.id.email_service_ssl_data, R.string.setting_camera_ssl_tls);
		// Authentication is off here, so one click turns it on and the account and password fields
		// become usable.
		view(R.id.settings_show_authentication_button).performClick();
		type(R.id.edit_email_account, "cam@example.com");
		enterPassword(R.id.edit_email_passwd, "secret");
		change(() -> view(R.id.Button_next_txt).performClick());
		assertEquals("smtp.example.com", door.setting("SMTP_server"));
		assertEquals("587", door.setting("SMTP_port"));
		assertEquals("me@example.com", door.setting("SMTP_rcpt"));
		assertEquals("cam@example.com", door.setting("SMTP_retn"));
		// The TLS choice is sent as "2". The presets below expect "1" for their port 465 servers.
		assertEquals("2", door.setting("SMTP_useSSL"));
		assertEquals("1", door.setting("SMTP_emailAuth"));
		assertEquals("cam@example.com", door.setting("SMTP_username"));
		assertEquals("secret", door.setting("SMTP_password"));
		assertEquals("secret", device().smtpPassword);
		// The login password set at setup stays as it was, even though the camera now holds a
		// separate SMTP password.
		assertEquals("1234", device().password);
		// The camera's settings, read again, keep its passwords out of the log.
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(log, true));
		// Clearing the field first means the wait can succeed only once the camera's reply has
		// been read into the record.
		device().smtpPassword = "";
		DeviceController.getInstance().requestCustom(device(), "/cgi/admin/param.cgi?action=list", 20);
		waitUntil("the settings read again", () -> device().smtpPassword.equals("secret"));
		// System.out is restored before the log is inspected, so the assertion's own output goes
		// to the real stream.
		System.setOut(out);
		assertFalse(log.toString().contains("secret"));

		change(() -> view(R.id.md_email_switch).performClick());
		// One switch enables mail for both motion and sound detection on the camera.
		assertEquals("1", door.setting("MD_SMTPenable"));
		assertEquals("1", door.setting("SoundDetection_SMTPenable"));
		assertTrue(on(view(R.id.md_email_switch)));
		change(() -> view(R.id.test_mail).performClick());
		assertEquals(app.getString(R.string.str_email_test_rls_0), message());

		// Each row gives the server, port and SSL value the camera should get after choosing the
		// provider named at the same index.
		String[][] presets = {{"smtp.mail.yahoo.com", "465", "1"}, {"smtp.live.com", "25", "2"}, {"smtp.gmail.com", "465", "1"}};
		int[] names = {R.string.setting_camera_email_service_provider_yahoo,
				R.string.setting_camera_email_service_provider_hotmail, R.string.setting_camera_email_service_provider_gmail};
		for (int i = 0; i < 3; i++) {
			choose(R.id.email_service_provider_data, names[i]);
			// With a preset provider, the account is sent both as the recipient and as the
			// username.
			type(R.id.edit_email_account, "me" + i + "@example.com");
			change(() -> view(R.id.Button_next_txt).performClick());
			assertEquals(presets[i][0], door.setting("SMTP_server"));
			assertEquals(presets[i][1], door.setting("SMTP_port"));
			assertEquals(presets[i][2], door.setting("SMTP_useSSL"));
			assertEquals("me" + i + "@example.com", door.setting("SMTP_rcpt"));
			assertEquals("me" + i + "@example.com", door.setting("SMTP_username"));
		}

		door.refuse("SMTP_server");
		choose(R.id.email_service_provider_data, R.string.setting_camera_email_service_provider_yahoo);
		change(() -> view(R.id.Button_next_txt).performClick());
		assertFailureShown();
		// The last loop pass saved Gmail, so the refused Yahoo save leaves the device record on
		// Gmail's server.
		assertEquals("smtp.gmail.com", device().smtpServer);
	}

}
