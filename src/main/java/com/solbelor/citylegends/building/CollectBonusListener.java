/*
 * Progress callback for an IncomeTimer's bonus collect. On start it marks the owner busy. On
 * finish it pays a capped amount, clears the pending bonus and queues a type 2 request with that
 * amount.
 */
package com.solbelor.citylegends.building;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.thread.Request;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.helper.Tracker;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.ui.progress.ProgressListener;

final class CollectBonusListener implements ProgressListener
{
	final IncomeTimer owner;
	private final SimpleBuilding target;

	CollectBonusListener(IncomeTimer owner, SimpleBuilding target)
	{
		this.owner = owner;
		this.target = target;
	}

	@Override
	public final void onStart()
	{
		this.owner.actionState = 0;
	}

	@Override
	public final void onFinish()
	{
		// One point per 100 capacity, capped at 20. A capacity of 1200 gives 12, and 3500 gives
		// 35, which is cut to 20.
		int fixCapacity = GameHelper.getItemCapacity(this.owner.type, this.owner.index) / 100;
		if (fixCapacity > 20)
		{
			fixCapacity = 20;
		}

		this.owner.actionState = 1;

		Tracker.showAmount(this.target.screenX, this.target.screenY, fixCapacity);

		this.owner.pendingBonus = false;

		GameHelper.createGainFromAmount(fixCapacity);

		SoundPlayer.playSound(SoundPlayer.collectPraiseSound);

		final Request request = new Request();
		request.type = 2;
		request.index = fixCapacity;
		GameState.gameManager.enqueue(request);
	}
}
