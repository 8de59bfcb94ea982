/*
 * Dismiss listener for dialogs set up with true: it runs the action when the dialog closes without
 * an OK press, such as through the close image or a dismiss from code.
 */
package com.solbelor.citylegends.ui.dialog;

import android.content.DialogInterface;

final class ConfirmDismissListener implements
		android.content.DialogInterface.OnDismissListener {
	final CommonDialog dialog;
	private final ConfirmAction action;

	ConfirmDismissListener(CommonDialog commonDialog,
			ConfirmAction confirmaction) {
		dialog = commonDialog;
		action = confirmaction;
	}

	@Override
	public void onDismiss(DialogInterface dialoginterface) {
		if (!dialog.actionTaken)
			action.onConfirm();
	}
}
