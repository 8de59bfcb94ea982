package com.solbelor.citylegends.ui.dialog;

import com.solbelor.citylegends.ui.DialogHub;

/**
 * On OK, opens DialogHub's gem shop dialog; the discount itself only appears in the text set by
 * showDiscountDialog.
 */
final class DiscountShopAction implements ConfirmAction {
	final CommonDialog dialog;

	DiscountShopAction(CommonDialog commonDialog) {
		dialog = commonDialog;
	}

	@Override
	public void onConfirm() {
		DialogHub.gemShopDialog.show();
	}
}
