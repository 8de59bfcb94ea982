package com.solbelor.citylegends.helper;

import static org.junit.Assert.assertEquals;

import com.solbelor.citylegends.database.GameDatabase;
import com.solbelor.citylegends.model.PlayerData;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.player.PlayerStats;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Income collected but not yet sent is kept in the database and counted again at login. */
@RunWith(RobolectricTestRunner.class)
public class UnsentCoinsTest {

	@Test
	public void coinsCollectedOfflineSurviveARestart() throws Exception {
		Field db = GameDatabase.class.getDeclaredField("db");
		db.setAccessible(true);
		db.set(null, null);
		GameDatabase.open(RuntimeEnvironment.getApplication());
		GameState.unsentCoins = 0;
		GameHelper.addProgress(30);
		GameHelper.addProgress(25);

		// the process ends; the next login starts from the server's 100 coins
		GameState.unsentCoins = 0;
		PlayerData snapshot = new PlayerData();
		snapshot.coins = 100;
		PlayerStats.loadFromSnapshot(snapshot);
		assertEquals(155, PlayerStats.coins);

		GameHelper.addProgress(5);
		assertEquals(60, GameDatabase.getCoins());
	}
}
