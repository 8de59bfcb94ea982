package com.solbelor.citylegends.ui.dialog;

final class ExitAction2 implements ConfirmAction {
	final CommonDialog dialog;

	ExitAction2(CommonDialog commonDialog) {
		dialog = commonDialog;
	}

	@Override
	public void onConfirm() {
		// Shown with true, so any close of this dialog ends the process.
		System.exit(0);
	}
}
