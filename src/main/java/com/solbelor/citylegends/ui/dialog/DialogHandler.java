/*
 * Runs on the thread that built the CommonDialog and turns result codes from background threads
 * into UI work. Each code it handles closes both the spinner and the dialog, and codes 800 and 400
 * also show a toast. Any other code is ignored.
 */
package com.solbelor.citylegends.ui.dialog;

import android.os.Handler;
import android.os.Message;

import com.solbelor.citylegends2.R;
import com.solbelor.util.ToastUtil;

final class DialogHandler extends Handler {
	final CommonDialog dialog;

	DialogHandler(CommonDialog commonDialog) {
		dialog = commonDialog;
	}

	// 300: done, 800: friend added, 400: network failure
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 300:
			dialog.progressDialog.dismiss();
			dialog.dismiss();
			break;
		case 800:
			dialog.progressDialog.dismiss();
			dialog.dismiss();
			ToastUtil.show(dialog.context, R.string.add_friend);
			break;
		case 400:
			dialog.progressDialog.dismiss();
			dialog.dismiss();
			ToastUtil.show(dialog.context, R.string.network_error);
			break;
		}
	}
}
