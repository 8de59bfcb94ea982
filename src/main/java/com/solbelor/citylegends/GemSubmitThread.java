/*
 * Background thread that submits a gem claim to the server, adds the gems to PlayerStats.food and
 * posts 207 so a toast shows the count. On any exception it saves the count to preferences
 * instead.
 */
package com.solbelor.citylegends;

import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.player.PlayerStats;

final class GemSubmitThread extends Thread
{

	private final int gemCount;
	final GameActivity activity;

	GemSubmitThread(GameActivity gameActivity, int gemCount)
	{
		this.activity = gameActivity;
		this.gemCount = gemCount;
	}

	@Override
	public void run()
	{
		try
		{
			NetworkCenter.getInstance().claimGems(gemCount);
			PlayerStats.food += gemCount;
			// claimedGems carries the count that message 207 puts into the toast.
			activity.claimedGems = gemCount;
			GameState.uiHandler.sendEmptyMessage(207);
		}
		catch (Exception e)
		{
			// Stores the gem count so the gems are not lost when the claim fails.
			GameHelper.addPrefGems(activity.getApplicationContext(), gemCount);
		}
	}
}
