// Stand-in (test host only) for the native camera library's sessions and threads, and the cameras.
package camerastub;

import com.android.ConnectJNI.JNI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the native camera library's inside: the simulated cameras of cameras.properties,
 * the sessions the app opens on them, and the library's own threads (one for replies, one for
 * video and audio). Also the tests' handle on the cameras.
 */
public final class Cameras {
	static final String DATA = "stubs/camera/cameras.properties";
	static final Object lock = new Object();
	static final Map<String, Session> sessions = new HashMap<>();
	private static List<SimCamera> list;
	private static String vendor;
	private static ScheduledExecutorService replies;
	private static ScheduledExecutorService media;
	private static ScheduledFuture<?> playback;

	/** One connection the app opened, keyed by the id it passed. */
	static final class Session {
		final String uid;
		final SimCamera camera;
		/** Reached by address (LAN) rather than by ID. */
		final boolean lan;
		boolean loggedIn;
		ScheduledFuture<?> video;
		ScheduledFuture<?> audio;
		long tick;
		long samples;
		/** The path of the stream the app asked for (LifeStartRTSP). */
		String path;

		Session(String uid, SimCamera camera, boolean lan) {
			this.uid = uid;
			this.camera = camera;
			this.lan = lan;
		}
	}

	private Cameras() {
	}

	/** A simulated camera by its key in cameras.properties. */
	public static SimCamera get(String key) {
		for (SimCamera c : all()) {
			if (c.key.equals(key)) {
				return c;
			}
		}
		return null;
	}

	/** Whether the app is streaming live video from the camera. */
	public static boolean isStreaming(String key) {
		synchronized (lock) {
			for (Session s : sessions.values()) {
				if (s.camera.key.equals(key) && s.video != null) {
					return true;
				}
			}
			return false;
		}
	}

	/** The path of the stream the camera sends the app (LifeStartRTSP), or null while it sends none. */
	public static String streamPath(String key) {
		synchronized (lock) {
			for (Session s : sessions.values()) {
				if (s.camera.key.equals(key) && s.video != null) {
					return s.path;
				}
			}
			return null;
		}
	}

	/** Whether a clip is playing (LifeStartReadAVIFile until its end or LifeStopReadAVIFile). */
	public static boolean isPlayingBack() {
		synchronized (lock) {
			return playback != null;
		}
	}

	/**
	 * Off: the camera drops every connection (the app gets job 2 with -20) and refuses new ones
	 * until it is on again.
	 */
	public static void setOnline(String key, boolean online) {
		SimCamera camera = get(key);
		synchronized (lock) {
			camera.online = online;
		}
		if (!online) {
			reply(() -> drop(camera));
		}
	}

	/** Back to the state of cameras.properties: sessions, threads and camera state are dropped. */
	public static void reset() {
		synchronized (lock) {
			if (replies != null) {
				replies.shutdownNow();
				media.shutdownNow();
			}
			replies = null;
			media = null;
			playback = null;
			sessions.clear();
			list = null;
		}
	}

