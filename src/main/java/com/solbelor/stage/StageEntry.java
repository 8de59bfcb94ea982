package com.solbelor.stage;

/**
 * One entry of a StageData list, filled from the keys N, S and L.
 */
public final class StageEntry {
	public int score;
	public int level;
	public String name;

	public StageEntry() {
	}
}
