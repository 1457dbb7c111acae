/*
 * Helpers reach the camera pages the way a user does: by taps, long presses, drags and list
 * clicks, each followed by idling so the app finishes handling it. They act on whatever page is
 * shown now, so a test must call them in the order the pages appear. rows reads the DeviceData
 * table directly to compare what was stored.
 */
package com.android.viewer.layout;

import android.database.Cursor;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.android.viewer.AppTestBase;
import com.android.viewer.data.CommonData;
import com.veltazo.android.IPCamWatcher.R;

import org.robolectric.shadows.DragEventBuilder;

import java.util.ArrayList;
import java.util.List;

/** The camera list's pages as the user reaches them: tiles, forms, dialogs and the stored rows. */
abstract class ListTestBase extends AppTestBase {

	/** The live page shown now (each return to it builds a new one). */
	static Livelayout livePage() {
		return PageSwitcher.livePage;
	}

	/** A finger's tap (or, held, a long press) on a view, then the gesture's timeouts run out. */
	static void touch(View view, long held) {
		// Down and up at (5, 5), inside any tile; held 0 is a tap, and 1000 ms is the long press
		// that drag uses.
		touch(view, MotionEvent.ACTION_DOWN, 5, 5);
		idle(held);
		touch(view, MotionEvent.ACTION_UP, 5, 5);
		idle(1000);
	}

	/**
	 * A long press on one tile, then the drag carried onto another and dropped there. The system
	 * delivers drag events to the views; here they are dispatched to the tiles as it would.
	 */
	static void drag(View from, View onto) {
		touch(from, 1000);
		// Collected after the long press, so every tile, not only the two, gets the STARTED and
		// ENDED events.
		List<View> tiles = new ArrayList<View>();
		for (int i = 0; i < livePage().deviceList.getChildCount(); i++)
			tiles.add(livePage().deviceList.getChildAt(i));
		for (View tile : tiles)
			tile.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_STARTED, from));
		// ENTERED and DROP go only to the target; the dragged view travels as local state.
		onto.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_ENTERED, from));
		onto.dispatchDragEvent(dragEvent(DragEvent.ACTION_DROP, from));
		for (View tile : tiles)
			tile.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_ENDED, from));
		idle(1000);
	}

	private static DragEvent dragEvent(int action, View dragged) {
		return DragEventBuilder.newBuilder().setAction(action).setLocalState(dragged).build();
	}

	/** Clicks the view with this id on the page shown now. */
	void click(int id) {
		view(id).performClick();
		idle(1000);
	}

	/** Taps the row at this position of the list with this id on the page shown now. */
	void clickRow(int id, int position) {
		ListView list = (ListView) view(id);
		// The row's view is built fresh from the adapter, and the position also serves as the item
		// id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle(1000);
	}

	/** The ADD tile, a search, then the list's last row, which opens the form for adding by hand. */
	void openManualForm() throws Exception {
		// A plain tap on the last tile, the ADD tile.
		touch(tile(-1), 0);
		click(R.id.Button_next);
		waitUntil("the search list shows", () -> view(R.id.search_layout).getVisibility() == View.VISIBLE);
		// The manual row is last, so its position is the count minus one: with two found cameras,
		// 3 - 1 = 2.
		clickRow(R.id.search_device_list, ((ListView) view(R.id.search_device_list)).getCount() - 1);
	}

	/** The live page's menu, then its settings entry, then the settings list's first row. */
	void openEditor() {
		click(R.id.live_self_function);
		// The menu is a dialog, so its entry is clicked directly, then given time before the list
		// click.
		dialog().findViewById(R.id.live_self_setting).performClick();
		idle(1000);
		// Row 0 opens the editor on the first stored camera, the door in CameraEditTest.
		clickRow(R.id.setting_list, 0);
	}

	/** The stored rows' values of a column, in the order Activity_Welcome's start-up query loads them. */
	static List<String> rows(String column) {
		List<String> rows = new ArrayList<String>();
		// No selection and no ordering: every row of DeviceData, read as strings, so a port comes
		// back as text such as 8083.
		Cursor cursor = CommonData.dataBaseMgr.dbHelper.getReadableDatabase().query("DeviceData", new String[] {column}, null, null, null, null, null);
		while (cursor.moveToNext())
			rows.add(cursor.getString(0));
		cursor.close();
		return rows;
	}
}
