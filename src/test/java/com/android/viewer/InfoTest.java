/*
 * Opens the info page from the live menu's more entry and checks its two rows. The second row
 * shows a version dialog that closes on OK. The first row opens a one-row language list whose back
 * button returns to the info list. shownList polls the live activity until the list with the given
 * id is on screen with the given row count.
 */
package com.android.viewer;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veltazo.android.IPCamWatcher.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job: the info page's version row shows the app's version; its language page lists the language. */
public class InfoTest extends AppTestBase {

	ListView shownList(int id, int rows) throws InterruptedException {
		waitUntil(rows + " rows", () -> {
			ListView list = live.findViewById(id);
			return list != null && list.isShown() && list.getCount() == rows;
		});
		return live.findViewById(id);
	}

	@Test
	public void versionAndLanguage() throws Exception {
		save(door());
		start(null);
		live.findViewById(R.id.live_self_function).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.live_self_more).performClick();
		ListView info = shownList(R.id.info_list, 2);

		// performItemClick needs a row view, and one built fresh from the adapter is enough for
		// the click listener.
		info.performItemClick(info.getAdapter().getView(1, null, info), 1, 1);
		idle(100);
		Dialog version = ShadowDialog.getLatestDialog();
		// The text must match the versionName the manifest gives this build.
		assertEquals("the manifest's versionName", "Version: 1.0", ((TextView) version.findViewById(R.id.yesno_msg)).getText().toString());
		version.findViewById(R.id.ok).performClick();
		assertFalse(version.isShowing());

		info.performItemClick(info.getAdapter().getView(0, null, info), 0, 0);
		ListView languages = shownList(R.id.language_list, 1);
		TextView language = languages.getAdapter().getView(0, null, languages).findViewById(R.id.setting_motion_txt);
		assertEquals("English", language.getText().toString());
		((View) languages.getParent()).findViewById(R.id.Button_back).performClick();
		shownList(R.id.info_list, 2);
	}
}
