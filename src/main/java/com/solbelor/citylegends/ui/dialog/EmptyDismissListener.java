/*
 * Dismiss listener that does nothing; setupDialog installs it when the flag is false, so a
 * ConfirmDismissListener from an earlier showing cannot fire.
 */
package com.solbelor.citylegends.ui.dialog;

import android.content.DialogInterface;

final class EmptyDismissListener implements
		android.content.DialogInterface.OnDismissListener {
		final CommonDialog dialog;

		EmptyDismissListener(CommonDialog commonDialog) {
			dialog = commonDialog;
		}

		@Override
		public void onDismiss(DialogInterface dialoginterface) {
		}
	}