	static List<SimCamera> all() {
		synchronized (lock) {
			if (list == null) {
				Properties data = new Properties();
				try (Reader in = new InputStreamReader(new FileInputStream(new File(DATA)), StandardCharsets.UTF_8)) {
					data.load(in);
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
				vendor = data.getProperty("vendor");
				list = new ArrayList<>();
				for (String key : data.getProperty("cameras").split(",")) {
					list.add(new SimCamera(key.trim(), data));
				}
			}
			return list;
		}
	}

	private static ScheduledExecutorService thread(String name) {
		return Executors.newSingleThreadScheduledExecutor(r -> {
			Thread t = new Thread(r, name);
			t.setDaemon(true);
			return t;
		});
	}

	private static Runnable guarded(Runnable task) {
		return () -> {
			try {
				task.run();
			} catch (Throwable t) {
				t.printStackTrace();
			}
		};
	}

	private static void start() {
		if (replies == null) {
			replies = thread("camera-stub-replies");
			media = thread("camera-stub-media");
		}
	}

	/** Runs a request on the reply thread, in the order requests came. */
	static void reply(Runnable task) {
		synchronized (lock) {
			start();
			replies.execute(guarded(task));
		}
	}

	static void replyLater(Runnable task, long millis) {
		synchronized (lock) {
			start();
			replies.schedule(guarded(task), millis, TimeUnit.MILLISECONDS);
		}
	}

	/** Runs a task on the media thread, the only writer of JNI.vedioData and JNI.audioData. */
	static void media(Runnable task) {
		synchronized (lock) {
			start();
			media.execute(guarded(task));
		}
	}

	static SimCamera byId(String... ids) {
		for (SimCamera c : all()) {
			for (String id : ids) {
				if (c.id.equalsIgnoreCase(id)) {
					return c;
				}
			}
		}
		return null;
	}

	static SimCamera byAddress(String address, int port) {
		for (SimCamera c : all()) {
			if (!c.address.isEmpty() && c.address.equalsIgnoreCase(address) && c.port == port) {
				return c;
			}
		}
		return null;
	}

	/** The session of uid once logged in, else null. */
	static Session loggedIn(String uid) {
		Session s = sessions.get(uid);
		return s != null && s.loggedIn ? s : null;
	}

	/** Ends uid's session without telling the app; true if there was one. */
	static boolean end(String uid) {
		Session s = sessions.remove(uid);
		if (s == null) {
			return false;
		}
		stopStream(s);
		for (Session other : sessions.values()) {
			if (other.camera == s.camera) {
				return true;
			}
		}
		s.camera.sleep();
		s.camera.talking = false;
		return true;
	}

	/** The camera drops every connection: job 2 with -20 for each. */
	static void drop(SimCamera camera) {
		List<String> dropped = new ArrayList<>();
		synchronized (lock) {
			for (Session s : new ArrayList<>(sessions.values())) {
				if (s.camera == camera) {
					end(s.uid);
					dropped.add(s.uid);
				}
			}
		}
		for (String uid : dropped) {
			ShadowJNI.main(uid, 2, 0, ShadowJNI.NONE, -20);
		}
	}

	static void endAll() {
		synchronized (lock) {
			for (Session s : new ArrayList<>(sessions.values())) {
				end(s.uid);
			}
			stopPlayback();
		}
	}

	/** LAN search reply: the cameras that have an address. */
	static String searchJson() {
		JSONArray found = new JSONArray();
		try {
			for (SimCamera c : all()) {
				if (c.address.isEmpty()) {
					continue;
				}
				// pnv: the camera answers the /camera-cgi/pnv/ requests
				found.put(new JSONObject().put("search.mac", c.id).put("search.vendor", vendor)
						.put("search.name", c.name).put("search.webport", c.port).put("search.model", c.model)
						.put("search.gateway", c.address.replaceAll("\\.\\d+$", ".1")).put("search.ip", c.address)
						.put("search.pnv", 1).put("search.subnet", "255.255.255.0").put("search.fwversion", c.fwver));
			}
			return new JSONObject().put("search", found).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Live video (at most 5 frames a second) and listen audio (100 ms packets) until stopped. */
	static void startStream(Session s) {
		stopStream(s);
		start();
		int fps = Math.max(1, Math.min(5, s.camera.number("Video_H264_FPS", 0, 5)));
		s.video = media.scheduleAtFixedRate(guarded(() -> videoFrame(s)), 0, 1000 / fps, TimeUnit.MILLISECONDS);
		s.audio = media.scheduleAtFixedRate(guarded(() -> audioPacket(s)), 50, 100, TimeUnit.MILLISECONDS);
	}

	static void stopStream(Session s) {
		if (s.video != null) {
			s.video.cancel(false);
			s.audio.cancel(false);
		}
		s.video = null;
		s.audio = null;
	}

	private static void videoFrame(Session s) {
		int w;
		int h;
		int[] pixels;
		synchronized (lock) {
			if (sessions.get(s.uid) != s || s.video == null) {
				return;
			}
			SimCamera c = s.camera;
			w = c.number("Video_H264_width", 0, 640);
			h = c.number("Video_H264_height", 0, 480);
			if (!(w == 1920 && h == 1080 || w == 1280 && h == 720 || w == 640 && h == 480 || w == 640 && h == 360
					|| w == 320 && h == 240 || w == 320 && h == 176)) {
				w = 640;
				h = 480;
			}
			pixels = Picture.frame(c, c.current(), w, h, s.tick++);
		}
		Picture.raw(pixels, JNI.vedioData);
		JNI.LifeVideoCallback(s.uid, 0, 0, w * h * 4, w, h);
	}

	/** A 440 Hz tone as loud as the sensor's Audio_micVolume: 8 kHz (format 0), hubs 16 kHz (2). */
	private static void audioPacket(Session s) {
		int rate;
		int volume;
		synchronized (lock) {
			if (sessions.get(s.uid) != s || s.audio == null) {
				return;
			}
			SimCamera c = s.camera;
			rate = c.isHub() ? 16000 : 8000;
			volume = c.number("Audio_micVolume", c.current(), 50);
			c.audioPackets++;
		}
		int n = rate / 10;
		for (int i = 0; i < n; i++) {
			short v = (short) (Math.sin(2 * Math.PI * 440 * (s.samples + i) / rate) * 80 * volume);
			JNI.audioData[2 * i] = (byte) v;
			JNI.audioData[2 * i + 1] = (byte) (v >> 8);
		}
		s.samples += n;
		JNI.LifeAudioCallback(s.uid, JNI.audioData, 2 * n, rate == 8000 ? 0 : 2);
	}

	/** Plays a clip file (job 112's MJPEG stream) as 320x240 raw frames, then job 161. */
	static void startPlayback(String uid, String file) {
		synchronized (lock) {
			stopPlayback();
			start();
			byte[] clip;
			try {
				clip = Files.readAllBytes(Paths.get(file));
			} catch (IOException e) {
				clip = ShadowJNI.NONE;
			}
			String text = new String(clip, StandardCharsets.ISO_8859_1);
			List<int[]> parts = new ArrayList<>();
			for (int at = text.indexOf("Content-Length: "); at >= 0; at = text.indexOf("Content-Length: ", at)) {
				int length = Integer.parseInt(text.substring(at + 16, text.indexOf("\r\n", at)).trim());
				int begin = text.indexOf("\r\n\r\n", at) + 4;
				parts.add(new int[] {begin, length});
				at = begin + length;
			}
			byte[] bytes = clip;
			int[] next = {0};
			ScheduledFuture<?>[] self = new ScheduledFuture<?>[1];
			self[0] = media.scheduleAtFixedRate(guarded(() -> {
				synchronized (lock) {
					if (playback != self[0]) {
						return;
					}
					if (next[0] == parts.size()) {
						stopPlayback();
						reply(() -> ShadowJNI.main(uid, 161, 0, ShadowJNI.NONE, 0));
						return;
					}
				}
				int[] part = parts.get(next[0]++);
				BufferedImage image = Picture.decode(bytes, part[0], part[1]);
				int w = image.getWidth();
				int h = image.getHeight();
				Picture.raw(image.getRGB(0, 0, w, h, null, 0, w), JNI.vedioData);
				JNI.LifeVideoCallback(uid, 0, 0, w * h * 4, w, h);
			}), 0, 200, TimeUnit.MILLISECONDS);
			playback = self[0];
		}
	}

	static void stopPlayback() {
		if (playback != null) {
			playback.cancel(false);
		}
		playback = null;
	}
}
