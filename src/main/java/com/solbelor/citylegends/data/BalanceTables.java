package com.solbelor.citylegends.data;

import com.solbelor.balance.BalanceConfig;

/**
 * The five building tables, one row per building index, eleven columns: 0 name string id, 1 XP,
 * 2 workers (happiness), 3 population, 4 coin cost, 5 gem cost, 6 tile size, 7 build ms, 8 unlock
 * level, 9 special flag, 10 sprite flag. They start as the built-in tables of BalanceConfig, and
 * the table classes write the name ids into column 0. CacheManager.applyMetaData replaces them
 * with the tables of a data pack.
 */
public final class BalanceTables
{
	private static final BalanceConfig defaults = new BalanceConfig();

	// category 1, houses
	public static int[][] buildingLevels = defaults.hdTable;
	// category 2, the market
	public static int[][] tutorialLevels = defaults.mdTable;
	// category 5, road and river
	public static int[][] eventLevels = defaults.cdTable;
	// category 4, parks and decorations
	public static int[][] districtLevels = defaults.ddTable;
	// category 3, commercial and public buildings
	public static int[][] unitLevels = defaults.pdTable;
}
