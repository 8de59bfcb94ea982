/*
 * Progress callback for an IncomeTimer's regular collect. On finish it pays the owner's minutes as
 * the amount and puts it back into phase 1. It restarts its timer from the current time and queues
 * a type 1 request carrying the amount, the owner's uuid and that same time.
 */
package com.solbelor.citylegends.building;

import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.helper.Tracker;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.thread.Request;
import com.solbelor.citylegends.ui.progress.ProgressListener;

final class CollectRegularListener implements ProgressListener
{
	final IncomeTimer owner;
	private final SimpleBuilding buildingParent;

	CollectRegularListener(IncomeTimer owner, SimpleBuilding buildingParent)
	{
		this.owner = owner;
		this.buildingParent = buildingParent;
	}

	@Override
	public final void onStart()
	{
		this.owner.actionState = 0;
	}

	@Override
	public final void onFinish()
	{
		this.owner.actionState = 1;

		Tracker.showAmount(this.buildingParent.screenX, this.buildingParent.screenY, this.owner.minutes);

		// Phase 1 with ready false is the counting state, so the tax frame stops drawing.
		this.owner.phase = 1;
		this.owner.ready = false;

		GameHelper.createGainFromAmount(this.owner.minutes);

		SoundPlayer.playSound(SoundPlayer.collectPraiseSound);

		// A single timestamp feeds the stored start time, the restarted timer and the request, so
		// all three agree.
		final long newTime = System.currentTimeMillis();
		this.owner.startTime = newTime;
		this.owner.timer.restart(newTime);

		final Request request = new Request();
		request.type = 1;
		request.index = this.owner.minutes;
		request.key = this.owner.uuid;
		request.time = newTime;

		GameState.gameManager.enqueue(request);
	}
}
