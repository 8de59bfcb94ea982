/*
 * Background thread that sends the friend request through NetworkCenter and reports the result as
 * a message code to the dialog's DialogHandler, which closes the spinner and shows a toast on the
 * UI thread.
 */
package com.solbelor.citylegends.ui.dialog;

import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.player.GameState;

final class AddFriendThread extends Thread {
	final AddFriendAction action;
	private final String friendId;

	AddFriendThread(AddFriendAction addfriendaction, String userId) {
		action = addfriendaction;
		friendId = userId;
	}

	@Override
	public void run() {
		try {
			NetworkCenter.getInstance().addFriend(friendId);
			// This counter only moves when addFriend returns without throwing.
			GameState.friendRequestsSent++;
			action.dialog.handler.sendEmptyMessage(800);
		} catch (Exception e) {
			e.printStackTrace();
			action.dialog.handler.sendEmptyMessage(400);
		}
	}
}
