/* Stand-in for the maker's "more games" list (com.solbelor.gamelist): one listed game. */
package com.solbelor.gamelist.remote.model;

public final class GameInfo {
	public String iconUrl;
	public String packageName;

	public GameInfo() {
	}
}
