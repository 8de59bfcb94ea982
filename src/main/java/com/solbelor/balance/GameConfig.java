/*
 * Holds general game balance values, each given a default in the constructor. parse builds a
 * default object and overwrites ten of them from keys of a JSON text. It reads scalars with getInt
 * or getDouble, fills expTable and missionDurations as arrays sized to their JSON arrays, and
 * builds bonusCoinTable and purchasePrices as rectangular tables. parse never reads upgradeCosts,
 * baseAmount, maxAmount, stepAmount, firstDelay, secondDelay, coinLimit, gemLimit or giftLimit, so
 * these keep their constructor values. Any missing key or wrongly typed value throws
 * JSONException, and no object is returned.
 */
package com.solbelor.balance;

import java.lang.reflect.Array;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameConfig {
	public int maxEnergy;
	public int energyRegenRate;
	/**
	 * The default has 100 entries: index 0 stays 0, and the values rise strictly from 10 at index
	 * 1 to 640000 at index 99. parse copies "LX" as given and does not check order.
	 */
	public int expTable[];
	public double purchasePrices[][];
	/**
	 * parse never replaces this array, so its five default values stay in force after parsing.
	 */
	public int upgradeCosts[];
	public int goldCap;
	public float speedDelta;
	/**
	 * The default is 3 rows of 2, and both columns rise row by row: 2500/10, 10000/35, 25000/80.
	 */
	public int bonusCoinTable[][];
	/**
	 * The default has 24 entries: indices 0 and 1 stay 0, and from index 2 the values rise from 3
	 * to 100.
	 */
	public int missionDurations[];
	public int dailySignGroupCount;
	public int dailyFreeCount;
	public int baseAmount;
	public int maxAmount;
	public int stepAmount;
	public int firstDelay;
	public int secondDelay;
	public int coinLimit;
	public int gemLimit;
	public int giftLimit;

	public GameConfig() {
		maxEnergy = 10;
		energyRegenRate = 1;
		int ai[] = new int[100];
		ai[1] = 10;
		ai[2] = 20;
		ai[3] = 80;
		ai[4] = 180;
		ai[5] = 280;
		ai[6] = 420;
		ai[7] = 850;
		ai[8] = 1300;
		ai[9] = 1900;
		ai[10] = 2600;
		ai[11] = 3400;
		ai[12] = 4300;
		ai[13] = 5300;
		ai[14] = 6400;
		ai[15] = 7600;
		ai[16] = 8900;
		ai[17] = 10300;
		ai[18] = 11800;
		ai[19] = 13400;
		ai[20] = 15100;
		ai[21] = 16900;
		ai[22] = 18900;
		ai[23] = 21000;
		ai[24] = 23000;
		ai[25] = 25000;
		ai[26] = 28000;
		ai[27] = 30500;
		ai[28] = 33100;
		ai[29] = 36300;
		ai[30] = 40600;
		ai[31] = 45000;
		ai[32] = 48500;
		ai[33] = 51500;
		ai[34] = 57800;
		ai[35] = 63600;
		ai[36] = 68600;
		ai[37] = 74700;
		ai[38] = 81800;
		ai[39] = 87000;
		ai[40] = 94300;
		ai[41] = 102700;
		ai[42] = 110000;
		ai[43] = 117200;
		ai[44] = 125000;
		ai[45] = 132000;
		ai[46] = 138000;
		ai[47] = 144000;
		ai[48] = 150000;
		ai[49] = 156000;
		ai[50] = 162000;
		ai[51] = 168000;
		ai[52] = 174000;
		ai[53] = 180000;
		ai[54] = 186000;
		ai[55] = 193000;
		ai[56] = 200000;
		ai[57] = 207000;
		ai[58] = 214000;
		ai[59] = 221000;
		ai[60] = 228000;
		ai[61] = 235000;
		ai[62] = 242000;
		ai[63] = 250000;
		ai[64] = 258000;
		ai[65] = 264000;
		ai[66] = 272000;
		ai[67] = 280000;
		ai[68] = 288000;
		ai[69] = 296000;
		ai[70] = 304000;
		ai[71] = 312000;
		ai[72] = 320000;
		ai[73] = 329000;
		ai[74] = 338000;
		ai[75] = 347000;
		ai[76] = 356000;
		ai[77] = 365000;
		ai[78] = 374000;
		ai[79] = 383000;
		ai[80] = 392000;
		ai[81] = 401000;
		ai[82] = 410000;
		ai[83] = 420000;
		ai[84] = 430000;
		ai[85] = 440000;
		ai[86] = 450000;
		ai[87] = 460000;
		ai[88] = 471000;
		ai[89] = 488000;
		ai[90] = 500000;
		ai[91] = 512000;
		ai[92] = 524000;
		ai[93] = 535000;
		ai[94] = 548000;
		ai[95] = 558000;
		ai[96] = 572000;
		ai[97] = 587000;
		ai[98] = 610000;
		ai[99] = 640000;
		expTable = ai;
		goldCap = 250;
		speedDelta = 0.1F;
		baseAmount = 100;
		maxAmount = 500;
		stepAmount = 100;
		upgradeCosts = new int[] { 1000, 1400, 1600, 1900, 2000 };
		firstDelay = 30;
		secondDelay = 30;
		int aai[][] = new int[3][2];
		int ai1[] = new int[2];
		ai1[0] = 2500;
		ai1[1] = 10;
		aai[0] = ai1;
		int ai2[] = new int[2];
		ai2[0] = 10000;
		ai2[1] = 35;
		aai[1] = ai2;
		int ai3[] = new int[2];
		ai3[0] = 25000;
		ai3[1] = 80;
		aai[2] = ai3;
		bonusCoinTable = aai;
		// Column 0 rises from 12 to 600, and column 1 from about 1.99 to about 79.99, stored as
		// the nearest doubles.
		double adouble[][] = new double[6][2];
		double adouble1[] = new double[2];
		adouble1[0] = 12D;
		adouble1[1] = 1.9899999999999999D;
		adouble[0] = adouble1;
		double adouble2[] = new double[2];
		adouble2[0] = 30D;
		adouble2[1] = 4.9900000000000002D;
		adouble[1] = adouble2;
		double adouble3[] = new double[2];
		adouble3[0] = 60D;
		adouble3[1] = 9.9900000000000002D;
		adouble[2] = adouble3;
		double adouble4[] = new double[2];
		adouble4[0] = 130D;
		adouble4[1] = 19.989999999999998D;
		adouble[3] = adouble4;
		double adouble5[] = new double[2];
		adouble5[0] = 275D;
		adouble5[1] = 39.990000000000002D;
		adouble[4] = adouble5;
		double adouble6[] = new double[2];
		adouble6[0] = 600D;
		adouble6[1] = 79.989999999999995D;
		adouble[5] = adouble6;
		purchasePrices = adouble;
		dailySignGroupCount = 3;
		int ai4[] = new int[24];
		ai4[2] = 3;
		ai4[3] = 6;
		ai4[4] = 9;
		ai4[5] = 13;
		ai4[6] = 18;
		ai4[7] = 23;
		ai4[8] = 28;
		ai4[9] = 32;
		ai4[10] = 36;
		ai4[11] = 40;
		ai4[12] = 45;
		ai4[13] = 50;
		ai4[14] = 55;
		ai4[15] = 60;
		ai4[16] = 65;
		ai4[17] = 70;
		ai4[18] = 75;
		ai4[19] = 80;
		ai4[20] = 85;
		ai4[21] = 90;
		ai4[22] = 95;
		ai4[23] = 100;
		missionDurations = ai4;
		coinLimit = 5000;
		gemLimit = 5000;
		giftLimit = 2000;
		dailyFreeCount = 2000;
	}

	public static GameConfig parse(String s)
			throws JSONException {
		// The object is built before the text is parsed, and if new JSONObject throws it is simply
		// dropped.
		GameConfig mData = new GameConfig();
		JSONObject jsonRoot = new JSONObject(s);
		mData.maxEnergy = jsonRoot.getInt("PEC");
		mData.energyRegenRate = jsonRoot.getInt("PEX");
		JSONArray jsonExpTable = jsonRoot.getJSONArray("LX");
		// The array is sized from "LX", so an empty array gives a zero-length table and a longer
		// one gives more levels than the default 100.
		mData.expTable = new int[jsonExpTable.length()];
		for (int i = 0; i < jsonExpTable.length(); i++)
			mData.expTable[i] = jsonExpTable.getInt(i);

		mData.goldCap = jsonRoot.getInt("GTC");
		// "SD" is read as a double and narrowed to float, so 0.1 becomes the float closest to 0.1,
		// the same as the default 0.1F.
		mData.speedDelta = (float) jsonRoot.getDouble("SD");
		// table is rectangular, its row width taken from the first row
		JSONArray jsonCoinTable = jsonRoot.getJSONArray("BCID");
		// Both tables take their width from the first row: an empty array throws at
		// getJSONArray(0), shorter rows throw at getInt or getDouble, and longer rows are cut to
		// that width.
		int counts[] = new int[2];
		counts[0] = jsonCoinTable.length();
		counts[1] = jsonCoinTable.getJSONArray(0).length();
		mData.bonusCoinTable = (int[][]) Array.newInstance(Integer.TYPE, counts);
		for (int i = 0; i < counts[0]; i++) {
			JSONArray temp = jsonCoinTable.getJSONArray(i);
			for (int j = 0; j < counts[1]; j++)
				mData.bonusCoinTable[i][j] = temp.getInt(j);

		}

		JSONArray jsonCostTable = jsonRoot.getJSONArray("BGID");
		int counts2[] = new int[2];
		counts2[0] = jsonCostTable.length();
		counts2[1] = jsonCostTable.getJSONArray(0).length();
		mData.purchasePrices = (double[][]) Array.newInstance(Double.TYPE,
				counts2);
		for (int i = 0; i < counts2[0]; i++) {
			// getDouble accepts integer cells, so a price written 12 reads as 12.0.
			JSONArray temp = jsonCostTable.getJSONArray(i);
			for (int j = 0; j < counts2[1]; j++)
				mData.purchasePrices[i][j] = temp.getDouble(j);

		}

		mData.dailySignGroupCount = jsonRoot.getInt("DSGC");
		mData.dailyFreeCount = jsonRoot.getInt("DFC");
		// This local shadows the field of the same name, and the next lines write the field
		// through mData.
		JSONArray missionDurations = jsonRoot.getJSONArray("MLD");
		mData.missionDurations = new int[missionDurations.length()];
		for (int i = 0; i < missionDurations.length(); i++)
			mData.missionDurations[i] = missionDurations.getInt(i);

		return mData;
	}
}
