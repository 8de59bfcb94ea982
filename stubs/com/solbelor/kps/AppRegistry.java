/*
 * Stand-in for the maker's cross-promotion service (com.solbelor.kps): the promoted apps the game
 * server announced, by id. A repeated id replaces the earlier entry; a new id counts as a new app
 * and the loaded state is reported again through KpsCenter.
 */
package com.solbelor.kps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AppRegistry {
	private static final Map<Long, AppInfo> apps = new LinkedHashMap<Long, AppInfo>();

	private AppRegistry() {
	}

	public static void register(AppInfo app, long id) {
		boolean added;
		synchronized (apps) {
			added = apps.put(id, app) == null;
		}
		if (added) {
			KpsCenter.newCount++;
			KpsCenter.reportLoaded();
		}
	}

	/** The registered apps in the order they first came. */
	public static ArrayList<AppInfo> getApps() {
		synchronized (apps) {
			return new ArrayList<AppInfo>(apps.values());
		}
	}
}
