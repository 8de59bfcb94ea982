/*
 * Holds arena balance values: a level cap and an integer table, with defaults set by the
 * constructor. parse builds a default object and then overwrites both fields from a JSON text. It
 * takes the cap from key "MX" and the whole table from array "EA". A malformed text, a missing key
 * or a non-integer cell makes parse throw JSONException, so the caller gets either a fully
 * replaced object or none.
 */
package com.solbelor.balance;

import java.lang.reflect.Array;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ArenaConfig {
	public int maxLevel;
	/**
	 * After parse the shape is whatever "EA" holds, not the default 17 by 6, so readers must not
	 * assume 17 rows.
	 */
	public int eliteTable[][];

	public ArenaConfig() {
		maxLevel = 42;
		// 17 rows of 6: row r holds in column 2 the coins of map size 14 + r and in column 4 the gems
		// of map size 13 + r (GameHelper.switchMapLevel), so sizes 15 to 29 each have a price.
		// Column 5 is never set and stays 0.
		int ai[][] = new int[17][6];
		int ai1[] = new int[6];
		// Column 0 rises by one every two rows (7, 7, 8, 8 up to 15 in row 16), and column 1 is
		// set only on even rows.
		ai1[0] = 7;
		ai1[1] = 3;
		ai[0] = ai1;
		int ai2[] = new int[6];
		ai2[0] = 7;
		ai2[2] = 3000;
		ai[1] = ai2;
		int ai3[] = new int[6];
		ai3[0] = 8;
		ai3[1] = 5;
		ai3[2] = 8000;
		ai3[4] = 2;
		ai[2] = ai3;
		int ai4[] = new int[6];
		ai4[0] = 8;
		ai4[2] = 12000;
		ai4[3] = 2;
		ai4[4] = 4;
		ai[3] = ai4;
		int ai5[] = new int[6];
		ai5[0] = 9;
		ai5[1] = 7;
		ai5[2] = 15000;
		ai5[3] = 1;
		ai5[4] = 6;
		ai[4] = ai5;
		int ai6[] = new int[6];
		ai6[0] = 9;
		ai6[2] = 25000;
		ai6[4] = 10;
		ai[5] = ai6;
		int ai7[] = new int[6];
		ai7[0] = 10;
		ai7[1] = 9;
		ai7[2] = 60000;
		ai7[3] = 2;
		ai7[4] = 15;
		ai[6] = ai7;
		int ai8[] = new int[6];
		ai8[0] = 10;
		ai8[2] = 90000;
		ai8[4] = 25;
		ai[7] = ai8;
		int ai9[] = new int[6];
		ai9[0] = 11;
		ai9[1] = 12;
		ai9[2] = 120000;
		ai9[3] = 4;
		ai9[4] = 30;
		ai[8] = ai9;
		int ai10[] = new int[6];
		ai10[0] = 11;
		ai10[2] = 150000;
		ai10[4] = 40;
		ai[9] = ai10;
		int ai11[] = new int[6];
		ai11[0] = 12;
		ai11[1] = 20;
		ai11[2] = 180000;
		ai11[3] = 6;
		ai11[4] = 50;
		ai[10] = ai11;
		int ai12[] = new int[6];
		ai12[0] = 12;
		ai12[2] = 200000;
		ai12[4] = 60;
		ai[11] = ai12;
		int ai13[] = new int[6];
		ai13[0] = 13;
		ai13[1] = 25;
		ai13[2] = 300000;
		ai13[3] = 8;
		ai13[4] = 80;
		ai[12] = ai13;
		int ai14[] = new int[6];
		ai14[0] = 13;
		ai14[2] = 450000;
		ai14[4] = 100;
		ai[13] = ai14;
		int ai15[] = new int[6];
		ai15[0] = 14;
		ai15[1] = 30;
		ai15[2] = 6000000;
		ai15[3] = 10;
		ai15[4] = 150;
		ai[14] = ai15;
		int ai16[] = new int[6];
		ai16[0] = 14;
		ai16[2] = 8000000;
		ai16[4] = 230;
		ai[15] = ai16;
		// Row 16 carries no coin price: its column 2 would belong to size 30 (14 + 16), so it
		// stays 0.
		int ai17[] = new int[6];
		ai17[0] = 15;
		ai17[1] = 35;
		ai17[3] = 12;
		ai17[4] = 400;
		ai[16] = ai17;
		eliteTable = ai;
	}

	public static ArenaConfig parse(String s)
			throws JSONException {
		JSONObject jsonRoot = new JSONObject(s);
		ArenaConfig mData = new ArenaConfig();
		mData.maxLevel = jsonRoot.getInt("MX");
		// table is rectangular, its row width taken from the first row
		JSONArray jsonTable = jsonRoot.getJSONArray("EA");
		// counts gives the dimensions for Array.newInstance, producing int[rows][width]. An empty
		// "EA" throws at getJSONArray(0), a row shorter than the first throws at getInt, and a
		// longer one is cut, so [[1],[2,3]] gives {{1},{2}}.
		int counts[] = new int[2];
		counts[0] = jsonTable.length();
		counts[1] = jsonTable.getJSONArray(0).length();
		mData.eliteTable = (int[][]) Array.newInstance(Integer.TYPE, counts);
		for (int i = 0; i < counts[0]; i++) {
			JSONArray temp = jsonTable.getJSONArray(i);
			for (int j = 0; j < counts[1]; j++)
				mData.eliteTable[i][j] = temp.getInt(j);

		}

		return mData;
	}
}
