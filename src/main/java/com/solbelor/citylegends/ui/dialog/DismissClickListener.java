package com.solbelor.citylegends.ui.dialog;

import android.view.View;

import com.solbelor.citylegends.audio.SoundPlayer;

final class DismissClickListener implements android.view.View.OnClickListener {
	final CommonDialog dialog;

	DismissClickListener(CommonDialog commonDialog) {
		dialog = commonDialog;
	}

	@Override
	public void onClick(View view) {
		// Sound plays before the dismiss, matching CloseClickListener but for CommonDialog.
		SoundPlayer.playSound(SoundPlayer.clickSound);
		dialog.dismiss();
	}
}
