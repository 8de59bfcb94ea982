package com.solbelor.citylegends.ui.dialog;

/**
 * Empty confirm action, so closing this tutorial step does nothing further.
 */
final class TutorialTaxAction implements ConfirmAction {
	final CommonDialog dialog;

	TutorialTaxAction(CommonDialog commonDialog) {
		dialog = commonDialog;
	}

	@Override
	public void onConfirm() {

	}
}
