package com.solbelor.citylegends.ui.dialog;

import android.content.Intent;
import android.net.Uri;

import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.network.NetworkCenter;

final class RateAction implements ConfirmAction {
	final CommonDialog dialog;

	RateAction(CommonDialog commonDialog) {
		dialog = commonDialog;
	}

	@Override
	public void onConfirm() {
		// The market page of this app, in the form the level-up share uses; the rating is
		// remembered and the server is asked for the gems it gives for it.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("https://market.android.com/details?id=" + dialog.context.getPackageName()));
		dialog.context.startActivity(intent);
		GameHelper.markRated(dialog.context);
		try {
			NetworkCenter.getInstance().getRateDiamond();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The gems the login's settings give for it, once this dialog has closed.
		final int gems = GameHelper.getSettings().optInt("rateGems");
		dialog.handler.post(new Runnable() {
			public void run() {
				dialog.showGemsRewardDialog(gems, null);
			}
		});
	}
}
