/*
 * Defines a touch zone, built from the cached gift frames, that is drawn and opens popup 2 only
 * while GameState.hasPendingSaves is true. Its flag is never changed here, so it stays visible
 * until other code clears it.
 */
package com.solbelor.citylegends.ui.touchzone;

import android.graphics.Canvas;

import com.solbelor.age.framework.screen.ScreenInfo;
import com.solbelor.age.sprite.Frame;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.ui.dialog.PopupManager;

public final class BuildingZone extends TouchZone
{
	/**
	 * The sprite y position, set in the static block below to
	 * 202 times ScreenInfo.scaleY.
	 */
	private static final int zoneY;
	private static final int zoneX = (int) (35f * ScreenInfo.scaleX);
	private int[] frameCounts;
	private Frame[] frames;

	public BuildingZone()
	{
		this.frameCounts = new int[] { 1, 1, 1, 1, 2, 4 };
		this.frames = com.solbelor.age.animation.FrameFactory.createFrames(ResourceCache.giftFrames,
				this.frameCounts);
		super.setFrames(this.frames);
		this.x = zoneX;
		this.y = zoneY;
	}

	public final boolean onTouch(int x, int y)
	{
		boolean handled = false;
		// While the flag is false, touches fall through unhandled, even over the sprite area.
		if (GameState.hasPendingSaves)
		{
			if (this.isHit(x, y))
			{
				PopupManager.show(2);
				handled = true;
			}
		}
		return handled;
	}

	@Override
	public final void draw(Canvas canvas)
	{
		if (GameState.hasPendingSaves)
		{
			super.draw(canvas);
		}
	}

	/**
	 * Runs once at class load, after zoneX's initializer, so both positions use ScreenInfo scales
	 * as they stood then.
	 */
	static
	{
		zoneY = (int) (202f * ScreenInfo.scaleY);
	}
}
