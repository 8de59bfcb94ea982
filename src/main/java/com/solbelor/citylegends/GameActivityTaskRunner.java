package com.solbelor.citylegends;

/**
 * Runnable that calls GameActivity.claimSavedGems on the held activity.
 */
final class GameActivityTaskRunner implements Runnable
{
	private final GameActivity activity;

	GameActivityTaskRunner(GameActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void run()
	{
		GameActivity.claimSavedGems(activity);
	}
}
