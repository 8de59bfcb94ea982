/*
 * Defines a touch zone at a fixed scaled position that shows and responds only while
 * GameState.isTutorialActive is set. A hit clears one server counter, opens a popup and clears the
 * tutorial and busy flags, which hides the zone again.
 */
package com.solbelor.citylegends.ui.touchzone;

import android.graphics.Canvas;

import com.solbelor.age.framework.screen.ScreenInfo;
import com.solbelor.age.sprite.Frame;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.network.transport.ServerState;
import com.solbelor.citylegends.ui.city.CityPanel;
import com.solbelor.citylegends.ui.dialog.PopupManager;

public final class BattleZone extends TouchZone
{
	/**
	 * zoneX and zoneY are fixed when the class first loads, by reading ScreenInfo scales then;
	 * later scale changes don't move the zone.
	 */
	private static final int zoneX;

	private static final int zoneY;
	private int[] frameCounts;
	private Frame[] frames;

	public BattleZone()
	{
		this.frameCounts = new int[] { 1, 1, 1, 1, 2, 4 };
		this.frames = com.solbelor.age.animation.FrameFactory.createFrames(ResourceCache.messageFrames,
				this.frameCounts);
		super.setFrames(this.frames);
		this.x = zoneX;
		this.y = zoneY;
	}

	public final boolean onTouch(int x, int y)
	{
		boolean handled = false;
		if (GameState.isTutorialActive)
		{
			if (this.isHit(x, y))
			{
				// The popup and the cleared counter depend on isBusy: popup 1 and
				// pendingRequestCount when busy, popup 3 and pendingMessageCount otherwise.
				if (GameState.isBusy)
				{
					ServerState.pendingRequestCount = 0;
					PopupManager.show(1);
					GameState.isBusy = false;
					GameState.isTutorialActive = false;
					// Both branches end the same way, so after any hit draw and onTouch stay
					// inactive until isTutorialActive is set again.
					CityPanel.updateCityButtons();
				} else
				{
					ServerState.pendingMessageCount = 0;
					PopupManager.show(3);
					GameState.isBusy = false;
					GameState.isTutorialActive = false;
					CityPanel.updateCityButtons();
				}
				handled = true;
			}

		}
		return handled;
	}

	@Override
	public final void draw(Canvas canvas)
	{
		if (GameState.isTutorialActive)
			super.draw(canvas);
	}

	static
	{
		zoneX = (int) (733f * ScreenInfo.scaleX);

		zoneY = (int) (120f * ScreenInfo.scaleY);
	}
}
