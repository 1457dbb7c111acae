package com.android.viewer;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;
import com.android.viewer.layout.PageSwitcher;
import com.android.viewer.layout.PageType;
import com.veltazo.android.IPCamWatcher.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Reaches the settings pages as a user does: the live menu's settings entry, then a row of the settings list. */
public abstract class SettingsPageBase extends AppTestBase {

	/** Starts the app with the door camera and waits until the camera's settings have come in. */
	protected void startWithDoor() throws Exception {
		save(door());
		start(null);
		waitUntil("the camera's settings", () -> device().connectStatus == DeviceInfo.connect_status.connect
				&& !device().micVolume.isEmpty());
	}

	protected static DeviceInfo device() {
		return CommonData.devices.get(CommonData.currentChannel);
	}

	/** The live menu's settings entry. */
	protected void openSettingsList() throws Exception {
		live.findViewById(R.id.live_self_function).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.live_self_setting).performClick();
		waitUntil("the settings list", () -> PageSwitcher.getCurrentPage() == PageType.setting_list);
		idle(1000);
	}

	/** The settings list's row of that label. */
	protected void openPage(int label, PageType page) throws Exception {
		ListView list = live.findViewById(R.id.setting_list);
		click(list, app.getString(label));
		waitUntil("the page " + page, () -> PageSwitcher.getCurrentPage() == page);
		idle(1000);
	}

	/** Taps the list's row with that label, scrolling to it first. */
	protected static void click(ListView list, String label) {
		View row = row(list, label);
		list.performItemClick(row, list.getPositionForView(row), 0);
	}

	/** The list's row with that label, scrolled into view. */
	protected static View row(ListView list, String label) {
		for (int i = 0; i < list.getCount(); i++) {
			if (label.equals(list.getAdapter().getItem(i))) {
				list.setSelection(i);
				idle(300);
				return list.getChildAt(i - list.getFirstVisiblePosition());
			}
		}
		throw new AssertionError("no row " + label);
	}

	protected static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Whether a switch shows "on". */
	protected static boolean on(View row, int id) {
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.on;
	}

	/** Does a change and waits until its progress dialog has come and gone, that is until the camera's reply is in. */
	protected static void change(Runnable action) throws Exception {
		int before = progressDialogs().size();
		action.run();
		waitUntil("the progress dialog to come and go", () -> progressDialogs().size() > before
				&& !progressDialogs().get(progressDialogs().size() - 1).isShowing());
	}

	private static List<Dialog> progressDialogs() {
		return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.progress_txt) != null)
				.collect(Collectors.toList());
	}

	/** The message of the dialog shown last, once it shows. */
	protected String message() throws Exception {
		waitUntil("a message", () -> ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.yesno_msg) != null
				&& text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.yesno_msg).length() > 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		String message = text(dialog.getWindow().getDecorView(), R.id.yesno_msg);
		dialog.findViewById(R.id.ok).performClick();
		return message;
	}

	protected void assertFailureShown() throws Exception {
		assertEquals(app.getString(R.string.setting_fail), message());
	}
}
