/*
 * Helpers that drive the settings pages through the UI and wait for each step to settle.
 * Navigation goes from the live menu to the settings list to a page, and switchTo goes back
 * through the list to the next page. Each step waits for PageSwitcher's current page, then idles
 * so the rows exist. Rows are found by label, in a ListView's adapter or by a text search of a
 * plain ViewGroup. change brackets an action that talks to the camera by counting progress
 * dialogs, and message reads and closes the reply dialog.
 */
package com.android.viewer;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;
import com.android.viewer.layout.PageSwitcher;
import com.android.viewer.layout.PageType;
import com.android.viewer.widget.MyWheelView;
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
		// Being connected is not enough: the pages read micVolume and motionDelay, so the wait
		// also needs both filled in from the camera.
		waitUntil("the camera's settings", () -> device().connectStatus == DeviceInfo.connect_status.connect
				&& !device().micVolume.isEmpty() && !device().motionDelay.isEmpty());
	}

	protected static DeviceInfo device() {
		// Looked up on each call, so changes to the current channel's device are always seen.
		return CommonData.devices.get(CommonData.currentChannel);
	}

	/** Live menu, its settings entry, then the settings list's row of that label. */
	protected void openSetting(int label, PageType page) throws Exception {
		openSettingsList();
		openPage(label, page);
	}

	/** The live menu's settings entry. */
	protected void openSettingsList() throws Exception {
		live.findViewById(R.id.live_self_function).performClick();
		// The menu opens as a dialog, and its settings entry leads to the list.
		ShadowDialog.getLatestDialog().findViewById(R.id.live_self_setting).performClick();
		settingsListShown();
	}

	/** Back from a settings page to the settings list, then its row of that label. */
	protected void switchTo(int label, PageType page) throws Exception {
		view(R.id.Button_back).performClick();
		settingsListShown();
		openPage(label, page);
	}

	private static void settingsListShown() throws InterruptedException {
		waitUntil("the settings list", () -> PageSwitcher.getCurrentPage() == PageType.setting_list);
		// The idle after the page switch lets the list's rows exist before a row is looked up.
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
		// The click goes to the list's item click handling with the row's adapter position.
		list.performItemClick(row, list.getPositionForView(row), 0);
	}

	/** The row (of a list) whose text is the given one; a ListView's is scrolled into view first. */
	protected static View row(ViewGroup list, String text) {
		// Dispatch happens at run time: subclasses can only reach this overload, so a ListView
		// handed in here still gets the adapter search and scrolling.
		if (list instanceof ListView)
			return row((ListView) list, text);
		// Only direct children count as rows; has searches inside each one, so a row matches when
		// any TextView in it holds exactly that text.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (has(list.getChildAt(i), text))
				return list.getChildAt(i);
		}
		throw new AssertionError("no row " + text);
	}

	private static View row(ListView list, String label) {
		for (int i = 0; i < list.getCount(); i++) {
			// Compares the label with the adapter's items, so rows off screen are found too; the
			// items must be the label strings themselves.
			if (label.equals(list.getAdapter().getItem(i))) {
				list.setSelection(i);
				idle(300);
				// setSelection scrolls the row in and the idle lays it out; the child index is
				// then relative to the first visible row, e.g. item 7 with row 4 first visible is
				// child 3.
				return list.getChildAt(i - list.getFirstVisiblePosition());
			}
		}
		throw new AssertionError("no row " + label);
	}

	private static boolean has(View view, String text) {
		if (view instanceof TextView)
			return text.equals(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (has(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}

	protected static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	protected String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/** Whether an on/off button shows "on". */
	protected static boolean on(View button) {
		// On and off are told apart by the resource the button's drawable was created from, not by
		// a checked state.
		return shadowOf(((ImageView) button).getDrawable()).getCreatedFromResId() == R.drawable.on;
	}

	/** Whether the row's on/off button of that id shows "on". */
	protected static boolean on(View row, int id) {
		return on(row.findViewById(id));
	}

	/**
	 * Does a change and waits until its progress dialog has come and gone, and no other one shows: that
	 * is until the camera's reply is in.
	 */
	protected static void change(Runnable action) throws Exception {
		// Counts the progress dialogs shown so far, so one left from an earlier change is not
		// taken for this one's.
		int before = progressDialogs().size();
		action.run();
		// Done once a new progress dialog has appeared and none is still showing; if the action
		// shows no progress dialog, this condition never holds.
		waitUntil("the progress dialog to come and go", () -> progressDialogs().size() > before
				&& progressDialogs().stream().noneMatch(Dialog::isShowing));
	}

	private static List<Dialog> progressDialogs() {
		// Progress dialogs are told apart from other dialogs by their progress_txt view.
		return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.progress_txt) != null)
				.collect(Collectors.toList());
	}

	/** The message of the dialog shown last, once it shows; OK then closes it. */
	protected static String message() throws Exception {
		// Waits for the latest dialog to be a message dialog with non-empty text, since the reply
		// can arrive after the action has returned.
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

	/** Opens the wheel of the value, turns it by that many items and confirms; waits for the camera's reply. */
	protected static void pick(View value, int items) throws Exception {
		value.performClick();
		Dialog picker = dialog();
		turn(picker, picker.findViewById(R.id.pick1), items);
		// Only the OK tap is wrapped in change, because that is the step that sends the value to
		// the camera.
		change(() -> picker.findViewById(R.id.wheelviewbutton_ok).performClick());
	}

	/** Drags the wheel by that many items (a finger moving up turns it to later items), as a user does. */
	private static void turn(Dialog picker, MyWheelView wheel, int items) {
		idle(100);
		int[] at = new int[2];
		wheel.getLocationInWindow(at);
		// The center is taken in window coordinates, because the touch events go to the dialog's
		// window rather than to the wheel.
		float x = at[0] + wheel.getWidth() / 2f;
		float y = at[1] + wheel.getHeight() / 2f;
		// an item is 9/50 of the wheel; a move of half an item turns it by one
		float step = wheel.getHeight() * 9 / 100f * Math.signum(items);
		// the dialog's window hands the finger to the dialog
		View window = picker.getWindow().getDecorView();
		touch(window, MotionEvent.ACTION_DOWN, x, y);
		// With items = -3 on a 500-px wheel, step is -45, so the finger moves down to y+45, y+90
		// and y+135 and lifts at y+135.
		for (int i = 1; i <= Math.abs(items); i++)
			touch(window, MotionEvent.ACTION_MOVE, x, y - i * step);
		touch(window, MotionEvent.ACTION_UP, x, y - Math.abs(items) * step);
		idle(100);
	}

	/** Opens the option dialog from the given view and picks the option of that label. */
	protected void choose(int opener, int option) {
		view(opener).performClick();
		// The options are rows of the dialog's add_ssid group, matched by their label text.
		row((ViewGroup) dialog().findViewById(R.id.add_ssid), app.getString(option)).performClick();
	}

	/** Taps the password field and enters the password in its dialog. */
	protected void enterPassword(int field, String password) {
		view(field).performClick();
		((EditText) dialog().findViewById(R.id.input_password)).setText(password);
		dialog().findViewById(R.id.ok).performClick();
	}
}
