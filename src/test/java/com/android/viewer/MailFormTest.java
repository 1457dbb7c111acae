/*
 * Checks how the mail form behaves. For a camera with no mail server, the form opens on Gmail, and
 * saving it empty shows a fill-the-fields message with no dialog left open. After choosing
 * Hotmail, filling the account and turning the switch on, leaving and reopening the page shows the
 * saved provider and the switch still on. The sound page's mail row also reads on once sound
 * detection is enabled.
 */
package com.android.viewer;

import android.app.Dialog;
import android.widget.ListView;

import com.android.viewer.layout.PageType;
import com.veltazo.android.IPCamWatcher.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MailFormTest extends SettingsPageBase {

	@Test
	public void formCheckSwitchAndPresetShowRight() throws Exception {
		startWithDoor();
		openSetting(R.string.setting_list_mail, PageType.set_mail);
		// a camera without a mail server opens on Gmail, which needs the account and password
		view(R.id.Button_next_txt).performClick();
		idle(100);
		// The message is checked first, then after a second idle every dialog ever shown must be
		// closed.
		assertEquals(app.getString(R.string.add_devicie_manually_fill_fields), message());
		idle(100);
		for (Dialog d : ShadowDialog.getShownDialogs())
			assertFalse(d.isShowing());

		change(() -> view(R.id.md_email_switch).performClick());
		choose(R.id.email_service_provider_data, R.string.setting_camera_email_service_provider_hotmail);
		type(R.id.edit_email_account, "me@example.com");
		enterPassword(R.id.edit_email_passwd, "secret");
		change(() -> view(R.id.Button_next_txt).performClick());
		// Switching to another setting and back rebuilds the page from the stored values, not from
		// what was typed.
		switchTo(R.string.setting_list_mail, PageType.set_mail);
		assertEquals(app.getString(R.string.setting_camera_email_service_provider_hotmail), text(R.id.email_service_provider_data));
		assertTrue(on(view(R.id.md_email_switch)));

		switchTo(R.string.setting_list_sound, PageType.set_sound);
		change(() -> view(R.id.settings_show_sd_enable_button).performClick());
		idle(500);
		ListView list = (ListView) view(R.id.motion_list);
		// The mail row is on because the mail switch also enabled sound-detection mail on the
		// camera, as MailSettingTest asserts.
		assertTrue(on(row(list, app.getString(R.string.setting_motion_mail)).findViewById(R.id.button_motion)));
	}
}
