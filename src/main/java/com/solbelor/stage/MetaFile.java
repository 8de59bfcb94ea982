package com.solbelor.stage;

import com.solbelor.balance.ArenaConfig;
import com.solbelor.balance.BalanceConfig;
import com.solbelor.balance.DurationConfig;
import com.solbelor.balance.GameConfig;

import java.io.EOFException;
import java.io.IOException;

import org.json.JSONException;

/**
 * The classMeta.dat file of the content pack: UTF-8 text of four lines, each one JSON object,
 * read in turn by BalanceConfig.fromJson (HD, MD, CD, DD, PD), GameConfig.parse, ArenaConfig.parse
 * (MX, EA) and DurationConfig.parse (PD).
 */
public final class MetaFile {
	private final String path;
	private BalanceConfig balanceConfig;
	private GameConfig gameSettings;
	private ArenaConfig arenaConfig;
	private DurationConfig durationConfig;

	public MetaFile(String path) {
		this.path = path;
	}

	/** A missing file throws FileNotFoundException, fewer than four lines EOFException. */
	public void load() throws IOException, JSONException {
		String[] lines = StageFile.readText(path).split("\r?\n");
		if (lines.length < 4)
			throw new EOFException(path + ": " + lines.length + " of 4 lines");
		balanceConfig = BalanceConfig.fromJson(lines[0]);
		gameSettings = GameConfig.parse(lines[1]);
		arenaConfig = ArenaConfig.parse(lines[2]);
		durationConfig = DurationConfig.parse(lines[3]);
	}

	public BalanceConfig getBalanceConfig() {
		return balanceConfig;
	}

	public GameConfig getGameSettings() {
		return gameSettings;
	}

	public ArenaConfig getArenaConfig() {
		return arenaConfig;
	}

	public DurationConfig getDurationConfig() {
		return durationConfig;
	}
}
