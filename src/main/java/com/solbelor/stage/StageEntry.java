package com.solbelor.stage;

/**
 * One entry of a StageData list, filled from the keys N, S and L; size is the length in bytes of
 * its image in the matching dataImg file.
 */
public final class StageEntry {
	public int size;
	public int level;
	public String name;

	public StageEntry() {
	}
}
