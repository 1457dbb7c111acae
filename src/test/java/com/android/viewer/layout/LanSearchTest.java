/*
 * Walks a LAN search that starts from an empty list. It checks the camera page's first buttons,
 * then the list built from the simulated cameras that have an address. It then tries a wrong and a
 * right password for the porch, and checks that the porch streams once the app is back on the live
 * page.
 */
package com.android.viewer.layout;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.viewer.data.CommonData;
import com.veltazo.android.IPCamWatcher.R;

import camerastub.Cameras;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class LanSearchTest extends ListTestBase {

	/**
	 * Builds a fresh view for the position from the adapter, so it shows the adapter's current
	 * data.
	 */
	private View row(int position) {
		ListView list = (ListView) live.findViewById(R.id.search_device_list);
		return list.getAdapter().getView(position, null, list);
	}

	private String text(int position) {
		return ((TextView) row(position).findViewById(R.id.txt_camera)).getText().toString();
	}

	/**
	 * Requires the password dialog to be showing, then gives the app time to handle the login
	 * reply.
	 */
	private void login(String password) {
		assertEquals(true, dialog().isShowing());
		((TextView) dialog().findViewById(R.id.input_password)).setText(password);
		dialog().findViewById(R.id.ok).performClick();
		idle(1000);
	}

	@Test
	public void aCameraFoundOnTheLanIsTestedAndStored() throws Exception {
		// Nothing is saved, so start shows a dialog, and its OK leads to the camera page checked
		// below.
		start(null);
		dialog().findViewById(R.id.ok).performClick();
		idle(1000);
		View list = live.findViewById(R.id.search_device_list);
		// the page opens on the search: its title, Back and Search, and neither list nor form
		assertEquals(app.getString(R.string.page_camera), ((TextView) view(R.id.title_txt)).getText().toString());
		assertEquals(View.VISIBLE, view(R.id.Button_back).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.Button_next).getVisibility());
		assertEquals(View.GONE, view(R.id.Button_next_txt).getVisibility());
		assertEquals(View.GONE, view(R.id.search_layout).getVisibility());
		assertEquals(View.GONE, view(R.id.add_layout).getVisibility());
		click(R.id.Button_next);
		// The search list appears only after the search is handled, so the test waits for it.
		waitUntil("the search list shows", () -> live.findViewById(R.id.search_layout).getVisibility() == View.VISIBLE);
		// the IC cameras that have an address: the door and the porch, then the row for adding by hand
		assertEquals(3, ((ListView) list).getAdapter().getCount());
		assertEquals("127.0.0.1", text(0));
		assertEquals(app.getString(R.string.add_devicie_manually), text(2));
		// The door is not stored, so its select button is hidden.
		assertEquals(View.GONE, row(0).findViewById(R.id.btn_select).getVisibility());

		// the porch, an IC3011: a test login, then its CameraInfo, whose PairNum (one camera) lets it in
		clickRow(R.id.search_device_list, 1);
		login("0000");
		// A wrong password shows the error in the same dialog, which stays open, and nothing is
		// stored.
		assertEquals(View.VISIBLE, dialog().findViewById(R.id.settings_password_error).getVisibility());
		assertEquals(app.getString(R.string.add_devicie_password_err), ((TextView) dialog().findViewById(R.id.settings_password_error)).getText().toString());
		assertEquals(0, rows("dev_name").size());
		login("1234");
		assertEquals(false, dialog().isShowing());
		assertEquals(1, CommonData.pairNum);
		assertEquals(Arrays.asList("Porch"), rows("dev_name"));
		assertEquals(Arrays.asList("0011AABBCC02"), rows("dev_mac"));
		assertEquals(Arrays.asList("1234"), rows("dev_password"));
		// Once the porch is stored, its row shows the select button.
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.btn_select).getVisibility());

		// back on the live page the camera found streams
		live.onBackPressed();
		idle(1000);
		assertEquals(PageType.live, PageSwitcher.getCurrentPage());
		waitUntil("the porch streams", () -> Cameras.isStreaming("porch"));
	}
}
