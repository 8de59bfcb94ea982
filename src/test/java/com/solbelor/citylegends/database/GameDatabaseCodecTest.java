package com.solbelor.citylegends.database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Task counts, coins and tax start times are stored encoded and read back unchanged. */
@RunWith(RobolectricTestRunner.class)
public class GameDatabaseCodecTest {

	@Test
	public void encodedNumbersRoundTrip() {
		GameDatabase.open(RuntimeEnvironment.getApplication());
		GameDatabase.saveTask(7, 3);
		GameDatabase.saveTask(16, Integer.MIN_VALUE);
		// The second save of task 7 finds its row by the encoded id and updates it.
		GameDatabase.saveTask(7, 12);
		assertEquals(12, GameDatabase.getTaskCount(7));
		assertEquals(Integer.MIN_VALUE, GameDatabase.getTaskCount(16));
		GameDatabase.deleteTask(7);
		assertEquals(0, GameDatabase.getTaskCount(7));

		GameDatabase.updateTaxStartTime("b1", 1700000000123L);
		assertEquals(1700000000123L, GameDatabase.getTaxStartTime("b1"));
		GameDatabase.saveCoins(-250);
		assertEquals(-250, GameDatabase.getCoins());
	}
}
