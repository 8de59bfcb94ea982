/*
 * Action callback that asks the system to delete the held Uri by starting an ACTION_DELETE intent
 * from the game activity once the action fires.
 */
package com.solbelor.citylegends;

import android.content.Intent;
import android.net.Uri;

import com.solbelor.util.OnActionListener;

final class DeleteUriCallback implements OnActionListener
{
	private final Uri uri;
	final GameActivity activity;

	DeleteUriCallback(GameActivity gameActivity, Uri uri)
	{
		this.activity = gameActivity;
		this.uri = uri;
	}

	@Override
	public void onAction()
	{
		Intent intent = new Intent("android.intent.action.DELETE", uri);
		activity.startActivity(intent);
	}
}
