package com.solbelor.citylegends.ui.dialog;

/**
 * Confirm action with an empty body, so closing this tutorial step changes no state.
 */
final class TutorialStartAction implements ConfirmAction {
	final CommonDialog dialog;

	TutorialStartAction(CommonDialog commonDialog) {
		dialog = commonDialog;
	}

	@Override
	public void onConfirm() {

	}
}
