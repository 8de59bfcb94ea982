/*
 * Confirm callback that clears the stored IS_ON_FRONT flag, schedules the next alarm, and then
 * exits the game through the activity that the handler holds.
 */
package com.solbelor.citylegends;

import com.solbelor.citylegends.task.TaskScheduler;
import com.solbelor.citylegends.ui.dialog.ConfirmAction;
import com.solbelor.util.codec.NumberCodec;

final class ResumeFrontCallback implements ConfirmAction
{
	final GameActivityHandler handler;

	ResumeFrontCallback(GameActivityHandler handler)
	{
		super();
		this.handler = handler;
	}

	@Override
	public void onConfirm()
	{
		NumberCodec.putBoolean(handler.activity, "IS_ON_FRONT", false);
		TaskScheduler.scheduleNextAlarm();
		handler.activity.exitGame();
	}
}
