package com.solbelor.citylegends.ui.dialog;

/**
 * Empty confirm action, so closing this tutorial step does nothing further.
 */
final class TutorialLikeAction implements ConfirmAction {
	final CommonDialog dialog;

	TutorialLikeAction(CommonDialog commonDialog) {
		dialog = commonDialog;
	}

	@Override
	public void onConfirm() {

	}
}
