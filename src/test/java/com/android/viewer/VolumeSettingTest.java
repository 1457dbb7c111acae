/*
 * Checks the volume page's wheels. A picked microphone level reaches the camera, the row and the
 * device, and it leaves the speaker level alone. With the camera offline, a speaker pick fails and
 * the row keeps the old level. The local pick drags the wheel by pixels rather than by items; the
 * caller wraps it in change when the camera is online.
 */
package com.android.viewer;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.android.viewer.layout.PageType;
import com.veltazo.android.IPCamWatcher.R;

import camerastub.Cameras;
import camerastub.SimCamera;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class VolumeSettingTest extends SettingsPageBase {

	/** Opens the row's wheel and drags it up by that many pixels, then OK. */
	private void pick(String label, int pixels) {
		ListView list = live.findViewById(R.id.volume_list);
		click(list, label);
		// Tapping the row opens the wheel dialog, and the idle lets it show before it is fetched
		// as the latest dialog.
		idle(300);
		Dialog picker = ShadowDialog.getLatestDialog();
		View wheel = picker.findViewById(R.id.pick1);
		int[] at = new int[2];
		wheel.getLocationInWindow(at);
		float x = at[0] + wheel.getWidth() / 2f;
		float y = at[1] + wheel.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Moves in 5-px steps 20 ms apart: 100 px is 20 moves reaching y - 100, then the finger
		// lifts there at 500 ms. When the count is not a multiple of 5 the last move falls short,
		// but the lift still lands at the full distance.
		for (int i = 1; i <= pixels / 5; i++)
			picker.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * 5, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y - pixels, 0));
		idle(300);
		picker.findViewById(R.id.wheelviewbutton_ok).performClick();
	}

	private String shown(String label) {
		return text(row((ListView) live.findViewById(R.id.volume_list), label), R.id.volume_list_data);
	}

	@Test
	public void levelsPickedOnTheWheelReachTheCamera() throws Exception {
		startWithDoor();
		openSetting(R.string.setting_list_volume, PageType.set_volume);
		String mic = app.getString(R.string.setting_volume_volume);
		String speaker = app.getString(R.string.setting_volume_speaker);
		assertEquals("50", shown(mic));
		SimCamera door = Cameras.get("door");

		// A 100-px drag takes the microphone level from 50 to 80.
		change(() -> pick(mic, 100));
		assertEquals("80", door.setting("Audio_micVolume"));
		assertEquals("80", shown(mic));
		assertEquals("80", device().micVolume);
		assertEquals("50", door.setting("Audio_speakerVolume"));

		// refused: the camera is gone, the page keeps the level the camera has
		Cameras.setOnline("door", false);
		// Not wrapped in change: with the camera offline, the wait is for the failure message
		// instead.
		pick(speaker, 60);
		assertFailureShown();
		assertEquals("50", shown(speaker));
		assertEquals("50", door.setting("Audio_speakerVolume"));
	}
}
