/*
 * Stand-in for the maker's network library (com.solbelor.net): the game's HTTP client. One
 * instance for the process; JSON bodies are POSTed as UTF-8 to the server base URL plus the method
 * name, and replies are read as UTF-8 text. Any I/O failure, including an HTTP error status,
 * becomes a ServerException.
 */
package com.solbelor.net.client;

import com.solbelor.net.error.ServerException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class ServerConnection {
	private static final int CONNECT_TIMEOUT_MS = 15000;
	private static final int READ_TIMEOUT_MS = 30000;

	private static ServerConnection instance;

	private volatile String serverUrl = "";

	private ServerConnection() {
	}

	/** Makes the instance on the first call; later calls keep it. The device id travels in each request body. */
	public static synchronized void init(String imei) {
		if (instance == null)
			instance = new ServerConnection();
	}

	/** null before init. */
	public static synchronized ServerConnection getInstance() {
		return instance;
	}

	public void setServerUrl(String base) {
		serverUrl = base;
	}

	/** POSTs the JSON body to the server base URL + method and returns the reply. */
	public String call(String method, String json) throws ServerException {
		return post(serverUrl + method, json);
	}

	public String post(String url, String json) throws ServerException {
		return request(url, json);
	}

	/** GETs a text file. */
	public String fetchText(String url) throws ServerException {
		return request(url, null);
	}

	private String request(String url, String body) throws ServerException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
			conn.setReadTimeout(READ_TIMEOUT_MS);
			if (body != null) {
				byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				conn.setFixedLengthStreamingMode(bytes.length);
				OutputStream out = conn.getOutputStream();
				try {
					out.write(bytes);
				} finally {
					out.close();
				}
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1)
					reply.write(buf, 0, n);
				return new String(reply.toByteArray(), StandardCharsets.UTF_8);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new ServerException(e);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
