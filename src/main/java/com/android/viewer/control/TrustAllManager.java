/*
 * Trust manager whose client and server checks return without throwing, so every presented
 * certificate chain is accepted, and which reports no accepted issuers by returning null.
 */
package com.android.viewer.control;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {
	final TrustAllSSLSocketFactory factory;

	TrustAllManager(TrustAllSSLSocketFactory factory) {
		this.factory = factory;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {
		// do nothing
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) {
		// do nothing
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
