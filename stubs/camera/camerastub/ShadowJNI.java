// Stand-in (test host only) for the native camera library: the shadow of JNI's native methods.
package camerastub;

import com.android.ConnectJNI.JNI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the native camera library (libffmpeg and libLifeAPI) behind JNI's native methods,
 * as a Robolectric shadow. Requests are handled on the stand-in's own threads against the cameras
 * of cameras.properties, and answered through JNI's static callbacks as the library would:
 * LifeMainCallback for jobs, LifeVideoCallback with the frame in JNI.vedioData,
 * LifeAudioCallback with PCM in JNI.audioData.
 */
@Implements(value = JNI.class, isInAndroidSdk = false)
public class ShadowJNI {
	static final byte[] NONE = new byte[0];
	private static final List<String> MOVES = Arrays.asList("up", "down", "left", "right", "upleft",
			"downleft", "upright", "downright");

	static void main(String uid, int job, int id, byte[] data, int result) {
		JNI.LifeMainCallback(uid, job, id, data, data.length, result);
	}

	private static byte[] bytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	@Implementation
	protected static int LifeInit(String host, String zpCallBackMain, String zpCallBackVideo,
			String zpCallBackAudio) {
		Cameras.all();
		return 0;
	}

	@Implementation
	protected static void LifeRelease() {
		Cameras.endAll();
	}

	/** uid is the session's key; the camera is found by ID (ip or uid) or else by ip and port. */
	@Implementation
	protected static void Connect(String uid, String ip, String username, String password, int port) {
		Cameras.reply(() -> {
			SimCamera byId = Cameras.byId(ip, uid);
			connect(uid, byId != null ? byId : Cameras.byAddress(ip, port), byId == null);
		});
	}

	@Implementation
	protected static void ConnectByIP(String ip, String username, String password, int port) {
		Cameras.reply(() -> {
			SimCamera byId = Cameras.byId(ip);
			connect(ip, byId != null ? byId : Cameras.byAddress(ip, port), byId == null);
		});
	}

	/** lan: reached by address rather than by ID. */
	private static void connect(String uid, SimCamera camera, boolean lan) {
		String json = null;
		synchronized (Cameras.lock) {
			Cameras.end(uid);
			if (camera != null && camera.online) {
				Cameras.sessions.put(uid, new Cameras.Session(uid, camera, lan));
				json = camera.deviceJson(lan);
			}
		}
		if (json == null) {
			main(uid, 1, 0, NONE, -20);
		} else {
			main(uid, 1, 0, bytes(json), 0);
		}
	}

	@Implementation
	protected static void LifeLogin(String zpUID, String zpName, String zpPassword, String zpConfigLevel,
			String zpAPIVersion) {
		Cameras.reply(() -> {
			int result;
			String text = "";
			synchronized (Cameras.lock) {
				Cameras.Session s = Cameras.sessions.get(zpUID);
				if (s == null) {
					result = -20;
				} else if (!s.camera.password.equals(zpPassword)) {
					s.loggedIn = false;
					result = -30;
				} else {
					s.loggedIn = true;
					result = 0;
					text = "<RTSP>rtsp://" + (s.lan ? s.camera.address : s.camera.id) + ":" + s.camera.rtspPort
							+ "</RTSP>";
				}
			}
			main(zpUID, 10, 0, bytes(text), result);
		});
	}

	/** Ends the session; acknowledged with job 2. */
	@Implementation
	protected static void LifeDisconnect(String zpUID) {
		Cameras.reply(() -> {
			boolean had;
			synchronized (Cameras.lock) {
				had = Cameras.end(zpUID);
			}
			if (had) {
				main(zpUID, 2, 0, NONE, 0);
			}
		});
	}

	@Implementation
	protected static void LifeStartRTSP(String zpUID, int nPort, String path) {
		Cameras.reply(() -> {
			synchronized (Cameras.lock) {
				Cameras.Session s = Cameras.loggedIn(zpUID);
				if (s != null) {
					s.path = path;
					Cameras.startStream(s);
				}
			}
		});
	}

	@Implementation
	protected static void LifeStopRTSP(String zpUID) {
		Cameras.reply(() -> {
			synchronized (Cameras.lock) {
				Cameras.Session s = Cameras.sessions.get(zpUID);
				if (s != null) {
					Cameras.stopStream(s);
				}
			}
		});
	}

	/** One 640x480 JPEG of what the camera sees, through LifeVideoCallback with format 1. */
	@Implementation
	protected static void LifeSnapshot(String zpUID) {
		Cameras.media(() -> {
			int[] pixels;
			synchronized (Cameras.lock) {
				Cameras.Session s = Cameras.loggedIn(zpUID);
				if (s == null) {
					return;
				}
				pixels = Picture.frame(s.camera, s.camera.current(), 640, 480, s.tick);
			}
			byte[] jpeg = Picture.jpeg(pixels, 640, 480);
			System.arraycopy(jpeg, 0, JNI.vedioData, 0, jpeg.length);
			JNI.LifeVideoCallback(zpUID, 0, 1, jpeg.length, 640, 480);
		});
	}

