package com.solbelor.citylegends.ui.dialog;

import com.solbelor.citylegends.ui.DialogHub;

/**
 * On OK, opens the coin shop dialog held by DialogHub; ConfirmClickListener then dismisses this
 * dialog.
 */
final class CoinsShopAction implements ConfirmAction {
	final CommonDialog dialog;

	CoinsShopAction(CommonDialog commonDialog) {
		dialog = commonDialog;
	}

	@Override
	public void onConfirm() {
		DialogHub.coinShopDialog.show();
	}
}
