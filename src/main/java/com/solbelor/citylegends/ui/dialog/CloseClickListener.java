/*
 * Click handler for the dialog's close image: it plays the click sound, then dismisses, which
 * fires the dismiss listener that setupDialog last installed.
 */
package com.solbelor.citylegends.ui.dialog;

import android.view.View;

import com.solbelor.citylegends.audio.SoundPlayer;

final class CloseClickListener implements android.view.View.OnClickListener {
	final CommonDialog dialog;

	CloseClickListener(CommonDialog commonDialog) {
		dialog = commonDialog;
	}

	@Override
	public void onClick(View view) {
		SoundPlayer.playSound(SoundPlayer.clickSound);
		dialog.dismiss();
	}
}
