package com.solbelor.citylegends.ui.dialog;

/**
 * Shows the dialog's progress spinner, then hands the load to FeedPostThread so the UI thread is
 * not blocked.
 */
final class TutorialVisitAction implements ConfirmAction {
	final CommonDialog dialog;

	TutorialVisitAction(CommonDialog commonDialog) {
		dialog = commonDialog;
	}

	@Override
	public void onConfirm() {
		dialog.progressDialog.show();
		new FeedPostThread(this).start();
	}
}
