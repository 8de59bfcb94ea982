package com.solbelor.citylegends.task.listener;

/**
 * Told when a TimedTask starts and when it reaches 100 percent.
 */
public interface TaskListener
{
	void onStart();

	void onFinish();
}
