package com.solbelor.citylegends;

/**
 * Runnable that calls GameActivity.claimSavedGems on the held activity.
 */
final class GameActivityTaskRunner implements Runnable
{
	private final GameActivity activity;

	GameActivityTaskRunner(GameActivity paramGameActivity)
	{
		super();
		this.activity = paramGameActivity;
	}

	@Override
	public void run()
	{
		GameActivity.claimSavedGems(activity);
	}
}
