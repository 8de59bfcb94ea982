/*
 * Second callback given to the resume dialog. Like the first, it clears IS_ON_FRONT, schedules the
 * next alarm, then exits the game through the handler's activity.
 */
package com.solbelor.citylegends;

import com.solbelor.citylegends.task.TaskScheduler;
import com.solbelor.citylegends.ui.dialog.ConfirmAction;
import com.solbelor.util.codec.NumberCodec;

final class ResumeFrontCallbackAlt implements ConfirmAction
{
	final GameActivityHandler handler;

	ResumeFrontCallbackAlt(GameActivityHandler handler)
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
