package com.android.viewer.push;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's push server (https://<push host>/push/notify.php), which can't be reached from
 * here: an HTTPS server on 127.0.0.1 that answers the XML requests of control/PushClient (9010 register,
 * 9020 unregister, 9030, 9040 event read, 9060 sync, 9070) and keeps what it was told. An unregister of a
 * camera the phone registered or synced is answered with code 200, of another camera with 5007 (not
 * registered), both of which PushClient reads as success; one from a phone it never heard of, and any
 * other request it can't place, is refused with code 5001.
 * {@link #start()} binds a free port and points PushClient at it (the push.server property).
 * Its key is push.p12 beside this file (made once with keytool, password "pushserver").
 */
public class PushServer {

	private static final String KEYSTORE = "stubs/push/com/android/viewer/push/push.p12";
	private static final char[] PASSWORD = "pushserver".toCharArray();
	private static final Pattern FIELD = Pattern.compile("<(\\w+) value=\"([^\"]*)\"");
	private static final String OK = "<result><code value=\"200\" /></result>";
	private static final String NOT_REGISTERED = "<result><code value=\"5007\" /></result>";
	private static final String REFUSED = "<result><code value=\"5001\" /></result>";

	private final HttpsServer server;
	// Each request's fields (code, uid, devid, token, ...), in the order they came.
	private final List<Map<String, String>> requests = new ArrayList<Map<String, String>>();
	// Phone uid -> camera MAC (upper case) -> the fields of the request that told it (register or sync).
	private final Map<String, Map<String, Map<String, String>>> phones = new HashMap<String, Map<String, Map<String, String>>>();

	private PushServer() throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(KEYSTORE);
		keyStore.load(in, PASSWORD);
		in.close();
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, PASSWORD);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/push/notify.php", this::handle);
	}

	/** Starts a server on a free loopback port and sets push.server to it. */
	public static PushServer start() throws Exception {
		PushServer push = new PushServer();
		push.server.start();
		System.setProperty("push.server", push.address());
		return push;
	}

	/** Stops the server; push.server keeps pointing at its closed port, so nothing goes elsewhere. */
	public void stop() {
		server.stop(0);
	}

	/** 127.0.0.1:port */
	public String address() {
		return server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
	}

	/** Every request's fields so far, in order. */
	public synchronized List<Map<String, String>> requests() {
		return new ArrayList<Map<String, String>>(requests);
	}

	/** The MACs (upper case) the phone with this uid has registered or synced and not unregistered. */
	public synchronized Set<String> cameras(String uid) {
		return phones.containsKey(uid) ? new TreeSet<String>(phones.get(uid).keySet()) : new TreeSet<String>();
	}

	/** The fields (token, sound, md5, ...) of the request that told the server about this phone's camera, or null. */
	public synchronized Map<String, String> camera(String uid, String mac) {
		return phones.containsKey(uid) ? phones.get(uid).get(mac.toUpperCase()) : null;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> fields = new LinkedHashMap<String, String>();
		Matcher m = FIELD.matcher(body);
		while (m.find())
			fields.put(m.group(1), m.group(2));
		byte[] answer = answer(fields).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	private synchronized String answer(Map<String, String> fields) {
		requests.add(fields);
		String code = String.valueOf(fields.get("code"));
		String uid = fields.get("uid");
		String mac = String.valueOf(fields.get("devid")).toUpperCase();
		Map<String, Map<String, String>> cameras = phones.get(uid);
		switch (code) {
			case "9010":
				if (cameras == null)
					phones.put(uid, cameras = new LinkedHashMap<String, Map<String, String>>());
				cameras.put(mac, fields);
				return OK;
			case "9020":
				if (cameras == null)
					return REFUSED;
				return cameras.remove(mac) != null ? OK : NOT_REGISTERED;
			case "9060":
				if (cameras == null)
					phones.put(uid, cameras = new LinkedHashMap<String, Map<String, String>>());
				List<String> listed = Arrays.asList(mac.split(";"));
				cameras.keySet().retainAll(listed);
				for (String each : listed) {
					if (!each.isEmpty() && !cameras.containsKey(each))
						cameras.put(each, fields);
				}
				return OK;
			case "9030":
			case "9040":
			case "9070":
				return OK;
			default:
				return REFUSED;
		}
	}
}
