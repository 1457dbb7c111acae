/*
 * Checks that the live menu's settings entry opens a list of ten rows titled with the camera's
 * name, that its setting row opens a page editing that name, and that back returns to the live
 * page.
 */
package com.android.viewer;

import android.widget.EditText;
import android.widget.ListView;

import com.android.viewer.layout.PageSwitcher;
import com.android.viewer.layout.PageType;
import com.android.viewer.layout.SettingListLayout;
import com.veltazo.android.IPCamWatcher.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SettingsListTest extends SettingsPageBase {

	@Test
	public void menuOpensTheListWhoseFirstRowEditsTheCamera() throws Exception {
		startWithDoor();
		openSettingsList();
		ListView list = live.findViewById(R.id.setting_list);
		assertEquals(10, list.getCount());
		assertEquals("Front door", text(SettingListLayout.getlayout(), R.id.title_txt));
		openPage(R.string.setting_list_setting, PageType.setting);
		// The name field starts from the saved camera name.
		assertEquals("Front door", ((EditText) live.findViewById(R.id.edit_ipcam_name)).getText().toString());
		live.onBackPressed();
		waitUntil("the live page", () -> PageSwitcher.getCurrentPage() == PageType.live);
	}
}
