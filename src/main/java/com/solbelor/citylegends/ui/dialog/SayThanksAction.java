package com.solbelor.citylegends.ui.dialog;

import com.solbelor.citylegends.ui.DialogHub;

/**
 * Dismisses this dialog first, then opens the friend dialog on tab 2; set up with false, so it
 * runs only on OK.
 */
final class SayThanksAction implements ConfirmAction {
	final CommonDialog dialog;

	SayThanksAction(CommonDialog commonDialog) {
		dialog = commonDialog;
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
		DialogHub.friendDialog.showTab(2);
	}
}
