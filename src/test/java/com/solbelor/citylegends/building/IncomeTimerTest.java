package com.solbelor.citylegends.building;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solbelor.age.animation.FrameFactory;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.task.TaskUpdater;
import com.solbelor.citylegends.thread.RequestQueue;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** The coin animation after an income timer runs out is what makes the taxes collectable; collecting starts the countdown again. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTimerTest {

	private final Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));

	/** A built house in the own city, drawn as the map draws it, its timer started. */
	private static IncomeTimer house() {
		ResourceCache.taxFrames = new Bitmap[5];
		for (int i = 0; i < 5; i++)
			ResourceCache.taxFrames[i] = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		ResourceCache.taxFrame = ResourceCache.taxFrames[4];
		ResourceCache.taxSprites = FrameFactory.createFrames(ResourceCache.taxFrames, 2);
		ResourceCache.progressBar = ResourceCache.progressBarBg = Bitmap.createBitmap(118, 16, Bitmap.Config.ARGB_8888);
		GameState.displayMode = 1;
		IncomeTimer building = new IncomeTimer();
		building.bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
		building.buildState = 1;
		building.value = 100;
		building.createProgressBar();
		building.startTimer(0L);
		return building;
	}

	@Test
	public void theTaxAnimationEndsOnceAndMakesTheBuildingReady() {
		IncomeTimer building = house();
		TaskUpdater.update(building.durationMillis + 1);
		assertEquals(3, building.phase);

		// Five frames of two 40 ms ticks: not over after 360 ms, over at 400 ms.
		building.draw(canvas, 0f, 0f);
		ShadowSystemClock.advanceBy(Duration.ofMillis(360));
		building.draw(canvas, 0f, 0f);
		assertFalse(building.ready);
		ShadowSystemClock.advanceBy(Duration.ofMillis(40));
		building.draw(canvas, 0f, 0f);
		assertTrue(building.ready);
		assertEquals(0, building.phase);
	}

	@Test
	public void aCollectedIncomeBuildingTimesAgain() throws Exception {
		TaskUpdater.reset();
		GameState.gameManager = new RequestQueue();
		IncomeTimer house = house();
		TaskUpdater.update(house.durationMillis);
		assertEquals(3, house.phase);

		// the tap on the ready house: its collect bar runs out in the frames that draw the house
		int coins = PlayerStats.coins;
		house.collectRegular(house);
		house.draw(canvas, 0f, 0f);
		Thread.sleep(800); // the bar reads the wall clock
		house.draw(canvas, 0f, 0f);
		assertEquals(coins + house.minutes, PlayerStats.coins);
		assertEquals(1, house.phase);
		TaskUpdater.update(house.startTime + house.durationMillis);
		assertEquals(3, house.phase);
	}
}
