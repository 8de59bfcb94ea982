/*
 * Timer callback for an IncomeTimer. On start it marks the income as counting. On finish it plays
 * the tax animation and sets phase 3.
 */
package com.solbelor.citylegends.building;

import com.solbelor.citylegends.task.listener.TaskListener;

final class IncomeTaskListener implements TaskListener
{
	final IncomeTimer owner;

	IncomeTaskListener(IncomeTimer owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onStart()
	{
		this.owner.phase = 1;
		this.owner.ready = false;
	}

	@Override
	public final void onFinish()
	{
		this.owner.animator.play();
		this.owner.phase = 3;
	}
}
