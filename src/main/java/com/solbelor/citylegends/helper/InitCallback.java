package com.solbelor.citylegends.helper;

import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.traffic.Spawner;

/**
 * The map engine runs this after the map loads or a building is removed, when the roads may have
 * changed: the cars of the shown city (pool B while visiting, pool A at home) are counted again.
 */
public final class InitCallback implements Runnable
{
	@Override
	public void run()
	{
		if (GameState.displayMode == 3)
		{
			Spawner.refreshCountB();
		}
		else
		{
			Spawner.refreshCountA();
		}
	}
}
