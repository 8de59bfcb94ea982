/*
 * On OK, shows the caller's progress dialog and starts DeleteFriendThread with the friend id, list
 * index and the caller's handler. The result goes to that handler, not to DialogHandler, so
 * closing that progress dialog is left to the caller's side.
 */
package com.solbelor.citylegends.ui.dialog;

import android.app.ProgressDialog;
import android.os.Handler;

final class DeleteFriendAction implements ConfirmAction {
	final CommonDialog dialog;
	private final String friendId;
	private final int index;
	private final ProgressDialog progress;
	private final Handler handler;

	DeleteFriendAction(CommonDialog commonDialog, ProgressDialog progressDialog,
			String userId, int i, Handler handler) {
		dialog = commonDialog;
		progress = progressDialog;
		friendId = userId;
		index = i;
		this.handler = handler;
	}

	@Override
	public void onConfirm() {
		progress.show();
		new DeleteFriendThread(this, friendId, index, handler).start();
	}
}
