/*
 * OK-button handler: it marks actionTaken before running the action and dismissing, so the
 * ConfirmDismissListener fired by that dismiss does not run the action again.
 */
package com.solbelor.citylegends.ui.dialog;

import android.view.View;

final class ConfirmClickListener implements android.view.View.OnClickListener {
	final CommonDialog dialog;
	private final ConfirmAction action;

	ConfirmClickListener(CommonDialog commonDialog, ConfirmAction confirmaction) {
		dialog = commonDialog;
		action = confirmaction;
	}

	@Override
	public void onClick(View view) {
		dialog.actionTaken = true;
		action.onConfirm();
		dialog.dismiss();
	}
}
