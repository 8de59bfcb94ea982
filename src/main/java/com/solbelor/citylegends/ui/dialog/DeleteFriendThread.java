/*
 * Runs FriendListView.deleteFriend off the UI thread and reports to the given handler with message
 * 888, so the caller can update its list on its own thread.
 */
package com.solbelor.citylegends.ui.dialog;

import android.os.Handler;
import android.os.Message;

import com.solbelor.citylegends.ui.customized.FriendListView;

final class DeleteFriendThread extends Thread {
	final DeleteFriendAction action;
	private final String friendId;
	private final int index;
	private final Handler handler;

	DeleteFriendThread(DeleteFriendAction deletefriendaction, String userId,
			int i, Handler handler2) {
		action = deletefriendaction;
		friendId = userId;
		index = i;
		handler = handler2;
	}

	@Override
	public void run() {
		int ret = FriendListView.deleteFriend(friendId);
		Message msg = new Message();
		msg.what = 888;
		// arg1 carries the removed index, or -1 on failure
		if (ret == 1) {
			msg.arg1 = index;
		} else {
			msg.arg1 = -1;
		}
		handler.sendMessage(msg);
	}
}
