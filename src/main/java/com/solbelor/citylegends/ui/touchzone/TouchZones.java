/*
 * Creates the three touch zones once and routes drawing and touches to them, only while
 * GameState.displayMode is 1. Each zone also checks its own flag.
 */
package com.solbelor.citylegends.ui.touchzone;

import android.graphics.Canvas;

import com.solbelor.citylegends.player.GameState;

public final class TouchZones
{
	private static BattleZone battleZone;
	private static ShopZone shopZone;
	private static BuildingZone buildingZone;

	static
	{
		shopZone = new ShopZone();
		buildingZone = new BuildingZone();
		battleZone = new BattleZone();
	}

	public static void draw(Canvas canvas)
	{
		if (GameState.displayMode == 1)
		{
			shopZone.draw(canvas);
			buildingZone.draw(canvas);
			battleZone.draw(canvas);
		}
	}

	public static boolean touch(int x, int y)
	{
		if (GameState.displayMode == 1)
		{
			// Touches are tested in building, shop, battle order, and the first zone that handles
			// one stops the search.
			if (buildingZone.onTouch(x, y))
				return true;
			if (shopZone.onTouch(x, y))
				return true;
			if (battleZone.onTouch(x, y))
				return true;
		}

		// Returning false lets the caller pass the touch on elsewhere.
		return false;
	}
}
