package com.solbelor.citylegends.ui.dialog;

import android.content.Intent;
import android.net.Uri;

import com.solbelor.citylegends.player.GameState;

/**
 * The new-version dialog: opens the download link the server sent, then ends the game, since this
 * version may not go on.
 */
final class AppUpgradeAction implements ConfirmAction {
	final CommonDialog dialog;

	AppUpgradeAction(CommonDialog commonDialog) {
		dialog = commonDialog;
	}

	@Override
	public void onConfirm() {
		// GameState.apkLink holds the apk link (NetworkEventListener.onUpgrade).
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(GameState.apkLink));
		dialog.context.startActivity(intent);
		System.exit(0);
	}
}
