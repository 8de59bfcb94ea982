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
		// Calls setUpGame and then loadResources with the application context on this thread.
		LoadingActivity.setUpGame(activity.getApplicationContext());
		LoadingActivity.loadResources(activity.getApplicationContext());
	}
}
