package com.solbelor.citylegends.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.solbelor.citylegends.data.GameConfig;
import com.solbelor.citylegends.model.ServerCallback;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.ui.DialogHub;
import com.solbelor.citylegends.ui.selection.TileSelector;
import com.solbelor.citylegends2.R;
import com.solbelor.net.client.ServerConnection;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A new name typed in the profile reaches the game server (on loopback, through citylegends.server). */
@RunWith(RobolectricTestRunner.class)
public class RenameDialogTest {

	private HttpServer server;
	private final LinkedBlockingQueue<String[]> received = new LinkedBlockingQueue<String[]>();

	private Object loggedIn;
	private String loggedInUrl;

	private static Field field(Class<?> owner, String name) throws Exception {
		Field f = owner.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/**
	 * The login is process-wide: this test logs in to a server of its own and then puts back
	 * whatever login the tests before it left.
	 */
	@Before
	public void logInOnLoopback() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::answer);
		server.start();
		loggedIn = field(NetworkCenter.class, "instance").get(null);
		if (loggedIn != null) {
			loggedInUrl = (String) field(ServerConnection.class, "serverUrl").get(ServerConnection.getInstance());
			NetworkCenter.stop();
			field(NetworkCenter.class, "instance").set(null, null);
		}
		System.setProperty("citylegends.server", "http://127.0.0.1:" + server.getAddress().getPort());
		assertNotNull(NetworkCenter.init("000000000000009", 1, new ServerCallback() {
			public void onQuit() {}
			public void onNetworkWarning() {}
			public void onNetworkError() {}
			public void onAsync() {}
			public void onUpgrade(String link, String text) {}
			public void onSyncError() {}
		}));
	}

	@After
	public void logBackIn() throws Exception {
		NetworkCenter.stop();
		field(NetworkCenter.class, "instance").set(null, loggedIn);
		if (loggedIn != null) {
			ServerConnection.getInstance().setServerUrl(loggedInUrl);
			NetworkCenter.resume();
		}
		server.stop(0);
	}

	private void answer(HttpExchange ex) throws java.io.IOException {
		String path = ex.getRequestURI().getPath();
		String method = path.substring(path.lastIndexOf('/') + 1);
		received.add(new String[] { method, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) });
		String reply = "locateLogicServer".equals(method)
				? "{\"gameStatus\":200,\"serverstatus\":0,\"fid\":\"F9\",\"locateserver\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/logic/\"}"
				: "{\"gameStatus\":200}";
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(method.endsWith(".txt") ? 404 : 200, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	@Test
	public void theNewNameGoesToTheServerAndShowsInTheProfile() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GameState.numberFormat = new java.text.DecimalFormat("#,###");
		GameConfig.levelExp = new int[] { 0, 100, 300 };
		PlayerStats.stone = 0;
		PlayerStats.playerName = "Mayor Ann";
		TileSelector.initPanels(activity);
		DialogHub.mainHud.show();
		DialogHub.mainHud.findViewById(R.id.btn_change_name).performClick();
		assertTrue(DialogHub.nameDialog.isShowing());
		DialogHub.nameDialog.nameEdit.setText("  Mayor Bob ");
		((android.view.ViewGroup) DialogHub.nameDialog.findViewById(R.id.list_buttons)).getChildAt(0).performClick();

		String[] call;
		do {
			call = received.poll(5, TimeUnit.SECONDS);
		} while (call != null && !"ecUpdateProfile".equals(call[0]));
		assertNotNull(call);
		assertEquals("Mayor Bob", new JSONObject(call[1]).getString("displayName"));
		assertEquals("Mayor Bob", PlayerStats.playerName);
		assertEquals("Mayor Bob", ((TextView) DialogHub.mainHud.findViewById(R.id.show_name)).getText().toString());
	}
}
