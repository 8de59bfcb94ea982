/*
 * Turns a category id from 1 to 5 and a level into a Bonus by reading that level's row from the
 * matching BalanceTables table. computeBonus adds the row's experience, happiness and population
 * and subtracts its two cost columns. computePenalty refunds a share of the cost and takes back
 * population and happiness. Any other category gives an empty Bonus.
 */
package com.solbelor.citylegends.data;

public final class Modifiers {

	/**
	 * Categories 1 to 5 select a table; any other value falls through to an empty Bonus.
	 */
	public static final Bonus computeBonus(int category, int level) {
		switch (category) {
		case 1:
			return applyBonus(level, BalanceTables.buildingLevels);
		case 2:
			return applyBonus(level, BalanceTables.tutorialLevels);
		case 3:
			return applyBonus(level, BalanceTables.unitLevels);
		case 4:
			return applyBonus(level, BalanceTables.districtLevels);
		case 5:
			return applyBonus(level, BalanceTables.eventLevels);
		}
		return new Bonus();
	}

	public static final Bonus computePenalty(int category, int level) {
		switch (category) {
		case 1:
			return applyPenalty(level, BalanceTables.buildingLevels);
		case 2:
			return applyPenalty(level, BalanceTables.tutorialLevels);
		case 3:
			return applyPenalty(level, BalanceTables.unitLevels);
		case 4:
			return applyPenalty(level, BalanceTables.districtLevels);
		case 5:
			return applyPenalty(level, BalanceTables.eventLevels);
		}

		return new Bonus();
	}

	/**
	 * Table columns used: 1 experience, 2 happiness, 3 population, 4 and 5 costs, which are subtracted.
	 * An out-of-range level gives an empty Bonus.
	 */
	private static final Bonus applyBonus(int level, int[][] table) {
		Bonus bonus = new Bonus();
		if (level < 0 || level >= table.length) {
			return bonus;
		}
		int[] row = table[level];
		bonus.coins -= row[4];
		bonus.gems -= row[5];
		bonus.population += row[3];
		bonus.happiness += row[2];
		bonus.experience += row[1];
		return bonus;
	}

	private static final Bonus applyPenalty(int level, int[][] table) {
		Bonus bonus = new Bonus();
		// Only the upper bound is checked before the row is read for the refund.
		if (level >= table.length) {
			return bonus;
		}
		int j = table[level][4];
		int k;
		// a share of the cost comes back; without a cash cost the gold cost is converted by costBase
		if (j == 0) {
			k = (int) (table[level][5] * GameConfig.costBase * GameConfig.multiplier);
		} else {
			// The cast truncates: a cost of 15 gives 1.5, so 1 coin is refunded.
			k = (int) (j * GameConfig.multiplier);
		}
		bonus.coins += k;
		if (level < 0 || level >= table.length) {
			return bonus;
		}
		int[] row = table[level];
		// Experience is not taken back; only population and happiness are reversed.
		bonus.population -= row[3];
		bonus.happiness -= row[2];
		return bonus;
	}
}
