// Stand-in (test host only) for one camera reached through the native camera library.
package camerastub;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Stands in for one camera behind the app's native camera library: its identity, password,
 * settings, image sensors, pan/tilt position, recorded events and received talk audio, and the
 * replies it builds from them. Listed in cameras.properties; driven by ShadowJNI under
 * Cameras.lock.
 */
public final class SimCamera {
	/** Settings kept once per sensor; the app names them with a "cam<k>" part for hubs. */
	static final List<String> PER_SENSOR = Arrays.asList("Audio_micVolume", "Audio_speakerVolume",
			"Video_brightness", "Video_contrast", "Video_saturation", "Video_sharpness");
	/** How long a hub's sensor takes to wake after it is selected. */
	static final long WAKE_MILLIS = 2000;

	final String key;
	final String name;
	final String id;
	final String address;
	final int port;
	final int rtspPort;
	final String model;
	final String fwver;
	private final String factoryPassword;
	private final String factorySettings;
	private final String ownSettings;
	String password;
	final Map<String, String[]> settings = new LinkedHashMap<>();
	final Sensor[] sensors;
	final List<Event> events = new ArrayList<>();
	/** Selected sensor, 1-based, as in ViewSelect and SelectCamNum. */
	int selected = 1;
	/** Sensors paired with the hub: the first ones of the list. */
	int paired;
	boolean online = true;
	/** Settings whose updates the camera refuses (answered -1). */
	final Set<String> refused = new HashSet<>();
	final ByteArrayOutputStream talk = new ByteArrayOutputStream();
	boolean talking;
	int audioPackets;
	/** CGI requests received, as sent. */
	final List<String> requests = new ArrayList<>();

	static final class Sensor {
		final int colour;
		final int battery;
		int pan;
		int tilt;
		/** Time it is awake from; 0 while asleep. */
		long awakeAt;

		Sensor(int colour, int battery) {
			this.colour = colour;
			this.battery = battery;
		}
	}

	static final class Event {
		final String date;
		final String type;
		final int sensor;
		final String base;
		/** Recorded as a clip only: listed without a snapshot path. */
		final boolean clipOnly;

		Event(String date, String type, int sensor, String id, boolean clipOnly) {
			this.clipOnly = clipOnly;
			this.date = date;
			this.type = type;
			this.sensor = sensor;
			this.base = date.replace(' ', '-').replace(':', '-') + "-" + id;
		}

		String recPath() {
			return "/sd/cam" + sensor + "/" + base + ".avi";
		}

		String snapshotPath() {
			return clipOnly ? "" : "/camera-cgi/getEventJPEG.cgi?selectCam=" + sensor + "&file=" + base + ".jpg";
		}

		long tick() {
			return Math.abs(date.hashCode());
		}
	}

	SimCamera(String key, Properties data) {
		this.key = key;
		name = data.getProperty(key + ".name");
		id = data.getProperty(key + ".id");
		address = data.getProperty(key + ".address", "");
		port = Integer.parseInt(data.getProperty(key + ".port"));
		rtspPort = Integer.parseInt(data.getProperty(key + ".rtspPort"));
		model = data.getProperty(key + ".model");
		fwver = data.getProperty(key + ".fwver");
		factoryPassword = data.getProperty(key + ".password");
		factorySettings = data.getProperty("settings");
		ownSettings = data.getProperty(key + ".settings", "");
		String[] list = data.getProperty(key + ".sensors").split(",");
		sensors = new Sensor[list.length];
		for (int i = 0; i < list.length; i++) {
			String[] s = list[i].trim().split("/");
			sensors[i] = new Sensor(Integer.parseInt(s[0], 16), Integer.parseInt(s[1]));
			sensors[i].awakeAt = isHub() ? 0 : 1;
		}
		paired = sensors.length;
		for (String e : data.getProperty(key + ".events", "").split(";")) {
			String[] s = e.trim().split(" ");
			if (s.length >= 4) {
				events.add(new Event(s[0] + " " + s[1], s[2], Integer.parseInt(s[3]), id, s.length > 4));
			}
		}
		reset();
	}

