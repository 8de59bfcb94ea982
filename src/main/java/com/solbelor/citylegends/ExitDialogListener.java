package com.solbelor.citylegends;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	final LoadingActivity activity;
    ExitDialogListener(LoadingActivity paramLoadingActivity) {
      super();
      this.activity = paramLoadingActivity;
    }

	/**
	 * Any button ends the process with status 0; the button index is ignored.
	 */
	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		System.exit(0);
	}
}
