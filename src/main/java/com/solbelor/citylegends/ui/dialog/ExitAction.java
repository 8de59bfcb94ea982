package com.solbelor.citylegends.ui.dialog;

/**
 * Ends the whole process with System.exit(0) when confirmed, or, when the flag is true, on any
 * close.
 */
final class ExitAction implements ConfirmAction {
	final CommonDialog dialog;

	ExitAction(CommonDialog commonDialog) {
		dialog = commonDialog;
	}

	@Override
	public void onConfirm() {
		System.exit(0);
	}
}
