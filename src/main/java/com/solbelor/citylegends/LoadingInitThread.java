package com.solbelor.citylegends;

final class LoadingInitThread extends Thread
{
	final LoadingActivity activity;

	LoadingInitThread(LoadingActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void run()
	{
		// Calls access$300 and then access$200 with the application context on this thread.
		LoadingActivity.access$300(activity.getApplicationContext());
		LoadingActivity.access$200(activity.getApplicationContext());
	}
}
