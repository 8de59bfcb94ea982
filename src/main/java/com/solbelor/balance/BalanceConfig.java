/*
 * Holds five rectangular int tables (HD, MD, CD, DD and PD), each with built-in defaults in its
 * field initializer, and can rebuild all of them from one JSON object. fromJson starts from a
 * default instance and replaces the tables one after another, in the order HD, MD, CD, DD, PD. The
 * fields are public and mutable, so callers read and change the arrays directly.
 */
package com.solbelor.balance;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BalanceConfig holds the balancing tables. All of them can be replaced from
 * JSON with {@link #fromJson(String)}.
 */
final public class BalanceConfig {

	// 1. Hit Data
	public int[][] hdTable = {
			{ 0, 3, 0, 50, 100, 0, 2, 1000, 0, 1, 0 },
			{ 0, 5, 0, 80, 150, 0, 2, 1000, 1, 1, 0 },

			{ 0, 10, 0, 200, 400, 0, 2, 1000, 2, 1, 0 },
			{ 0, 12, 0, 250, 500, 0, 2, 1000, 2, 1, 0 },

			{ 0, 15, 0, 300, 600, 0, 2, 1000, 3, 1, 0 },
			{ 0, 20, 0, 300, 800, 0, 2, 1000, 4, 1, 0 },
			{ 0, 30, 0, 600, 1200, 0, 2, 1000, 5, 1, 0 },

			{ 0, 50, 0, 900, 1900, 0, 2, 1000, 6, 1, 0 },

			{ 0, 90, 0, 1600, 4200, 0, 2, 1000, 8, 1, 0 },

			{ 0, 130, 0, 2600, 5200, 0, 2, 1000, 11, 1, 0 },

			{ 0, 300, 0, 5000, 15000, 0, 2, 1000, 14, 1, 0 },
			{ 0, 510, 0, 6000, 28000, 0, 2, 1000, 15, 1, 0 },
			{ 0, 640, 0, 8000, 32000, 0, 3, 1000, 16, 1, 0 },
			{ 0, 730, 0, 10000, 39000, 0, 2, 1000, 19, 1, 0 },
			{ 0, 900, 0, 12000, 50000, 0, 2, 1000, 24, 0, 0 },
			{ 0, 1050, 0, 14000, 60000, 0, 2, 1000, 28, 1, 0 },
			{ 0, 1200, 0, 16000, 80000, 0, 3, 1000, 32, 1, 0 },
			{ 0, 1800, 0, 24000, 120000, 0, 3, 1000, 38, 1, 0 },
	};

	// 2. Monster Data
	public int[][] mdTable = {
			{ 0, 25, 0, 0, 500, 0, 3, 1000, 0, 0, 0 },
	};

	// 3. City Data
	public int[][] cdTable = {
			{ 0, 0, 1, 0, 0, 0, 2, 500, 0, 0, 0 },
			{ 0, 25, 300, 0, 0, 3, 2, 500, 2, 0, 0 },
	};

	// 4. Drop Data
	public int[][] ddTable = {
			{ 0, 3, 60, 0, 100, 0, 1, 1000, 2, 0, 0 },
			{ 0, 3, 60, 0, 200, 0, 1, 1000, 3, 0, 0 },
			{ 0, 9, 120, 0, 300, 0, 1, 1000, 3, 0, 0 },
			{ 0, 12, 180, 0, 400, 0, 1, 1000, 4, 0, 0 },
			{ 0, 12, 80, 0, 500, 0, 1, 1000, 4, 0, 0 },
			{ 0, 12, 80, 0, 600, 0, 1, 1000, 6, 0, 0 },
			{ 0, 15, 80, 0, 600, 0, 1, 1000, 6, 0, 0 },
			{ 0, 3, 70, 0, 400, 0, 1, 1000, 7, 0, 0 },
			{ 0, 3, 70, 0, 400, 0, 1, 1000, 7, 0, 0 },
			{ 0, 12, 350, 0, 0, 1, 1, 1000, 8, 0, 0 },
			{ 0, 12, 350, 0, 0, 1, 1, 1000, 8, 0, 0 },
			{ 0, 12, 220, 0, 600, 0, 1, 1000, 8, 1, 1 },
			{ 0, 15, 250, 0, 800, 0, 1, 1000, 8, 1, 0 },
			{ 0, 30, 450, 0, 1000, 0, 2, 1000, 10, 0, 0 },
			{ 0, 15, 250, 0, 1000, 0, 1, 1000, 10, 1, 0 },
			{ 0, 15, 250, 0, 1000, 0, 1, 1000, 12, 1, 0 },
			{ 0, 15, 250, 0, 1000, 0, 1, 1000, 12, 1, 0 },
			{ 0, 30, 500, 0, 1500, 0, 1, 1000, 14, 0, 0 },
			{ 0, 60, 1200, 0, 0, 5, 1, 1000, 14, 0, 0 },
			{ 0, 15, 250, 0, 600, 0, 1, 1000, 16, 0, 0 },
			{ 0, 15, 250, 0, 600, 0, 1, 1000, 16, 0, 0 },
			{ 0, 90, 2000, 0, 0, 4, 1, 1000, 16, 0, 0 },
			{ 0, 90, 1900, 0, 0, 4, 1, 1000, 18, 0, 0 },
			{ 0, 30, 800, 0, 3000, 0, 1, 1000, 22, 0, 0 },
			{ 0, 60, 1500, 0, 5000, 0, 2, 1000, 22, 1, 0 },
			{ 0, 60, 1600, 0, 6000, 0, 2, 1000, 26, 1, 0 },
			{ 0, 60, 1800, 0, 7000, 0, 2, 1000, 28, 1, 0 },
			{ 0, 80, 2000, 0, 8000, 0, 2, 1000, 28, 1, 0 },
			{ 0, 120, 7000, 0, 0, 16, 2, 1000, 28, 1, 0 },
			{ 0, 100, 2500, 0, 10000, 0, 3, 1000, 36, 1, 0 },
			{ 0, 160, 4000, 0, 15000, 0, 4, 1000, 36, 1, 0 },
			{ 0, 200, 8500, 0, 24000, 0, 2, 1000, 36, 1, 0 },
			{ 0, 300, 9000, 0, 0, 20, 2, 1000, 36, 0, 1 },
			{ 0, 700, 18000, 0, 0, 40, 2, 1000, 36, 1, 0 },
	};

	// 5. Probability Data
	public int[][] pdTable = {
			{ 0, 4, 70, 0, 150, 0, 2, 1000, 1, 1, 0 },
			{ 0, 4, 70, 0, 180, 0, 2, 1000, 1, 1, 0 },
			{ 0, 5, 70, 0, 280, 0, 2, 1000, 2, 1, 0 },
			{ 0, 6, 120, 0, 300, 0, 2, 1000, 3, 1, 0 },
			{ 0, 8, 150, 0, 480, 0, 2, 1000, 3, 1, 0 },
			{ 0, 8, 150, 0, 450, 0, 2, 1000, 3, 1, 0 },
			{ 0, 8, 150, 0, 420, 0, 2, 1000, 3, 1, 0 },
			{ 0, 12, 220, 0, 600, 0, 2, 1000, 4, 1, 0 },
			{ 0, 14, 280, 0, 800, 0, 2, 1000, 4, 1, 0 },
			{ 0, 180, 3200, 0, 0, 12, 2, 1000, 4, 1, 0 },
			{ 0, 16, 360, 0, 600, 0, 2, 1000, 6, 1, 0 },
			{ 0, 24, 460, 0, 1000, 0, 2, 1000, 6, 1, 0 },
			{ 0, 26, 560, 0, 1600, 0, 2, 1000, 6, 1, 0 },
			{ 0, 28, 560, 0, 1650, 0, 3, 1000, 6, 1, 0 },
			{ 0, 30, 500, 0, 1000, 0, 3, 1000, 7, 1, 0 },
			{ 0, 210, 3500, 0, 0, 18, 3, 1000, 7, 1, 0 },
			{ 0, 48, 1200, 0, 2400, 0, 3, 1000, 8, 1, 0 },
			{ 0, 60, 1500, 0, 2800, 0, 4, 1000, 8, 1, 0 },
			{ 0, 60, 1500, 0, 3600, 0, 4, 1000, 10, 0, 0 },
			{ 0, 72, 1800, 0, 3600, 0, 2, 1000, 10, 1, 0 },
			{ 0, 210, 3500, 0, 0, 18, 3, 1000, 12, 1, 0 },
			{ 0, 78, 2100, 0, 8000, 0, 2, 1000, 12, 1, 0 },
			{ 0, 90, 2500, 0, 10000, 0, 3, 1000, 12, 1, 0 },
			{ 0, 240, 4000, 0, 0, 20, 3, 1000, 16, 1, 0 },
			{ 0, 120, 3000, 0, 12000, 0, 2, 1000, 20, 0, 0 },
			{ 0, 400, 7000, 0, 0, 28, 3, 1000, 24, 1, 0 },
			{ 0, 100, 6000, 0, 28000, 0, 4, 1000, 28, 1, 0 },
			{ 0, 100, 6500, 0, 35000, 0, 4, 1000, 32, 1, 0 },
			{ 0, 520, 10600, 0, 0, 42, 4, 1000, 32, 1, 0 },
			{ 0, 750, 15000, 0, 0, 60, 3, 1000, 34, 1, 0 },
			{ 0, 1000, 20000, 0, 60000, 0, 4, 1000, 34, 0, 0 },
			{ 0, 1200, 25000, 0, 0, 100, 4, 1000, 36, 0, 0 },
			{ 0, 1800, 36000, 0, 0, 150, 4, 1000, 36, 0, 0 },
			{ 0, 1800, 36000, 0, 0, 150, 4, 1000, 38, 0, 0 },
			{ 0, 2400, 45000, 0, 0, 180, 4, 1000, 38, 0, 0 },
			{ 0, 2400, 45000, 0, 0, 180, 5, 1000, 42, 1, 0 },
	};

	/**
	 * Leaves every table at its field-initializer default; fromJson relies on this and then
	 * overwrites all five tables.
	 */
	public BalanceConfig() {

	}

	/**
	 * Reads the HD, MD, CD, DD and PD tables. The width of each table is taken
	 * from its first row.
	 */
	public static BalanceConfig fromJson(String sonJson) throws JSONException {
		// Text that does not parse as a JSON object throws JSONException here, before any table is
		// built.
		JSONObject json = new JSONObject(sonJson);
		BalanceConfig config = new BalanceConfig();
		// These counters are reused by all five table loops, so each loop resets both lengths
		// before using them.
		int length1;
		int length2;
		int i, j;

		// A missing "HD" key, or a value that is not an array, throws JSONException, and no config
		// is returned.
		JSONArray hdTable = json.getJSONArray("HD");
		length1 = hdTable.length();
		// The width comes from row 0 alone, so an empty "HD" array throws here instead of giving a
		// zero-row table.
		length2 = hdTable.getJSONArray(0).length();
		// The table is always rebuilt as a rectangle, even when the JSON rows have different
		// lengths.
		config.hdTable = new int[length1][length2];
		for (i = 0; i < length1; i++) {
			JSONArray row = hdTable.getJSONArray(i);
			for (j = 0; j < length2; j++) {
				// Rows longer than row 0 are cut short, and shorter rows throw. For example,
				// [[1,2,3],[4,5,6,7]] gives a 2×3 table and drops the 7, while [[1,2,3],[4,5]]
				// throws when j reaches 2. A value that cannot be read as an int also throws.
				config.hdTable[i][j] = row.getInt(j);
			}
		}

		// MD follows the same rules as HD: the key is required, the array must not be empty, and
		// rows are sized by row 0.
		JSONArray mdTable = json.getJSONArray("MD");
		length1 = mdTable.length();
		length2 = mdTable.getJSONArray(0).length();
		config.mdTable = new int[length1][length2];
		for (i = 0; i < length1; i++) {
			JSONArray row = mdTable.getJSONArray(i);
			for (j = 0; j < length2; j++) {
				// Row-length mismatches behave as in HD, with longer rows cut short and shorter
				// rows throwing.
				config.mdTable[i][j] = row.getInt(j);
			}
		}

		// CD uses the same required-key, non-empty and row-0 width rules.
		JSONArray cdTable = json.getJSONArray("CD");
		length1 = cdTable.length();
		length2 = cdTable.getJSONArray(0).length();
		config.cdTable = new int[length1][length2];
		for (i = 0; i < length1; i++) {
			JSONArray row = cdTable.getJSONArray(i);
			for (j = 0; j < length2; j++) {
				// Each cell is read with getInt, so any bad cell in CD aborts the whole parse.
				config.cdTable[i][j] = row.getInt(j);
			}
		}

		// DD uses the same required-key, non-empty and row-0 width rules.
		JSONArray ddTable = json.getJSONArray("DD");
		length1 = ddTable.length();
		length2 = ddTable.getJSONArray(0).length();
		config.ddTable = new int[length1][length2];
		for (i = 0; i < length1; i++) {
			JSONArray row = ddTable.getJSONArray(i);
			for (j = 0; j < length2; j++) {
				// Each cell is read with getInt, so any bad cell in DD aborts the whole parse.
				config.ddTable[i][j] = row.getInt(j);
			}
		}

		// PD is read last. An error here still discards the tables already built, because the
		// config object is never returned.
		JSONArray pdTable = json.getJSONArray("PD");
		length1 = pdTable.length();
		length2 = pdTable.getJSONArray(0).length();
		config.pdTable = new int[length1][length2];
		for (i = 0; i < length1; i++) {
			JSONArray row = pdTable.getJSONArray(i);
			for (j = 0; j < length2; j++) {
				// Each cell is read with getInt, so any bad cell in PD aborts the whole parse.
				config.pdTable[i][j] = row.getInt(j);
			}
		}

		// The config is returned only after all five tables have parsed, so callers never receive
		// a mix of parsed tables and defaults.
		return config;
	}
}
