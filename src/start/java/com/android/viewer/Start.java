/*
 * Boots the app under Robolectric with native graphics and saves a PNG of the first screen after
 * the splash. It starts the push server and builds the launcher activity that the package manager
 * names. It then calls GCMServer.deliver on the application and advances the main looper's clock
 * so the splash starts its follow-on activity. That activity is built, made visible and drawn into
 * a bitmap. A dialog still showing at that point is drawn centred on top before the image is
 * written.
 */
package com.android.viewer;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import com.android.viewer.push.PushServer;
import com.google.android.gcm.GCMServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host here (Robolectric), with the stand-ins (cameras, GCM, push server): starts the
 * manifest's launcher activity, lets the splash hand over to the activity it opens, and writes what shows
 * to target/start.png. Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		PushServer.start();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class is loaded by name from the launch intent's component, so whichever activity
		// the manifest marks as launcher is the one built; setup() drives it through its start-up
		// lifecycle.
		Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		GCMServer.deliver(app);
		// The looper time must cover the splash's delay before it starts the next activity; if
		// nothing has been started by then, next is null and the following line throws a
		// NullPointerException.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible().get();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		View screen = main.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; createBitmap rejects a zero width or
		// height, so the window must have been laid out by now.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		screen.draw(canvas);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View top = dialog.getWindow().getDecorView();
			// The dialog has its own window and is not part of the activity's decor, so it is
			// centred by shifting the canvas by half the size difference, e.g. a 1080x1920 shot
			// and a 900x600 dialog shift by (90, 660).
			canvas.translate((shot.getWidth() - top.getWidth()) / 2f, (shot.getHeight() - top.getHeight()) / 2f);
			top.draw(canvas);
		}
		// mkdirs creates target if it is missing; its result is not checked, and the stream below
		// fails if the folder still does not exist.
		new File("target").mkdirs();
		FileOutputStream out = new FileOutputStream("target/start.png");
		// PNG is lossless, so the quality of 100 has no effect.
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Started " + main.getClass().getName() + "; screenshot: target/start.png");
	}
}
