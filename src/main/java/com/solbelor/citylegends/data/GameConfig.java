/*
 * Holds the game's tuning values as static fields: starting amounts, costs, level tables, resource
 * caps and purchase offers. Some are set where they are declared. Most are set by the static
 * block, which runs once when the class is first loaded, so every value is in place before any
 * other class reads it. Only buildingStats is final. Every other field is a plain static that the
 * running game can reassign.
 */
package com.solbelor.citylegends.data;

public final class GameConfig {

	public static int startPoints = 10;
	public static int startLevel = 1;
	/**
	 * Ten rows of four ints; the second column is 0 in every row.
	 */
	public static final int buildingStats[][] = {{4, 0, 4, 3}, {1, 0, 2, 4}, {5, 0, 4, 4}, {1, 0, 2, 6}, {2, 0, 6, 0}, {4, 0, 3, 8}, {5, 0, 6, 4}, {5, 0, 4, 6}, {5, 0, 8, 4}, {5, 0, 4, 8},};
	public static int startCoins;
	public static int maxEnergy;
	public static int tierCosts[];
	public static int costBase;
	/**
	 * Used by Modifiers.applyPenalty as the refund share: a cash cost of 3000 refunds 3000 * 0.1 =
	 * 300 coins.
	 */
	public static float multiplier;
	public static int slotCount;
	public static int upgradeLevels[];
	public static int levelExp[];
	public static int maxStamina;
	public static int staminaRegen;
	public static int purchaseOffers[][];
	public static double iapPrices[][];
	public static int startCash;
	/**
	 * The four caps are set here rather than in the static block, but they can be reassigned all
	 * the same.
	 */
	public static int foodCap = 2000;
	public static int cashCap = 5000;
	public static int fuelCap = 2000;
	public static int goldCap = 5000;

	public GameConfig() {
	}

	static {

		// costBase turns a gold cost into coins in Modifiers.applyPenalty: 2 gold becomes 2 * 250
		// * 0.1 = 50 coins.
		costBase = 250;
		multiplier = 0.1F;
		startCoins = 100;
		startCash = 500;
		maxEnergy = 100;
		tierCosts = (new int[] {1000, 1400, 1600, 1900, 2000});
		slotCount = 3;
		upgradeLevels = ((new int[] {0, 0, 3, 6, 9, 13, 18, 23, 28, 32, 36, 40, 45, 50, 55, 60, 65, 70, 75, 80, 85, 90, 95, 100}));
		// Entry 0 is 0, so the first level needs no experience.
		levelExp = (new int[] {0, 10, 20, 80, 180, 280, 420, 850, 1300, 1900, 2600, 3400, 4300, 5300, 6400, 7600, 8900, 10300, 11800, 13400, 15100, 16900, 18900, 21000, 23000, 25000, 28000, 30500, 33100, 36300, 
				40600, 45000, 48500, 51500, 57800, 63600, 68600, 74700, 81800, 87000, 94300, 102700, 110000, 117200, 125000, 132000, 138000, 144000, 150000, 156000, 162000, 168000, 174000, 180000, 186000, 193000, 
				200000, 207000, 214000, 221000, 228000, 235000, 242000, 250000, 258000, 264000, 272000, 280000, 288000, 296000, 304000, 312000, 320000, 329000, 338000, 347000, 356000, 365000, 374000, 383000, 
				392000, 401000, 410000, 420000, 430000, 440000, 450000, 460000, 471000, 488000, 500000, 512000, 524000, 535000, 548000, 558000, 572000, 587000, 610000, 640000});
		maxStamina = 30;
		staminaRegen = 30;
		purchaseOffers = (new int[][] {{2500, 10}, {10000, 35}, {25000, 80}});
		// Each row is an amount paired with a price; the long literals are the double forms of
		// two-decimal prices such as 1.99.
		iapPrices = (new double[][] {{12D, 1.9899999999999999D}, {30D, 4.9900000000000002D}, {60D, 9.9900000000000002D}, {130D, 19.989999999999998D}, {275D, 39.990000000000002D}, {600D, 79.989999999999995D}});
	}
}
