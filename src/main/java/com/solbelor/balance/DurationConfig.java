/*
 * Holds one integer table with a 12 by 7 default built in the constructor. parse creates a default
 * object and then swaps in a new table read from array "PD" of a JSON text, so no default row
 * survives a successful parse. A malformed text, a missing "PD" or a non-integer cell makes it
 * throw JSONException instead.
 */
package com.solbelor.balance;

import java.lang.reflect.Array;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DurationConfig {
	public int durationTable[][];

	public DurationConfig() {
		// Columns 0 and 4 are never set in any row and stay 0, and row 0 also leaves column 6 at
		// 0.
		int aai[][] = new int[12][7];
		int ai[] = new int[7];
		ai[1] = 4;
		ai[2] = 22;
		ai[3] = 6;
		ai[5] = 120;
		aai[0] = ai;
		int ai1[] = new int[7];
		ai1[1] = 9;
		ai1[2] = 60;
		ai1[3] = 15;
		ai1[5] = 900;
		ai1[6] = 2;
		aai[1] = ai1;
		int ai2[] = new int[7];
		ai2[1] = 25;
		ai2[2] = 180;
		ai2[3] = 60;
		ai2[5] = 3600;
		ai2[6] = 1;
		aai[2] = ai2;
		int ai3[] = new int[7];
		ai3[1] = 110;
		ai3[2] = 600;
		ai3[3] = 120;
		// 0x15180 equals 86400, the same value as row 9 column 5.
		ai3[5] = 0x15180;
		ai3[6] = 4;
		aai[3] = ai3;
		int ai4[] = new int[7];
		ai4[1] = 60;
		ai4[2] = 550;
		ai4[3] = 150;
		ai4[5] = 18000;
		ai4[6] = 6;
		aai[4] = ai4;
		int ai5[] = new int[7];
		ai5[1] = 92;
		ai5[2] = 700;
		ai5[3] = 190;
		ai5[5] = 43200;
		ai5[6] = 9;
		aai[5] = ai5;
		int ai6[] = new int[7];
		ai6[1] = 68;
		ai6[2] = 370;
		ai6[3] = 100;
		ai6[5] = 21600;
		ai6[6] = 12;
		aai[6] = ai6;
		int ai7[] = new int[7];
		ai7[1] = 200;
		ai7[2] = 1500;
		ai7[3] = 480;
		ai7[5] = 172800;
		ai7[6] = 16;
		aai[7] = ai7;
		int ai8[] = new int[7];
		ai8[1] = 12;
		ai8[2] = 120;
		ai8[3] = 40;
		ai8[5] = 1800;
		ai8[6] = 22;
		aai[8] = ai8;
		int ai9[] = new int[7];
		ai9[1] = 125;
		ai9[2] = 1600;
		ai9[3] = 350;
		ai9[5] = 86400;
		ai9[6] = 28;
		aai[9] = ai9;
		int ai10[] = new int[7];
		ai10[1] = 42;
		ai10[2] = 500;
		ai10[3] = 140;
		ai10[5] = 7200;
		ai10[6] = 36;
		aai[10] = ai10;
		int ai11[] = new int[7];
		ai11[1] = 72;
		ai11[2] = 1080;
		ai11[3] = 340;
		ai11[5] = 10800;
		ai11[6] = 45;
		aai[11] = ai11;
		durationTable = aai;
	}

	public static DurationConfig parse(String s)
			throws JSONException {
		JSONObject jsonRoot = new JSONObject(s);
		DurationConfig mData = new DurationConfig();
		// table is rectangular, its row width taken from the first row
		JSONArray jsonTable = jsonRoot.getJSONArray("PD");
		// The width comes from the first row: an empty "PD" throws, shorter rows throw at getInt,
		// and longer rows are cut to that width.
		int counts[] = new int[2];
		counts[0] = jsonTable.length();
		counts[1] = jsonTable.getJSONArray(0).length();
		mData.durationTable = (int[][]) Array.newInstance(Integer.TYPE, counts);
		for (int i = 0; i < counts[0]; i++) {
			JSONArray temp = jsonTable.getJSONArray(i);
			for (int j = 0; j < counts[1]; j++)
				mData.durationTable[i][j] = temp.getInt(j);

		}

		return mData;
	}
}
