/*
 * Stand-in for the maker's "more games" service (com.solbelor.promotion). The real one fetched the
 * maker's list of games from its server; there is no such list here, so no game is listed. Clicks
 * are counted per package in the game's preferences.
 */
package com.solbelor.promotion;

import android.content.Context;

import com.solbelor.gamelist.remote.model.GameInfo;
import com.solbelor.util.codec.NumberCodec;

import java.util.ArrayList;
import java.util.List;

public final class GameAdCenter {
	private GameAdCenter() {
	}

	public static List<GameInfo> getGames() {
		return new ArrayList<GameInfo>();
	}

	public static synchronized void recordClick(Context context, String packageName) {
		String key = "game_ad_click_" + packageName;
		NumberCodec.putInt(context, key, NumberCodec.readInt(context, key, 0) + 1);
	}
}
