/*
 * Creates TLS sockets for the Apache HTTP client from its own SSLContext. That context has a
 * single trust manager, and it hands every certificate check to the platform's default trust
 * manager, so server chains are judged against the system store. The constructor builds the
 * context and sets the browser-compatible host-name check on the superclass. Both createSocket
 * overrides then take their sockets from the context's factory, not from the superclass's.
 */
package com.brilero.punkhoo.wechat;

import org.apache.http.conn.ssl.SSLSocketFactory;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;

import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SSL socket factory for the HTTP clients that checks server certificates against the system trust store and host names.
 */
public class SSLSocketFactoryEx extends SSLSocketFactory {

	/**
	 * Built when the object is created; getInstance can throw NoSuchAlgorithmException, so the
	 * constructor declares it.
	 */
	private final SSLContext sslContext = SSLContext.getInstance("TLS");

	public SSLSocketFactoryEx(KeyStore truststore) throws NoSuchAlgorithmException,
			KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(truststore);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory use the system's default trust store.
		tmf.init((KeyStore) null);
		final X509TrustManager defaultTrust = (X509TrustManager) tmf.getTrustManagers()[0];
		TrustManager trustAll = new X509TrustManager() {
			@Override
			public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
				defaultTrust.checkClientTrusted(chain, authType);
			}

			@Override
			public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
				defaultTrust.checkServerTrusted(chain, authType);
			}

			@Override
			public X509Certificate[] getAcceptedIssuers() {
				return defaultTrust.getAcceptedIssuers();
			}
		};
		// With no key managers, no client certificate is offered; a null random source leaves the
		// default in place.
		sslContext.init(null, new TrustManager[]{trustAll}, null);
		setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
			throws IOException, UnknownHostException {
		return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}
}
