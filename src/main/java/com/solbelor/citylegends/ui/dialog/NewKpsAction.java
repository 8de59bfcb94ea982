package com.solbelor.citylegends.ui.dialog;

import com.solbelor.citylegends.ui.DialogHub;

/**
 * Opens DialogHub's notice dialog; it is set up with true, so it runs on OK or on any other close.
 */
final class NewKpsAction implements ConfirmAction {
	final CommonDialog dialog;

	NewKpsAction(CommonDialog commonDialog) {
		dialog = commonDialog;
	}

	@Override
	public void onConfirm() {
		DialogHub.noticeDialog.show();
	}
}
