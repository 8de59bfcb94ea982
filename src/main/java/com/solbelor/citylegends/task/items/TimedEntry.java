package com.solbelor.citylegends.task.items;

import com.solbelor.citylegends.task.TaskUpdater;
import com.solbelor.citylegends.task.TimedTask;
import com.solbelor.citylegends.task.listener.TaskListener;

/**
 * An income building's countdown, ticked by TaskUpdater, which drops it once finished.
 */
public final class TimedEntry extends TimedTask
{
	public boolean cancelled = false;

	public TimedEntry(long start, long durationMs, TaskListener l)
	{
		super(start, durationMs);
		setListener(l, true);
	}

	/**
	 * A cancelled entry finishes without telling its listener.
	 */
	public void tick(long now)
	{
		if (cancelled)
		{
			finished = true;
		}
		else
		{
			update(now);
		}
	}

	public long getRemaining()
	{
		long left = getEndTime() - System.currentTimeMillis();
		return (left > 0) ? left : 0;
	}

	/**
	 * Runs the countdown again from start. A finished entry was already dropped by TaskUpdater,
	 * so it is registered again.
	 */
	public void restart(long start)
	{
		boolean dropped = finished;
		startTime = start;
		finished = false;
		if (dropped)
		{
			TaskUpdater.register(this);
		}
	}

	@Override
	protected void onProgress(float progress)
	{
	}
}
