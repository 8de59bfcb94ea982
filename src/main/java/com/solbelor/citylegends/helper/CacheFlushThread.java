package com.solbelor.citylegends.helper;

import com.solbelor.citylegends.database.GameDatabase;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.player.GameState;

/**
 * Sends one batch of collected income to the server. GameState.unsentCoins holds what is still
 * unsent and the database keeps a copy of it, so coins collected offline survive a restart:
 * after the send the copy is the unsent total without this batch, after a failure the batch is
 * added back.
 */
public final class CacheFlushThread extends Thread
{
	private final int amount;

	public CacheFlushThread(int amount)
	{
		this.amount = amount;
	}

	@Override
	public void run()
	{
		try
		{
			NetworkCenter.getInstance().increaseCoins(amount);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			GameState.unsentCoins += amount;
		}
		GameDatabase.saveCoins(GameState.unsentCoins);
	}
}
