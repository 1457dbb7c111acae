package com.android.viewer;

import android.app.Dialog;
import android.os.SystemClock;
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

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reaches a settings page as a user does: live menu, settings, then the row with the page's label. */
public abstract class AlertPageBase extends AppTestBase {

	/** Starts the app with the door camera and waits until its settings have come in. */
	protected void startWithDoor() throws Exception {
		save(door());
		start(null);
		waitUntil("the camera's settings", () -> device().connectStatus == DeviceInfo.connect_status.connect
				&& !device().motionDelay.isEmpty());
	}

	protected static DeviceInfo device() {
		return CommonData.devices.get(CommonData.currentChannel);
	}

	/** Live menu, its settings entry, then the settings list's row of that label. */
	protected void openSetting(int label, PageType page) throws Exception {
		live.findViewById(R.id.live_self_function).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.live_self_setting).performClick();
		idle(1000);
		openRow(label, page);
	}

	/** Back from a settings page to the settings list, then its row of that label. */
	protected void switchTo(int label, PageType page) throws Exception {
		view(R.id.Button_back).performClick();
		idle(1000);
		openRow(label, page);
	}

	private void openRow(int label, PageType page) throws Exception {
		ListView list = live.findViewById(R.id.setting_list);
		View row = row(list, app.getString(label));
		list.performItemClick(row, list.indexOfChild(row), 0);
		waitUntil("the page " + page, () -> PageSwitcher.getCurrentPage() == page);
		idle(1000);
	}

	/** The shown row (of a list) whose text is the given one. */
	protected static View row(ViewGroup list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (has(list.getChildAt(i), text))
				return list.getChildAt(i);
		}
		throw new AssertionError("no row " + text);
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

	/** Drags the wheel by that many items (a finger moving up turns it to later items), as a user does. */
	protected static void turn(Dialog picker, MyWheelView wheel, int items) {
		idle(100);
		int[] at = new int[2];
		wheel.getLocationInWindow(at);
		float x = at[0] + wheel.getWidth() / 2f;
		float y = at[1] + wheel.getHeight() / 2f;
		// an item is 9/50 of the wheel; a move of half an item turns it by one
		float step = wheel.getHeight() * 9 / 100f * Math.signum(items);
		touch(picker, MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= Math.abs(items); i++)
			touch(picker, MotionEvent.ACTION_MOVE, x, y - i * step);
		touch(picker, MotionEvent.ACTION_UP, x, y - Math.abs(items) * step);
		idle(100);
	}

	private static void touch(Dialog dialog, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		dialog.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Lets the camera answer: waits until no progress dialog shows. */
	protected static void answered() throws InterruptedException {
		idle(10);
		waitUntil("the camera's answer", () -> {
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (d.isShowing() && d.findViewById(R.id.progress_txt) != null)
					return false;
			return true;
		});
	}

	protected static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The text of the message dialog on top, which OK then closes. */
	protected static String message() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		String text = ((TextView) d.findViewById(R.id.yesno_msg)).getText().toString();
		d.findViewById(R.id.ok).performClick();
		return text;
	}

	/** Whether an on/off button shows "on". */
	protected static boolean on(View button) {
		return shadowOf(((ImageView) button).getDrawable()).getCreatedFromResId() == R.drawable.on;
	}

	protected View view(int id) {
		return live.findViewById(id);
	}

	protected String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	protected void type(int id, String text) {
		((EditText) view(id)).setText(text);
	}

	/** Opens the option dialog from the given view and picks the option of that label. */
	protected void choose(int opener, int option) {
		view(opener).performClick();
		idle(10);
		row((ViewGroup) dialog().findViewById(R.id.add_ssid), app.getString(option)).performClick();
	}

	/** Taps the password field and enters the password in its dialog. */
	protected void enterPassword(int field, String password) {
		view(field).performClick();
		idle(10);
		((EditText) dialog().findViewById(R.id.input_password)).setText(password);
		dialog().findViewById(R.id.ok).performClick();
	}
}
