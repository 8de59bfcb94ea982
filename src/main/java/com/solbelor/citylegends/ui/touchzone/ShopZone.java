/*
 * Defines a touch zone, built from the cached invite frames, that is drawn and opens
 * DialogHub.shopDialog only while GameState.isLoggedIn is true. Its position is fixed in scaled
 * base units when the class loads.
 */
package com.solbelor.citylegends.ui.touchzone;

import android.graphics.Canvas;

import com.solbelor.age.framework.screen.ScreenInfo;
import com.solbelor.age.sprite.Frame;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.ui.DialogHub;

public final class ShopZone extends TouchZone
{
	/**
	 * The sprite position: 35 and 120 in base units, scaled. For example, a
	 * scaleX of 2 gives an x of 70.
	 */
	private static final int zoneX = (int) (35f * ScreenInfo.scaleX);
	private static final int zoneY = (int) (120f * ScreenInfo.scaleY);
	private int[] frameCounts;
	private Frame[] frames;

	public ShopZone()
	{
		// The count array is given with the frame strip to FrameFactory.createFrames, which builds
		// the Frame array this sprite cycles through.
		this.frameCounts = new int[] { 2, 3, 2, 3 };
		this.frames = com.solbelor.age.animation.FrameFactory.createFrames(ResourceCache.inviteFrames,
				this.frameCounts);
		super.setFrames(this.frames);
		this.x = zoneX;
		this.y = zoneY;
	}

	public final boolean onTouch(int x, int y)
	{
		boolean handled = false;
		// Logged-out users see nothing here, and their touches are reported unhandled.
		if (GameState.isLoggedIn)
		{
			if (this.isHit(x, y))
			{
				DialogHub.shopDialog.show();
				handled = true;
			}
		}
		return handled;
	}

	@Override
	public final void draw(Canvas canvas)
	{
		if (GameState.isLoggedIn)
			super.draw(canvas);
	}
}
