/* Stand-in for the game's servers (the cdn, the locator/auth server, the logic server and the error
 * report), on one loopback HTTP port that the citylegends.server setting points the game at:
 *   GET  /level.txt, /upgrademeta.txt, /data/<file>   the level table and the content pack
 *   GET  /games.txt, /data/<icon>.png                 the promoted games and their icons
 *   POST /webgame-auth-server/<method>                locateLogicServer, ecRegisterFID
 *   POST /logic/<method>                              the ec* calls (the locator names this base)
 *   POST /gamebox-server/submitgameerror              error reports, written to stderr
 * Files come from stubs/server-data; the state lives in memory (World) and ends with the server. */
package com.solbelor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameServer {
	/** Where the data files are, relative to the project root. */
	public static final String DATA_DIR = "stubs/server-data";

	private final HttpServer http;
	private final ExecutorService executor;
	private final World world;
	private final File dir;

	private GameServer(int port, File dir) throws IOException, JSONException {
		this.dir = dir;
		world = new World(dir);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		executor = Executors.newCachedThreadPool();
		http.setExecutor(executor);
		http.start();
	}

	/** Starts a server on the loopback port (0 = any free one) with the files of DATA_DIR. */
	public static GameServer start(int port) throws IOException, JSONException {
		return start(port, new File(DATA_DIR));
	}

	public static GameServer start(int port, File dataDir) throws IOException, JSONException {
		return new GameServer(port, dataDir);
	}

	/** The port it listens on. */
	public int port() {
		return http.getAddress().getPort();
	}

	/** The value for citylegends.server: http://127.0.0.1:port. */
	public String url() {
		return "http://127.0.0.1:" + port();
	}

	/** Moves the server's clock on by days (the daily login reward counts the server's days). */
	public void passDays(int days) {
		synchronized (world) {
			world.daysPassed += days;
		}
	}

	/** A player's coins, gems, map size, buildings and storage box as kept here ("" for an unknown one). */
	public String state(String uid) {
		return world.state(uid);
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String name = path.substring(path.lastIndexOf('/') + 1);
			// the host the client used, so the addresses handed out work from an emulator too
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host == null ? "127.0.0.1:" + port() : host);
			if ("GET".equals(ex.getRequestMethod())) {
				File f = new File(dir, name);
				boolean listed = path.equals("/" + name) ? name.endsWith(".txt") : path.equals("/data/" + name) && (name.endsWith(".dat") || name.endsWith(".png"));
				if (!listed || !f.isFile()) {
					reply(ex, 404, new byte[0]);
				} else if (name.equals("upgrademeta.txt")) {
					reply(ex, 200, World.read(f).replace("{server}", base).getBytes(StandardCharsets.UTF_8));
				} else {
					reply(ex, 200, Files.readAllBytes(f.toPath()));
				}
				return;
			}
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			JSONObject req = body.trim().length() == 0 ? new JSONObject() : new JSONObject(body);
			JSONObject answer;
			if (path.startsWith("/webgame-auth-server/")) {
				answer = world.auth(name, req, base + "/logic/");
			} else if (path.startsWith("/logic/")) {
				answer = world.call(name, req);
			} else if (path.equals("/gamebox-server/submitgameerror")) {
				System.err.println("[game error report] " + req.optString("imei") + ": " + req.optString("errorInfo"));
				answer = new JSONObject().put("gameStatus", World.OK);
			} else {
				reply(ex, 404, new byte[0]);
				return;
			}
			reply(ex, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
		} catch (JSONException e) {
			reply(ex, 200, ("{\"gameStatus\":" + World.BAD_REQUEST + "}").getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void reply(HttpExchange ex, int code, byte[] bytes) throws IOException {
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	/** java ... com.solbelor.server.GameServer [port [data dir]]: runs until stopped; port 8080 is the setting's default. */
	public static void main(String[] args) throws Exception {
		GameServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, new File(args.length > 1 ? args[1] : DATA_DIR));
		System.out.println("Game server stand-in on " + server.url() + " (-Dcitylegends.server=" + server.url() + ")");
	}
}
