/*
 * Animation callback: when the tax animation completes, it puts its IncomeTimer into phase 0 and
 * marks it ready to collect.
 */
package com.solbelor.citylegends.building;

import com.solbelor.age.animation.listener.AnimationListener;

final class IncomeStartListener implements AnimationListener
{
	final IncomeTimer owner;

	IncomeStartListener(IncomeTimer owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onComplete()
	{
		this.owner.phase = 0;
		this.owner.ready = true;
	}
}
