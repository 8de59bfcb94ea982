package com.solbelor.citylegends.ui.dialog;

/**
 * Empty confirm action, so closing this tutorial step does nothing further.
 */
final class TutorialTaskAction implements ConfirmAction {
	final CommonDialog dialog;

	TutorialTaskAction(CommonDialog commonDialog) {
		dialog = commonDialog;
	}

	@Override
	public void onConfirm() {

	}
}
