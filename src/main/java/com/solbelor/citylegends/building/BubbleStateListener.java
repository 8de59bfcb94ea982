/*
 * Progress callback for a TaskBubble: it sets the bubble's actionState to 0 when a run starts and
 * to 1 when it finishes.
 */
package com.solbelor.citylegends.building;

import com.solbelor.citylegends.ui.progress.ProgressListener;

final class BubbleStateListener implements ProgressListener
{
	final TaskBubble owner;

	BubbleStateListener(TaskBubble owner)
	{
		this.owner = owner;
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
	}
}
