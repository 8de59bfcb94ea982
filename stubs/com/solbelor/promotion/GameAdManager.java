/*
 * Stand-in for the maker's "more games" service (com.solbelor.promotion): the game the title page's
 * promoted-game button sends the player to, the first one GameAdCenter lists; none when no game is
 * listed.
 */
package com.solbelor.promotion;

import com.solbelor.gamelist.remote.model.GameInfo;

import java.util.List;

public final class GameAdManager {
	/** The promoted game's package name; empty when there is none. */
	public String getAdPackage() {
		List<GameInfo> games = GameAdCenter.getGames();
		return games.isEmpty() ? "" : games.get(0).packageName;
	}
}
