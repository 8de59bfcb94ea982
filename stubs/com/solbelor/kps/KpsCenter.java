/*
 * Stand-in for the maker's cross-promotion service (com.solbelor.kps). The real service fetched
 * the maker's promoted apps and paid gems for installing them; that service can't be had. Here the
 * promoted apps ("friends") are the ones the game server announced (AppRegistry), no gems are ever
 * earned and no reward is pending. setListener registers the listener and reports the loaded state
 * at once; each newly registered app reports it again.
 */
package com.solbelor.kps;

import java.util.ArrayList;

public final class KpsCenter {
	/** Promoted apps on offer, written by the game when it builds the list. */
	public static int friendCount = 0;
	/** Promoted apps that came in since the start. */
	public static int newCount = 0;
	/** A reward waits to be shown; the game clears it. */
	public static boolean hasReward = false;

	private static KpsListener listener;

	private KpsCenter() {
	}

	public static ArrayList<AppInfo> getFriends() {
		return AppRegistry.getApps();
	}

	public static void setListener(KpsListener l) {
		listener = l;
		reportLoaded();
	}

	static void reportLoaded() {
		KpsListener l = listener;
		if (l != null)
			l.onLoaded(0);
	}
}
