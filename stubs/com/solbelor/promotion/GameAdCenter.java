/*
 * Stand-in for the maker's "more games" service (com.solbelor.promotion). Like the real one it
 * fetches the list of games from the server: the game server stand-in's games.txt ("package icon"
 * a line, the icon a file under /data/ of the server that citylegends.server names); none when the
 * server can't be reached. Clicks are counted per package in the game's preferences.
 */
package com.solbelor.promotion;

import android.content.Context;

import com.solbelor.gamelist.remote.model.GameInfo;
import com.solbelor.log.AppLog;
import com.solbelor.util.codec.NumberCodec;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class GameAdCenter {
	private GameAdCenter() {
	}

	public static List<GameInfo> getGames() {
		List<GameInfo> games = new ArrayList<GameInfo>();
		String server = System.getProperty("citylegends.server", "http://127.0.0.1:8080");
		try (InputStream in = new URL(server + "/games.txt").openStream()) {
			for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\r?\\n")) {
				String[] w = line.trim().split("\\s+");
				if (w.length < 2)
					continue;
				GameInfo game = new GameInfo();
				game.packageName = w[0];
				game.iconUrl = server + "/data/" + w[1];
				games.add(game);
			}
		} catch (IOException e) {
			AppLog.logger.log(GameAdCenter.class, "no game list: " + e);
		}
		return games;
	}

	public static synchronized void recordClick(Context context, String packageName) {
		String key = "game_ad_click_" + packageName;
		NumberCodec.putInt(context, key, NumberCodec.readInt(context, key, 0) + 1);
	}
}
