package com.solbelor.citylegends.ui.dialog;

import android.view.View;

import com.solbelor.citylegends.audio.SoundPlayer;

final class DismissClickListener implements android.view.View.OnClickListener {
	final DialogBase dialog;

	DismissClickListener(DialogBase dialogbase) {
		dialog = dialogbase;
	}

	@Override
	public void onClick(View view) {
		// Sound plays before the dismiss, matching CloseClickListener but for DialogBase.
		SoundPlayer.playSound(SoundPlayer.clickSound);
		dialog.dismiss();
	}
}
