/*
 * Server callback that forwards network events to the game. Quit and sync errors go to GameState
 * notifications. Warnings, errors and upgrade notices are posted to the UI handler as codes 2, 7
 * and 3 when a handler is set.
 */
package com.solbelor.citylegends;

import android.util.Log;

import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.model.ServerCallback;

public final class NetworkEventListener implements ServerCallback
{
	@Override
	public void onQuit()
	{
		GameState.notifyExit();
	}

	@Override
	public void onNetworkWarning()
	{
		// Without a UI handler the event is dropped, and no message is queued for later.
		if (GameState.uiHandler != null)
		{
			GameState.uiHandler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onNetworkError()
	{
		if (GameState.uiHandler != null)
		{
			GameState.uiHandler.sendEmptyMessage(7);
		}
	}

	@Override
	public void onAsync()
	{
		Log.e("=================>", "Quit anyc!");
	}

	@Override
	public void onUpgrade(String apkLink, String upgradeText)
	{
		Log.e("=================>", "onUpgrade:" + apkLink);
		// The apk link and upgrade text are stored before message 3 is sent, so whatever handles it
		// already sees them.
		GameState.apkLink = apkLink;
		GameState.upgradeText = upgradeText;

		if (GameState.uiHandler != null)
		{
			GameState.uiHandler.sendEmptyMessage(3);
		}
	}

	@Override
	public void onSyncError()
	{
		Log.e("=================>", "onSyncError:");
		GameState.notifyShowFlashAd();
	}
}
