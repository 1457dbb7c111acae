/*
 * Builds a single HttpClient whose scheme registry maps http to port 80 and https to port 443. One
 * parameter set is shared by the connection manager and the client. Any failure while preparing
 * the key store or socket factory reaches the caller as an unchecked RuntimeException.
 */
package com.android.viewer.control;

import java.security.KeyStore;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

/**
 * Builds the push client's HttpClient. The push server is reached by IP over https, so https uses
 * TrustAllSSLSocketFactory with any host name allowed. The connection manager is thread-safe
 * because the push threads send at the same time.
 */
class HttpClientFactory {

	static HttpClient createHttpClient() {
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with a null stream and a null password creates an empty key store that is
			// ready to use; a KeyStore must be loaded before any other call on it.
			trustStore.load(null, null);
			SSLSocketFactory sslFactory = new TrustAllSSLSocketFactory(trustStore);
			sslFactory.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sslFactory, 443));

			HttpParams params = new BasicHttpParams();
			return new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
		} catch (Exception e) {
			// Wrapping the checked key store and SSL exceptions keeps createHttpClient free of a
			// throws clause.
			throw new RuntimeException(e);
		}
	}
}