	/** A camera-direction move (0 up ... 7 down-right, see SimCamera.move). */
	@Implementation
	protected static void LifePantile(String zpUID, int nFlag) {
		Cameras.reply(() -> {
			synchronized (Cameras.lock) {
				Cameras.Session s = Cameras.loggedIn(zpUID);
				if (s != null) {
					s.camera.move(nFlag);
				}
			}
		});
	}

	/** A CGI request: answered as job 11 with the same id; -20 without a login, -1 if refused. */
	@Implementation
	protected static void LifeCustomCGI(String cZpUID, int cCGI, String cPara1, String cPara2) {
		Cameras.reply(() -> {
			byte[] data;
			int result;
			synchronized (Cameras.lock) {
				Cameras.Session s = Cameras.loggedIn(cZpUID);
				if (s == null) {
					data = null;
					result = -20;
				} else {
					s.camera.requests.add(cPara1);
					try {
						data = cgi(s.camera, cPara1);
					} catch (RuntimeException e) {
						data = null;
					}
					result = data == null ? -1 : 0;
				}
			}
			main(cZpUID, 11, cCGI, data == null ? NONE : data, result);
		});
	}

	private static byte[] cgi(SimCamera camera, String path) {
		int mark = path.indexOf('?');
		String query = mark < 0 ? "" : path.substring(mark + 1);
		Map<String, String> params = SimCamera.parseQuery(query);
		if (path.contains("param.cgi")) {
			switch (params.getOrDefault("action", "")) {
			case "update":
				if (!Collections.disjoint(camera.refused, params.keySet())) {
					return null;
				}
				camera.update(query);
				return NONE;
			case "list":
				return bytes(params.containsKey("group") ? camera.groupList(params.get("group"))
						: camera.settingsXml());
			case "CameraInfo":
				return bytes(camera.cameraInfoXml());
			case "CameraCtrl":
				return camera.select(Integer.parseInt(params.get("ViewSelect"))) ? NONE : null;
			case "FTPtest":
				return bytes(camera.ftpTest());
			default:
				return null;
			}
		}
		if (path.contains("testemail.cgi")) {
			return bytes(camera.mailTest());
		}
		if (path.contains("reboot.cgi")) {
			Cameras.replyLater(() -> Cameras.drop(camera), 1000);
			return NONE;
		}
		if (path.contains("reset.cgi")) {
			camera.reset();
			return NONE;
		}
		if (path.contains("getEventJPEG.cgi")) {
			return params.containsKey("file") ? camera.eventJpeg(params.get("file"))
					: camera.eventParts(Integer.parseInt(params.get("selectCam")));
		}
		if (path.contains("ptz.cgi") && MOVES.contains(params.get("move"))) {
			camera.move(MOVES.indexOf(params.get("move")));
			return NONE;
		}
		return null;
	}

	@Implementation
	protected static void LifeSearch() {
		Cameras.reply(() -> main("", 90, 0, bytes(Cameras.searchJson()), 0));
	}

	@Implementation
	protected static void LifeGetEventList(String zpUID) {
		Cameras.reply(() -> {
			byte[] data;
			synchronized (Cameras.lock) {
				Cameras.Session s = Cameras.loggedIn(zpUID);
				data = s == null ? null : s.camera.eventList();
			}
			main(zpUID, 111, 0, data == null ? NONE : data, data == null ? -20 : 0);
		});
	}

	/** The event's clip (an MJPEG stream) as job 112; -1 for an unknown path. */
	@Implementation
	protected static void LifeGetEventFile(String zpUID, String zpFileName) {
		Cameras.reply(() -> {
			byte[] data;
			int result;
			synchronized (Cameras.lock) {
				Cameras.Session s = Cameras.loggedIn(zpUID);
				data = s == null ? null : s.camera.eventClip(zpFileName);
				result = s == null ? -20 : data == null ? -1 : 0;
			}
			main(zpUID, 112, 0, data == null ? NONE : data, result);
		});
	}

	@Implementation
	protected static void LifeStartReadAVIFile(String zpUID, String zpPathFile) {
		Cameras.startPlayback(zpUID, zpPathFile);
	}

	@Implementation
	protected static void LifeStopReadAVIFile() {
		synchronized (Cameras.lock) {
			Cameras.stopPlayback();
		}
	}

	@Implementation
	protected static void LifeStartSendAudio(String zpUID, byte[] zpData, int nSize, int nAudioFormatRequest,
			int nVolume) {
		talk(zpUID, Arrays.copyOf(zpData, nSize), true);
	}

	@Implementation
	protected static void LifeSendAudio(String zpUID, byte[] zpData, int nSize, int nVolume) {
		talk(zpUID, Arrays.copyOf(zpData, nSize), true);
	}

	@Implementation
	protected static void LifeStopSendAudio(String zpUID, int nVolume) {
		talk(zpUID, NONE, false);
	}

	/** Talk audio is kept by the camera (SimCamera.talkAudio). */
	private static void talk(String uid, byte[] pcm, boolean talking) {
		Cameras.reply(() -> {
			synchronized (Cameras.lock) {
				Cameras.Session s = Cameras.loggedIn(uid);
				if (s != null) {
					s.camera.talking = talking;
					s.camera.talk.write(pcm, 0, pcm.length);
				}
			}
		});
	}
}