	boolean isHub() {
		return model.equals("61");
	}

	/** reset.cgi: factory settings and password. */
	void reset() {
		settings.clear();
		update(factorySettings);
		update(ownSettings);
		password = factoryPassword;
	}

	/** Applies a param.cgi update query; keys it did not have are added. */
	void update(String query) {
		for (Map.Entry<String, String> e : parseQuery(query).entrySet()) {
			String k = e.getKey();
			if (k.equals("action")) {
				continue;
			}
			if (k.equals("System_adminPasswd")) {
				password = e.getValue();
				continue;
			}
			int cam = -1;
			StringBuilder plain = new StringBuilder();
			for (String part : k.split("_")) {
				if (part.matches("cam\\d+")) {
					cam = Integer.parseInt(part.substring(3));
				} else {
					plain.append(plain.length() == 0 ? "" : "_").append(part);
				}
			}
			String[] values = settings.get(plain.toString());
			if (values == null) {
				values = new String[PER_SENSOR.contains(plain.toString()) ? sensors.length : 1];
				settings.put(plain.toString(), values);
				cam = -1;
			}
			if (cam < 0 || values.length == 1) {
				Arrays.fill(values, e.getValue());
			} else if (cam < values.length) {
				values[cam] = e.getValue();
			}
		}
	}

