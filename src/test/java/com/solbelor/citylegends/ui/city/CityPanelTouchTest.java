package com.solbelor.citylegends.ui.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.solbelor.age.framework.screen.ScreenInfo;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.player.GameState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Taps on the HUD reach the handlers of the widgets CityPanel builds. */
@RunWith(RobolectricTestRunner.class)
public class CityPanelTouchTest {

	private static boolean tap(int x, int y) {
		boolean down = CityPanel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		CityPanel.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		return down;
	}

	@Test
	public void aTappedButtonRunsItsHandlerAndHiddenOnesTakeNothing() {
		ScreenInfo.setSize(1600, 960, true);
		GameState.isPaused = false;
		GameState.inTutorial = false;
		GameState.displayMode = 1;
		ResourceCache.photoButton = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
		ResourceCache.photoButtonPressed = ResourceCache.photoButton;
		ResourceCache.inviteFrames = new Bitmap[1];
		CityPanel.initialize();

		// The bottom hot-spots (25,375 92x78 in layout units) are hidden outside the in-game mode.
		assertFalse(tap(100, 800));
		assertEquals(1, GameState.displayMode);

		// The top-right button sits at 770,0 layout units, i.e. 1540,0 at scale 2: ExitLoginAction.
		assertTrue(tap(1550, 10));
		assertEquals(4, GameState.displayMode);

		// Now the bottom-left hot-spot shows and resumes the game.
		assertTrue(tap(100, 800));
		assertEquals(1, GameState.displayMode);
	}
}
