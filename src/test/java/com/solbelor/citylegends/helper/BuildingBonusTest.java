/*
 * Tests what buildingBonus and buildingPenalty do to PlayerStats. Before each test, the player
 * stats are reset to 1000 coins and 5 food, with everything else at zero. Each test then passes a
 * building with a type and index and compares the stats with columns of the matching table row.
 * Type 1 reads buildingLevels, type 4 reads districtLevels and type 5 reads eventLevels.
 */
package com.solbelor.citylegends.helper;

import static org.junit.Assert.assertEquals;

import com.solbelor.citylegends.building.BaseBuilding;
import com.solbelor.citylegends.building.FloatingTextBuilding;
import com.solbelor.citylegends.building.IncomeTimer;
import com.solbelor.citylegends.building.SimpleBuilding;
import com.solbelor.citylegends.data.BalanceTables;
import com.solbelor.citylegends.data.GameConfig;
import com.solbelor.citylegends.player.PlayerStats;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Building pays its cost and brings its stats (BuildingCallback.onStart); removing one undoes part of it. */
@RunWith(RobolectricTestRunner.class)
public class BuildingBonusTest {

	@Before
	public void freshPlayer() {
		PlayerStats.coins = 1000;
		PlayerStats.food = 5;
		PlayerStats.population = 0;
		PlayerStats.happiness = 0;
		PlayerStats.experience = 0;
		PlayerStats.level = 0;
	}

	/**
	 * Sets only the type and index, which pick the balance table row the bonus reads.
	 */
	private static BaseBuilding building(BaseBuilding b, int type, int index) {
		b.type = type;
		b.index = index;
		return b;
	}

	@Test
	public void aBuildingBonusReachesThePlayer() {
		int[] house = BalanceTables.buildingLevels[2];
		int[] park = BalanceTables.districtLevels[0];
		GameHelper.buildingBonus(building(new IncomeTimer(), 1, 2));
		GameHelper.buildingBonus(building(new SimpleBuilding(), 4, 0));

		// Column 4 is the coin cost, column 3 the population, column 2 the happiness and column 1
		// the experience, summed over both buildings.
		assertEquals(1000 - house[4] - park[4], PlayerStats.coins);
		assertEquals(house[3], PlayerStats.population);
		assertEquals(park[2], (int) PlayerStats.happiness);
		assertEquals(house[1] + park[1], PlayerStats.experience);
	}

	@Test
	public void removingABuildingRefundsAShareAndTakesItsStatsBack() {
		int[] house = BalanceTables.buildingLevels[2];
		BaseBuilding b = building(new IncomeTimer(), 1, 2);
		GameHelper.buildingBonus(b);
		GameHelper.buildingPenalty(b);

		// The refund is the cost times GameConfig.multiplier, cut to an int. For a cost of 100 and
		// a multiplier of 0.5, the player ends at 1000 - 100 + 50 = 950.
		assertEquals(1000 - house[4] + (int) (house[4] * GameConfig.multiplier), PlayerStats.coins);
		assertEquals(0, PlayerStats.population);
	}

	@Test
	public void aGemPricedBuildingChargesGemsAndClampsAtZero() {
		// Food is set one short of the gem price in column 5, so the charge would go below zero;
		// it stops at 0.
		PlayerStats.food = BalanceTables.eventLevels[1][5] - 1;
		GameHelper.buildingBonus(building(new FloatingTextBuilding(), 5, 1));

		assertEquals(0, PlayerStats.food);
		assertEquals(1000 - BalanceTables.eventLevels[1][4], PlayerStats.coins);
	}

	@Test
	public void aGainPastTheLastThresholdReachesTheTopLevel() {
		int[] levels = GameConfig.levelExp;
		// With thresholds 0, 1 and the house's experience, one house reaches the last threshold
		// and level 2. The finally block restores the real thresholds.
		GameConfig.levelExp = new int[] { 0, 1, BalanceTables.buildingLevels[2][1] };
		try {
			GameHelper.buildingBonus(building(new IncomeTimer(), 1, 2));
			assertEquals(2, PlayerStats.level);
		} finally {
			GameConfig.levelExp = levels;
		}
	}
}
