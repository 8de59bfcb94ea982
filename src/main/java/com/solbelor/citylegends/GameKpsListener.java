/*
 * Reacts to KPS data finishing loading. It posts 206 to refresh friends, then 208 for a pending
 * reward, which it also clears, or else 209 when the gems alert is unset. Nothing happens if there
 * is no UI handler.
 */
package com.solbelor.citylegends;

import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.kps.KpsCenter;
import com.solbelor.kps.KpsListener;

final class GameKpsListener implements KpsListener
{
	final GameActivity activity;

	GameKpsListener(GameActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onLoaded(int gems)
	{
		if (GameState.uiHandler != null)
		{
			GameState.uiHandler.sendEmptyMessage(206);
			if (KpsCenter.hasReward)
			{
				GameState.uiHandler.sendEmptyMessage(208);
				KpsCenter.hasReward = false;
			}
			else if (GameHelper.isGemsAlertUnset(activity
					.getApplicationContext()))
			{
				GameState.uiHandler.sendEmptyMessage(209);
			}
			// at most 20 gems are handed over at once
			if (gems > 0)
			{
				// Caps the claim: 35 loaded gems become a claim of 20, and zero or negative gems
				// claim nothing.
				if (gems >= 20)
				{
					gems = 20;
				}
				GameActivity.claimGems(activity, gems);
			}
		}
	}
}
