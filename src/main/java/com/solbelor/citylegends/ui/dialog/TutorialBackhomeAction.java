package com.solbelor.citylegends.ui.dialog;

/**
 * Confirm action with an empty body, so closing this tutorial step changes no game state.
 */
final class TutorialBackhomeAction implements ConfirmAction {
	final CommonDialog dialog;

	TutorialBackhomeAction(CommonDialog commonDialog) {
		dialog = commonDialog;
	}

	@Override
	public void onConfirm() {

	}
}
