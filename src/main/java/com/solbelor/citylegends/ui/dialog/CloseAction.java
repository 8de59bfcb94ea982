/*
 * Confirm action that only dismisses the dialog it belongs to.
 */
package com.solbelor.citylegends.ui.dialog;

final class CloseAction implements ConfirmAction {
	final CommonDialog dialog;

	CloseAction(CommonDialog commonDialog) {
		dialog = commonDialog;
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
	}
}