	static Map<String, String> parseQuery(String query) {
		Map<String, String> map = new LinkedHashMap<>();
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				String value = pair.substring(eq + 1);
				try {
					value = URLDecoder.decode(value, "UTF-8");
				} catch (Exception e) {
					// not percent-encoded: kept as sent
				}
				map.put(pair.substring(0, eq), value);
			}
		}
		return map;
	}

	/** The value of a setting for one sensor (0-based); hub-wide settings have one value. */
	public String setting(String name, int sensor) {
		synchronized (Cameras.lock) {
			String[] values = settings.get(name);
			if (values == null) {
				return null;
			}
			return values[values.length == 1 ? 0 : sensor];
		}
	}

	public String setting(String name) {
		return setting(name, 0);
	}

	/** From now on the camera refuses updates of these settings, as it refuses a value it can't take. */
	public void refuse(String... names) {
		synchronized (Cameras.lock) {
			refused.addAll(Arrays.asList(names));
		}
	}

	public String password() {
		synchronized (Cameras.lock) {
			return password;
		}
	}

	public int pan(int sensor) {
		synchronized (Cameras.lock) {
			return sensors[sensor].pan;
		}
	}

	public int tilt(int sensor) {
		synchronized (Cameras.lock) {
			return sensors[sensor].tilt;
		}
	}

	/** Talk audio received from the app: 16-bit mono PCM as sent. */
	public byte[] talkAudio() {
		synchronized (Cameras.lock) {
			return talk.toByteArray();
		}
	}

	/** Keeps only the first count sensors paired: the others leave CameraInfo and ViewSelect. */
	public void setPaired(int count) {
		synchronized (Cameras.lock) {
			paired = count;
		}
	}

	public boolean isTalking() {
		synchronized (Cameras.lock) {
			return talking;
		}
	}

	/** The CGI requests received from the app, as sent. */
	public List<String> requests() {
		synchronized (Cameras.lock) {
			return new ArrayList<>(requests);
		}
	}

	/** Listen-audio packets sent to the app. */
	public int audioPackets() {
		synchronized (Cameras.lock) {
			return audioPackets;
		}
	}

	int number(String name, int sensor, int fallback) {
		try {
			return Integer.parseInt(setting(name, sensor));
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	/** The sensor the camera streams: the selected one of a hub. */
	int current() {
		return isHub() ? selected - 1 : 0;
	}

	boolean awake(int sensor, long now) {
		return sensors[sensor].awakeAt != 0 && now >= sensors[sensor].awakeAt;
	}

	/** ViewSelect: the chosen sensor wakes, the others sleep. */
	boolean select(int k) {
		if (k < 1 || k > paired) {
			return false;
		}
		selected = k;
		if (isHub()) {
			for (int i = 0; i < sensors.length; i++) {
				if (i != k - 1) {
					sensors[i].awakeAt = 0;
				} else if (sensors[i].awakeAt == 0) {
					sensors[i].awakeAt = System.currentTimeMillis() + WAKE_MILLIS;
				}
			}
		}
		return true;
	}

	void sleep() {
		if (isHub()) {
			for (Sensor s : sensors) {
				s.awakeAt = 0;
			}
		}
	}

	/**
	 * A move in the camera's terms: 0 up, 1 down, 2 left, 3 right, 4 up-left, 5 down-left,
	 * 6 up-right, 7 down-right; anything else does not move.
	 */
	void move(int direction) {
		int[] dx = {0, 0, -1, 1, -1, -1, 1, 1};
		int[] dy = {-1, 1, 0, 0, -1, 1, -1, 1};
		if (direction < 0 || direction > 7) {
			return;
		}
		Sensor s = sensors[current()];
		s.pan = Math.max(-8, Math.min(8, s.pan + dx[direction]));
		s.tilt = Math.max(-8, Math.min(8, s.tilt + dy[direction]));
	}

	/** Reply to connect: how the camera was reached and who it is. */
	String deviceJson(boolean lan) {
		try {
			return new JSONObject().put("tunneltype", lan ? "LAN" : "P2P").put("type", model)
					.put("fwver", fwver).put("port", port).put("ip", address).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** action=list without a group: every setting as XML, one element per group. */
	String settingsXml() {
		Map<String, StringBuilder> groups = new LinkedHashMap<>();
		for (Map.Entry<String, String[]> e : settings.entrySet()) {
			String k = e.getKey();
			String group = k.substring(0, Math.max(k.indexOf('_'), 0));
			String tag = k.substring(k.lastIndexOf('_') + 1);
			StringBuilder b = groups.computeIfAbsent(group, g -> new StringBuilder());
			for (String v : e.getValue()) {
				b.append('<').append(tag).append('>').append(escape(v)).append("</").append(tag).append('>');
			}
		}
		StringBuilder xml = new StringBuilder("<DeviceInfo>");
		for (Map.Entry<String, StringBuilder> g : groups.entrySet()) {
			xml.append('<').append(g.getKey()).append('>').append(g.getValue()).append("</").append(g.getKey()).append('>');
		}
		return xml.append("</DeviceInfo>").toString();
	}

	/** action=list&group=G: one key=value line per setting of the group. */
	String groupList(String group) {
		StringBuilder b = new StringBuilder();
		for (Map.Entry<String, String[]> e : settings.entrySet()) {
			String k = e.getKey();
			if (!k.startsWith(group + "_")) {
				continue;
			}
			String[] v = e.getValue();
			for (int i = 0; i < v.length; i++) {
				String line = v.length == 1 ? k : group + "_cam" + i + k.substring(group.length());
				b.append(line).append('=').append(v[i]).append("\r\n");
			}
		}
		return b.toString();
	}

	/** action=CameraInfo: pairing, the selected sensor, and each sensor's state. */
	String cameraInfoXml() {
		long now = System.currentTimeMillis();
		StringBuilder b = new StringBuilder("<CameraInfo>");
		b.append("<PairStatus>").append(paired > 0 ? 1 : 0).append("</PairStatus>");
		b.append("<PairNum>").append(paired).append("</PairNum>");
		b.append("<SelectCamNum>").append(selected).append("</SelectCamNum>");
		b.append("<RealStream>").append(awake(selected - 1, now) ? 1 : 0).append("</RealStream>");
		for (int i = 0; i < paired; i++) {
			b.append("<CameraStatus><battery>").append(sensors[i].battery).append("</battery>");
			b.append("<batevent>").append(sensors[i].battery < 20 ? 1 : 0).append("</batevent>");
			b.append("<WakeupStatus>").append(awake(i, now) ? 1 : 0).append("</WakeupStatus></CameraStatus>");
		}
		return b.append("</CameraInfo>").toString();
	}

	/** testemail.cgi: 0 when mail can be sent, else the first missing item (1..4). */
	String mailTest() {
		if (setting("SMTP_server").isEmpty()) {
			return "1";
		}
		if (setting("SMTP_port").isEmpty()) {
			return "2";
		}
		if (setting("SMTP_rcpt").isEmpty()) {
			return "3";
		}
		if (setting("SMTP_emailAuth").equals("1")
				&& (setting("SMTP_username").isEmpty() || setting("SMTP_password").isEmpty())) {
			return "4";
		}
		return "0";
	}

	/** action=FTPtest: 0 when server, port and user are set, else 1. */
	String ftpTest() {
		return setting("FTP_server").isEmpty() || setting("FTP_port").isEmpty()
				|| setting("FTP_username").isEmpty() ? "1" : "0";
	}

	/** Event list with a JPEG thumbnail per event (job 111). */
	byte[] eventList() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Event e : events) {
			byte[] jpeg = Picture.jpeg(Picture.frame(this, e.sensor - 1, 320, 240, e.tick()), 320, 240);
			write(out, "--myboundary\r\nContent-Length: " + jpeg.length + "\r\nX-MD-Date: " + e.date
					+ "\r\nEvent-Type: " + e.type + "\r\nRec-Path: " + e.recPath() + "\r\nContent-Type: image/jpeg\r\n\r\n");
			out.write(jpeg, 0, jpeg.length);
			write(out, "\r\n");
		}
		if (!events.isEmpty()) {
			write(out, "--myboundary--\r\n");
		}
		return out.toByteArray();
	}

	/** Event list of one sensor with snapshot paths (getEventJPEG.cgi?selectCam=k). */
	byte[] eventParts(int sensor) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Event e : events) {
			if (e.sensor == sensor) {
				write(out, "--myboundary\r\nX-MD-Date: " + e.date + "\r\nEvent-Type: " + e.type + "\r\nRec-Path: "
						+ e.recPath() + "\r\nSnapshot-Path: " + e.snapshotPath() + "\r\n\r\n");
			}
		}
		if (out.size() > 0) {
			write(out, "--myboundary--\r\n");
		}
		return out.toByteArray();
	}

	/** The event's snapshot (getEventJPEG.cgi?...&file=), or null. */
	byte[] eventJpeg(String file) {
		for (Event e : events) {
			if ((e.base + ".jpg").equals(file)) {
				return Picture.jpeg(Picture.frame(this, e.sensor - 1, 640, 480, e.tick()), 640, 480);
			}
		}
		return null;
	}

	/** The event's clip (job 112): an MJPEG stream, ten 320x240 frames; null if unknown. */
	byte[] eventClip(String recPath) {
		for (Event e : events) {
			if (e.recPath().equals(recPath)) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				for (int i = 0; i < 10; i++) {
					byte[] jpeg = Picture.jpeg(Picture.frame(this, e.sensor - 1, 320, 240, e.tick() + i), 320, 240);
					write(out, "--frame\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpeg.length + "\r\n\r\n");
					out.write(jpeg, 0, jpeg.length);
					write(out, "\r\n");
				}
				return out.toByteArray();
			}
		}
		return null;
	}

	private static void write(ByteArrayOutputStream out, String text) {
		byte[] b = text.getBytes(StandardCharsets.ISO_8859_1);
		out.write(b, 0, b.length);
	}

	private static String escape(String v) {
		return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
