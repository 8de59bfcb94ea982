package com.solbelor.citylegends.network;

import com.solbelor.citylegends.model.ServerCallback;
import com.solbelor.net.client.ServerConnection;
import com.solbelor.server.GameServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;

/**
 * A test's own server on loopback, which citylegends.server points the game at. The login is
 * process-wide: the one the tests before left is stopped and kept aside, and comes back (with the
 * setting) when the server stops.
 */
public final class TestServer {

	/** The device's answers to the server's warnings: none. */
	public static final ServerCallback CALLBACK = new ServerCallback() {
		public void onQuit() {}
		public void onNetworkWarning() {}
		public void onNetworkError() {}
		public void onAsync() {}
		public void onUpgrade(String link, String text) {}
		public void onSyncError() {}
	};

	private final String url;
	private final Runnable stopServer;
	private final NetworkCenter loggedIn;
	private final String loggedInUrl;
	private final String setting;

	private TestServer(String url, Runnable stopServer) throws Exception {
		this.url = url;
		this.stopServer = stopServer;
		setting = System.getProperty("citylegends.server");
		System.setProperty("citylegends.server", url);
		loggedIn = NetworkCenter.instance;
		loggedInUrl = loggedIn == null ? null : (String) field(ServerConnection.class, "serverUrl").get(ServerConnection.getInstance());
		NetworkCenter.stop();
		NetworkCenter.instance = null;
	}

	/** The game server stand-in. */
	public static TestServer start() throws Exception {
		return start(GameServer.start(0));
	}

	/** A game server stand-in started by the test. */
	public static TestServer start(GameServer server) throws Exception {
		return new TestServer(server.url(), server::stop);
	}

	/** A server whose every call answer handles. */
	public static TestServer start(HttpHandler answer) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", answer);
		server.start();
		return new TestServer("http://127.0.0.1:" + server.getAddress().getPort(), () -> server.stop(0));
	}

	/** The value citylegends.server has while the server runs. */
	public String url() {
		return url;
	}

	/** A locator's answer to ex: the device is fid, its logic server this server's /logic/. */
	public static String locatorReply(HttpExchange ex, String fid) {
		return "{\"gameStatus\":200,\"serverstatus\":0,\"fid\":\"" + fid + "\",\"locateserver\":\"http://127.0.0.1:"
				+ ex.getLocalAddress().getPort() + "/logic/\"}";
	}

	/** A device logging in: the locator call, as at start-up; answers the fid the server holds. */
	public static String login(String imei) {
		NetworkCenter.stop();
		NetworkCenter.instance = null;
		return NetworkCenter.init(imei, 1, CALLBACK);
	}

	/** Ends this test's login and the server; the login and setting from before come back. */
	public void stop() {
		NetworkCenter.stop();
		NetworkCenter.instance = loggedIn;
		if (loggedIn != null) {
			ServerConnection.getInstance().setServerUrl(loggedInUrl);
			NetworkCenter.resume();
		}
		if (setting != null) {
			System.setProperty("citylegends.server", setting);
		}
		stopServer.run();
	}

	public static Field field(Class<?> owner, String name) throws Exception {
		Field f = owner.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
