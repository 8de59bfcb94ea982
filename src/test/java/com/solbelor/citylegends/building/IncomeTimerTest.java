package com.solbelor.citylegends.building;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.task.TaskUpdater;
import com.solbelor.citylegends.thread.RequestQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An income building's countdown runs again after its income is collected. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTimerTest {

	@Test
	public void aCollectedIncomeBuildingTimesAgain() {
		TaskUpdater.reset();
		GameState.gameManager = new RequestQueue();
		IncomeTimer house = new IncomeTimer();
		house.type = 1;
		house.index = 1;
		house.level = 1;
		house.startTimer(0L);
		assertTrue(house.durationMillis > 0);
		TaskUpdater.update(house.durationMillis);
		assertEquals(3, house.phase);

		// the player collects: what the collect bar's listener does when it completes
		new CollectRegularListener(house, house).onFinish();
		assertEquals(1, house.phase);
		TaskUpdater.update(house.startTime + house.durationMillis);
		assertEquals(3, house.phase);
	}
}
