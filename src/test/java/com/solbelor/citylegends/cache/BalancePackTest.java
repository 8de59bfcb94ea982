/*
 * Checks that a content pack replaces the built-in balance tables and that a failed write is
 * reported as an error. The first test builds four JSON lines from default config objects, with
 * marker values in a few cells and a 38-row PD table. It writes them as classMeta.dat in external
 * storage, then calls checkLocalData and applyMetaData in that order. It reads the markers back
 * from BalanceTables and ProductRegistry. The second test writes to /dev/full and expects an
 * IOException. The table references captured at construction are put back after each test.
 */
package com.solbelor.citylegends.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Environment;

import com.solbelor.balance.ArenaConfig;
import com.solbelor.balance.BalanceConfig;
import com.solbelor.balance.DurationConfig;
import com.solbelor.balance.GameConfig;
import com.solbelor.citylegends.data.BalanceTables;
import com.solbelor.citylegends.data.Boosts;
import com.solbelor.citylegends.data.table.ConfigTable;
import com.solbelor.citylegends.database.GameDatabase;
import com.solbelor.citylegends.product.ProductRegistry;
import com.solbelor.citylegends2.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A content pack's classMeta.dat replaces the built-in balance tables, as loading applies it; a pack
 * file that can't be written whole is no success.
 */
@RunWith(RobolectricTestRunner.class)
public class BalancePackTest {
	/**
	 * These field initialisers capture the current table references before a test runs, so
	 * restoreTables can put back the built-in tables a pack replaces.
	 */
	private final int[][][] saved = { BalanceTables.buildingLevels, BalanceTables.tutorialLevels,
			BalanceTables.eventLevels, BalanceTables.districtLevels, BalanceTables.unitLevels };
	private final int[][] savedBoosts = Boosts.boostData;

	@After
	public void restoreTables() {
		BalanceTables.buildingLevels = saved[0];
		BalanceTables.tutorialLevels = saved[1];
		BalanceTables.eventLevels = saved[2];
		BalanceTables.districtLevels = saved[3];
		BalanceTables.unitLevels = saved[4];
		Boosts.boostData = savedBoosts;
		// After the references are restored, the config table is loaded again and the cache state
		// is reset, so later tests do not see the pack.
		ConfigTable.load();
		CacheManager.serverVersion = 0;
		CacheManager.meta = null;
	}

	@Test
	public void packTablesReplaceTheBuiltInOnes() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		openDatabase(context);
		BalanceConfig balance = new BalanceConfig();
		// The marker 123 comes back as buildingLevels[0][4], which shows that HD feeds
		// buildingLevels.
		balance.hdTable[0][4] = 123;
		// 38 public buildings: fewer than the 40 the menu knows images for
		int[][] pd = new int[38][];
		// Rows past the end of pdTable repeat its last row. For example, if pdTable had 30 rows,
		// rows 30 to 37 would copy row 29.
		for (int i = 0; i < pd.length; i++) {
			pd[i] = balance.pdTable[Math.min(i, balance.pdTable.length - 1)].clone();
		}
		JSONObject line1 = new JSONObject().put("HD", json(balance.hdTable)).put("MD", json(balance.mdTable))
				.put("CD", json(balance.cdTable)).put("DD", json(balance.ddTable)).put("PD", json(pd));
		GameConfig game = new GameConfig();
		JSONArray prices = new JSONArray();
		for (double[] row : game.purchasePrices) {
			JSONArray r = new JSONArray();
			for (double v : row) {
				r.put(v);
			}
			prices.put(r);
		}
		// LX and MLD are single arrays: each is wrapped as a one-row table and only row 0 is kept.
		JSONObject line2 = new JSONObject().put("PEC", game.maxEnergy).put("PEX", game.energyRegenRate)
				.put("LX", json(new int[][] { game.expTable }).get(0)).put("GTC", game.goldCap)
				.put("SD", game.speedDelta).put("BCID", json(game.bonusCoinTable)).put("BGID", prices)
				.put("DSGC", game.dailySignGroupCount).put("DFC", game.dailyFreeCount)
				.put("MLD", json(new int[][] { game.missionDurations }).get(0));
		ArenaConfig arena = new ArenaConfig();
		JSONObject line3 = new JSONObject().put("MX", arena.maxLevel).put("EA", json(arena.eliteTable));
		DurationConfig durations = new DurationConfig();
		// The marker 77 is expected back as the coin cost of ProductRegistry.find(0, 0).
		durations.durationTable[0][3] = 77;
		JSONObject line4 = new JSONObject().put("PD", json(durations.durationTable));

		// The storage is marked as mounted so that the external storage directory can hold the
		// pack file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(Environment.getExternalStorageDirectory(), ".Citylegends");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, "classMeta.dat"))) {
			// One JSON object per line, in the order balance, game, arena, durations, each line
			// ending in a newline.
			out.write((line1 + "\n" + line2 + "\n" + line3 + "\n" + line4 + "\n").getBytes("UTF-8"));
		}
		// Set to 1 before the check; restoreTables sets it back to 0.
		CacheManager.serverVersion = 1;
		CacheManager.checkLocalData(context);
		CacheManager.applyMetaData();

		assertEquals(123, BalanceTables.buildingLevels[0][4]);
		assertEquals(38, BalanceTables.unitLevels.length);
		assertEquals(R.string.bn_power_station, BalanceTables.unitLevels[37][0]);
		assertEquals(77, ProductRegistry.find(0, 0).coinCost);
	}

	@Test
	public void aDownloadWhoseLastBufferCannotBeWrittenFails() {
		// /dev/full takes the file open, then fails each write: the disk is full
		try {
			// Opening /dev/full succeeds, so the failure can only come from writing the 10 bytes.
			StreamSaver.writeStream(new ByteArrayInputStream(new byte[10]), "/dev/full");
			fail();
		} catch (Exception expected) {
			assertTrue(expected instanceof IOException);
		}
	}

	/**
	 * Clearing the private static db field through reflection makes open create a new connection
	 * for this context.
	 */
	static void openDatabase(Context context) throws Exception {
		Field db = GameDatabase.class.getDeclaredField("db");
		db.setAccessible(true);
		db.set(null, null);
		GameDatabase.open(context);
	}

	/**
	 * Turns each int row into a JSONArray, keeping row order, so a table becomes an array of
	 * arrays.
	 */
	private static JSONArray json(int[][] table) {
		JSONArray rows = new JSONArray();
		for (int[] row : table) {
			JSONArray r = new JSONArray();
			for (int v : row) {
				r.put(v);
			}
			rows.put(r);
		}
		return rows;
	}
}
