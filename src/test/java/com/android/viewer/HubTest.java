/*
 * Saves one hub with model "61" and checks that the app adds a tile and a database row for its
 * second sensor. A push event naming sensor 2 must mark that sensor, and a tile tap must switch
 * the picture. Once the hub reports one paired sensor, the second sensor's tile, row and device
 * entry must go. A late info callback for its id must not bring it back. rows reads the database
 * directly, so the test sees what was stored and not the in-memory list.
 */
package com.android.viewer;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.ConnectJNI.JNI;
import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;
import com.google.android.gcm.GCMServer;
import com.veltazo.android.IPCamWatcher.R;

import camerastub.Cameras;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HubTest extends AppTestBase {

	/** The saved camera rows: name and sub-camera number. */
	private static List<String> rows() {
		List<String> rows = new ArrayList<>();
		// Reads the DeviceData table in storage order; try-with-resources closes the cursor even
		// if a read throws.
		try (Cursor c = CommonData.dataBaseMgr.dbHelper.getReadableDatabase().rawQuery("SELECT dev_name, dev_mac_index FROM DeviceData", null)) {
			while (c.moveToNext())
				rows.add(c.getString(0) + " " + c.getString(1));
		}
		return rows;
	}

	/** The live picture shows the hub's second sensor (colour C0A030) rather than its first (C04040). */
	private static boolean showsSecondSensor(ImageView picture) {
		Bitmap frame = ((BitmapDrawable) picture.getDrawable()).getBitmap();
		// The bottom-left pixel is sampled: C0A030 has green A0 and blue 30 and passes, while
		// C04040 has green 40 and fails.
		int pixel = frame.getPixel(0, frame.getHeight() - 1);
		return picture.isShown() && Color.green(pixel) > 0x80 && Color.blue(pixel) < 0x80;
	}

	@Test
	public void eachSensorGetsATileAndAnUnpairedOneLosesItsTileAndRow() throws Exception {
		DeviceInfo hub = hub();
		// The model the add page stores from the hub's search answer.
		hub.model = "61";
		save(hub);
		start(null);
		LinearLayout tiles = live.findViewById(R.id.dev_list);
		ImageView picture = live.findViewById(R.id.live);
		// Three children means two sensor tiles plus the ADD tile.
		waitUntil("a tile for the second sensor", () -> tiles.getChildCount() == 3 && Cameras.isStreaming("hub"));
		assertEquals(Arrays.asList("Hub 1", "Hub_2 2"), rows());
		assertEquals("Hub_2", CommonData.devices.get(1).name);
		// an event of the second sensor, while the first is watched, marks the second sensor's camera
		GCMServer.send(app, "Motion detected by camera: 2", "", "", "0011AABBCC61");
		idle(100);
		assertTrue(CommonData.devices.get(1).hasNewEvent);

		// tap idles past the double-tap wait, so the tile's click runs as a single tap.
		tap(tiles.getChildAt(1), 10, 10);
		waitUntil("the second sensor's picture", () -> picture.getDrawable() != null && showsSecondSensor(picture));

		String second = CommonData.devices.get(1).devId;
		// The second sensor is unpaired at the hub; the user goes back to the first sensor's tile.
		Cameras.get("hub").setPaired(1);
		tap(tiles.getChildAt(0), 10, 10);
		waitUntil("the second sensor's tile goes", () -> tiles.getChildCount() == 2 && Cameras.isStreaming("hub"));
		assertEquals(Arrays.asList("Hub 1"), rows());
		assertEquals(1, CommonData.devices.size());
		// A camera info reply for the removed sensor, arriving late, is dropped.
		byte[] info = "<CameraInfo><PairNum>1</PairNum><RealStream>1</RealStream></CameraInfo>".getBytes();
		// The callback is invoked directly with the removed devId, and the device list must still
		// hold one entry afterwards.
		JNI.LifeMainCallback(second, 11, 0, info, info.length, 0);
		assertEquals(1, CommonData.devices.size());
	}
}
