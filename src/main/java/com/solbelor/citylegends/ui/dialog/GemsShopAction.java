package com.solbelor.citylegends.ui.dialog;

import com.solbelor.citylegends.ui.DialogHub;

final class GemsShopAction implements ConfirmAction {
	final CommonDialog dialog;

	GemsShopAction(CommonDialog commonDialog) {
		dialog = commonDialog;
	}

	@Override
	public void onConfirm() {
		// Shown with false, so this runs on OK only; the close button opens no shop.
		DialogHub.gemShopDialog.show();
	}
}
