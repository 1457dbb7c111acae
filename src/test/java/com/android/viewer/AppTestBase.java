/*
 * Shared harness for the app's Robolectric tests. Before each test it resets the simulated
 * cameras, starts the push server once for the JVM and fetches the application. Tests save camera
 * rows through the app's database manager and then call start. start walks from the launcher
 * activity to the live activity the way the splash hands over, and keeps that activity's
 * controller for configuration changes. The idle, waitUntil and touch helpers advance the main
 * looper and synthesise finger events, so the app's listeners run as they would on a device.
 */
package com.android.viewer;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;
import com.android.viewer.push.PushServer;
import com.google.android.gcm.GCMServer;
import com.veltazo.android.IPCamWatcher.R;

import camerastub.Cameras;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would, from the manifest's launcher activity, with the stand-ins: the simulated
 * cameras (reset for each test), the GCM stand-in and the push server. Surefire runs each test class in a
 * new JVM, as the app itself runs in a new process at each start; so one test class starts the app once.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Static, so the server started by the first test stays up for every later test in the same
	 * JVM; setUpHost only starts it while it is null.
	 */
	protected static PushServer push;
	protected Application app;
	protected ActivityController<? extends Activity> liveController;
	protected Activity_Viewer_live live;

	@Before
	public void setUpHost() throws Exception {
		// Runs first, so every test sees the cameras in their reset state before the app touches
		// them.
		Cameras.reset();
		if (push == null)
			push = PushServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopWorkers() {
		// The job manager is static and outlives the activity; clearing its queue keeps jobs left
		// by this test from running into the next one.
		if (Activity_Viewer_live.jobManager != null)
			Activity_Viewer_live.jobManager.queue.clear();
	}

	/** A camera row saved by the app's own DataBaseMgr, as the add page saves one, before the app starts. */
	protected static DeviceInfo camera(String name, String mac, String ip, int port, String password) {
		DeviceInfo device = new DeviceInfo();
		// devId joins the mac string and the port, e.g. mac "X" with port 8081 gives "X8081", so
		// the same mac on two ports yields two ids.
		device.devId = mac + port;
		device.name = name;
		device.mac = mac;
		// An empty ip selects connectType 1 and any other ip selects 0; garage() is the only
		// helper here with an empty ip.
		device.connectType = ip.equals("") ? 1 : 0;
		device.ip = ip;
		device.port = port;
		// These ports and the admin user are the same for every helper camera; only name, mac,
		// address, port and password vary.
		device.rtspPort = 554;
		device.twoWayPort = 5432;
		device.username = "admin";
		device.password = password;
		return device;
	}

	/** The stand-in's IP camera "door", its cloud camera "garage" and its model 61 hub. */
	protected static DeviceInfo door() {
		return camera("Front door", "0011AABBCC01", "127.0.0.1", 8081, "1234");
	}

	protected static DeviceInfo garage() {
		return camera("Garage", "00A1B2C3D4E5", "", 80, "abcd");
	}

	protected static DeviceInfo hub() {
		return camera("Hub", "0011AABBCC61", "localhost", 8083, "1234");
	}

	protected void save(DeviceInfo... devices) {
		// CommonData.init runs first so that dataBaseMgr exists; rows are then added in the order
		// given, and with no devices nothing is added.
		CommonData.init(app);
		for (DeviceInfo device : devices)
			CommonData.dataBaseMgr.addDevice(device);
	}

	/** Starts the launcher activity with the given extras (or none), and returns the live activity it opens. */
	protected Activity_Viewer_live start(Intent extras) throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// With null extras the plain launcher intent is used unchanged.
		if (extras != null)
			launch.putExtras(extras);
		Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		GCMServer.deliver(app);
		// 3100 ms of looper time lets the splash's delayed start of the next activity run before
		// it is read below.
		idle(3100);
		Intent next = shadowOf(splash).getNextStartedActivity();
		// The activity class is fixed as Activity_Viewer_live whatever component the intent names,
		// so the cast below always holds; only the intent's contents come from the splash.
		liveController = Robolectric.buildActivity(Activity_Viewer_live.class, next).setup().visible();
		live = (Activity_Viewer_live) liveController.get();
		// A short idle lets work posted during create and resume run before tests look at views.
		idle(100);
		return live;
	}

	/** Lets the main looper run for the given time of its clock. */
	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper, and lets the app's and the stand-ins' threads work, until the condition holds. */
	protected static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
		// The deadline is in wall-clock time, not looper time, because the cameras' and the app's
		// worker threads run in real time; after 15 s the assertTrue fails with the description.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
			// Each pass sleeps 20 ms of real time for background threads, then advances the looper
			// 20 ms so the callbacks they posted run; the condition is checked first, so one that
			// already holds returns without idling.
			idle(20);
		}
	}

	/** The view with this id on the page shown now. */
	protected View view(int id) {
		return live.findViewById(id);
	}

	protected void type(int id, String text) {
		((TextView) view(id)).setText(text);
	}

	/** The i-th tile of the live page's row (counted from the end if negative); the last one is the ADD tile. */
	protected View tile(int i) {
		LinearLayout tiles = live.findViewById(R.id.dev_list);
		// A negative i counts from the end, e.g. with 3 children -1 gives index 2, which is the
		// ADD tile.
		return tiles.getChildAt(i < 0 ? tiles.getChildCount() + i : i);
	}

	/** The dialog shown last, once its show listener has bound its buttons. */
	protected static Dialog dialog() {
		// The idle lets the dialog's show listener run first; the result is null if no dialog has
		// been shown.
		idle(10);
		return ShadowDialog.getLatestDialog();
	}

	/** One finger event of that action at (x, y) of the view. */
	protected static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are equal, and the meta state is 0; the event is recycled after
		// dispatch to return it to the pool.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A finger down and up at (x, y) of the view, then the looper runs past the double-tap wait. */
	protected static void tap(View view, float x, float y) {
		press(view, x, y);
		idle(400);
	}

	/** A finger's tap on the middle of a view, given to its window as a user's is; then the looper runs the click. */
	protected static void tapShown(View view) {
		idle(10);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// getLocationInWindow gives the view's offset in its window, so pressing the root view
		// there goes through normal hit testing, e.g. a 200x80 view at (40, 600) is pressed at
		// (140, 640).
		press(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
		idle(100);
	}

	/** A finger down and up, with no wait after it. */
	protected static void press(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up comes 50 ms after the down in event time, well inside the long-press timeout, so
		// it reads as a tap.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** A finger down at one point, moved through the middle and lifted at the other. */
	protected static void swipe(View view, float fromX, float fromY, float toX, float toY) {
		touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
		// A single move at the midpoint is enough for a detector to see a drag over the whole
		// distance between the down and the up.
		touch(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
		touch(view, MotionEvent.ACTION_UP, toX, toY);
	}
}
