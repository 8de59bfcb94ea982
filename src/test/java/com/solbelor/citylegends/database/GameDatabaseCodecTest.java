package com.solbelor.citylegends.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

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

	@Test
	public void aReadThatFailsGivesZero() throws Exception {
		Field db = GameDatabase.class.getDeclaredField("db");
		db.setAccessible(true);
		db.set(null, null);
		GameDatabase.open(RuntimeEnvironment.getApplication());
		// the database is closed under the readers: each query throws
		((SQLiteDatabase) db.get(null)).close();
		try {
			assertEquals(0, GameDatabase.countNewBuildings(1));
			assertFalse(GameDatabase.isNewBuilding(1, 0, 1));
			assertEquals(0, GameDatabase.getTaskCount(7));
			assertFalse(GameDatabase.hasLikeUser("000000000000002"));
			assertEquals(0L, GameDatabase.getTaxStartTime("b1"));
			assertEquals(0, GameDatabase.getCoins());
		} finally {
			db.set(null, null);
		}
	}
}
