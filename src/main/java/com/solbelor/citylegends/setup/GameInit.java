/*
 * Holds a fixed four-entry Marker array that clearSlots empties, and hands map setup to
 * MapController.init. The init, release and reset methods have empty bodies.
 */
package com.solbelor.citylegends.setup;

import com.solbelor.engine.map.MapController;

public final class GameInit
{
	private static Marker[] slots = new Marker[4];
	private static boolean initialized = true;

	public static final void init()
	{
	}

	public static final void clearSlots()
	{
		// Sets all four entries to null and leaves the array length unchanged.
		java.util.Arrays.fill(slots, null);
	}

	public static final void initMap()
	{
		MapController.init();
	}

	public static final void release()
	{
	}

	public static final void reset()
	{
	}
}
