package com.solbelor.citylegends.ui.touchzone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solbelor.age.framework.screen.ScreenInfo;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.player.GameState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A corner icon takes the taps that fall where it was drawn. */
@RunWith(RobolectricTestRunner.class)
public class TouchZonesTest {

	@Test
	public void theGiftZoneIsHitWhereItIsDrawn() {
		ScreenInfo.setSize(800, 480, true);
		// The low-memory load keeps one gift frame for the zone's six durations.
		ResourceCache.giftFrames = new Bitmap[] { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888) };
		GameState.displayMode = 1;
		GameState.hasPendingSaves = true;
		GameState.isLoggedIn = false;
		GameState.isTutorialActive = false;

		TouchZones.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));

		// BuildingZone is drawn at 35,202.
		assertFalse(TouchZones.touch(30, 210));
		assertTrue(TouchZones.touch(60, 230));
		assertFalse(TouchZones.touch(60, 250));
	}
}
