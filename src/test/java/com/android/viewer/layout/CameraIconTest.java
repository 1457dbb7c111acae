/*
 * Sets a camera's icon in three ways: a gallery pick on the add form, a photo from the phone's
 * camera in the editor, and a photo dialog that is cancelled. Each time it checks where the
 * picture is saved, what the form and the tile show, and what path is stored. A small content
 * provider stands in for the gallery, and Robolectric's record of activities started for a result
 * lets the test read each request and feed back an answer. Every picture is a single colour, so
 * one pixel tells which one is shown.
 */
package com.android.viewer.layout;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;
import com.veltazo.android.IPCamWatcher.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CameraIconTest extends ListTestBase {

	/** The phone's gallery: one picture, whose file the app reads by the MediaStore DATA column. */
	public static class Gallery extends ContentProvider {
		/**
		 * Path of the picture file the provider hands out; it must be set before the app queries.
		 */
		static String file;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			cursor.addRow(new Object[] {file});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * A solid colour, so any pixel identifies the picture.
	 */
	private static Bitmap picture(int colour, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		return bitmap;
	}

	/** Whether the view shows a picture of this colour (JPEG colours are near, not exact). */
	private static boolean shows(int colour, ImageView view) {
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
		// The per-channel differences must sum to under 30; pure red read back as (250, 3, 2)
		// gives 5 + 3 + 2 = 10 and passes.
		return Math.abs(Color.red(pixel) - Color.red(colour)) + Math.abs(Color.green(pixel) - Color.green(colour))
				+ Math.abs(Color.blue(pixel) - Color.blue(colour)) < 30;
	}

	/** The app's request for a picture, answered with the given result. */
	private void answer(String action, Intent result) {
		// Takes the next activity started for a result, so each answer must follow the click that
		// asked for it.
		IntentForResult asked = shadowOf(live).getNextStartedActivityForResult();
		assertEquals(action, asked.intent.getAction());
		shadowOf(live).receiveResult(asked.intent, Activity.RESULT_OK, result);
		// Gives the app time to load, save and show the picture.
		idle(1000);
	}

	@Test
	public void aPictureFromTheGalleryOrTheCameraIsSavedShownAndStored() throws Exception {
		File taken = new File(app.getCacheDir(), "taken.jpg");
		FileOutputStream out = new FileOutputStream(taken);
		// 640 by 480 is not square, so a square saved copy shows the app made it square.
		picture(Color.RED, 640, 480).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		Gallery.file = taken.getPath();
		// Registers the provider under the media authority that MediaStore content URIs use, so
		// EXTERNAL_CONTENT_URI reaches Gallery.
		Robolectric.buildContentProvider(Gallery.class).create("media");
		DeviceInfo door = door();
		door.rtspPath = "/stream1";
		save(door);
		start(null);
		openManualForm();
		click(R.id.device_icon);
		// The gallery entry starts the ACTION_PICK request that answer replies to.
		dialog().findViewById(R.id.photo_photo).performClick();
		idle(1000);
		answer(Intent.ACTION_PICK, new Intent().setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
		// The picked picture's saved path, read from CommonData.currentIconPath.
		String icon = CommonData.currentIconPath;
		// A copy under the app's files directory, not the gallery file's path.
		assertTrue(icon.startsWith(app.getFilesDir() + "/deviceIcon/"));
		Bitmap saved = BitmapFactory.decodeFile(icon);
		assertEquals(saved.getWidth(), saved.getHeight());
		assertTrue(shows(Color.RED, (ImageView) live.findViewById(R.id.device_icon)));
		type(R.id.edit_ipcam_name, "Garage");
		click(R.id.switch_ip_cloud);
		type(R.id.edit_ipcam_id, "00A1B2C3D4E5");
		type(R.id.edit_ipcam_passwd, "abcd");
		click(R.id.Button_next_txt);
		// The garage, the second row after the door, stores that same path.
		assertEquals(icon, rows("dev_picture_path").get(1));
		assertTrue(shows(Color.RED, (ImageView) tile(1)));

		// the next camera added without a pick has no icon of its own
		openManualForm();
		type(R.id.edit_ipcam_name, "Hub");
		type(R.id.edit_ipcam_ip, "localhost");
		type(R.id.edit_ipcam_port, "8083");
		type(R.id.edit_ipcam_passwd, "1234");
		click(R.id.Button_next_txt);
		// An empty path, not the garage's: the chosen icon does not carry over to the next add.
		assertEquals("", rows("dev_picture_path").get(2));

		// the door's icon, from the phone's camera in the connection editor
		openEditor();
		click(R.id.device_icon);
		dialog().findViewById(R.id.photo_take_picture).performClick();
		idle(1000);
		// The camera app's answer carries a bitmap in the data extra instead of a URI.
		answer(MediaStore.ACTION_IMAGE_CAPTURE, new Intent().putExtra("data", picture(Color.GREEN, 160, 160)));
		assertTrue(shows(Color.GREEN, (ImageView) live.findViewById(R.id.device_icon)));
		click(R.id.Button_next_txt);
		// Kept so the cancelled dialog below can be checked against it.
		String photo = rows("dev_picture_path").get(0);
		assertTrue(photo.startsWith(app.getFilesDir() + "/deviceIcon/"));
		assertTrue(shows(Color.GREEN, (ImageView) tile(0)));

		// opening the photo dialog and leaving it without a pick keeps the icon
		openEditor();
		click(R.id.device_icon);
		// Cancelled before a source is chosen, so no request is started and none is answered.
		dialog().cancel();
		click(R.id.Button_next_txt);
		assertEquals(photo, rows("dev_picture_path").get(0));
	}
}
