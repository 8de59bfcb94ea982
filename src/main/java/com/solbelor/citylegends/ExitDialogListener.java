/*
 * Dialog click listener that ends the process with exit status 0 for any button, since the which
 * argument is not checked.
 */
package com.solbelor.citylegends;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	final LoadingActivity activity;
    ExitDialogListener(LoadingActivity activity) {
      super();
      this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		System.exit(0);
	}
}
