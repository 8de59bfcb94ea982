package com.solbelor.citylegends.ui.dialog;

import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.ui.DialogHub;

/**
 * Opens DialogHub's notice dialog, then clears the gems alert through GameHelper using the
 * dialog's context; set up with true, so this runs on any close.
 */
final class TapjoyGemsAction implements ConfirmAction {
	final CommonDialog dialog;

	TapjoyGemsAction(CommonDialog commonDialog) {
		dialog = commonDialog;
	}

	@Override
	public void onConfirm() {
		DialogHub.noticeDialog.show();
		GameHelper.clearGemsAlert(dialog.context);
	}
}
