/*
 * Confirm action for a friend request: on OK it shows the owning dialog's spinner, hides the
 * city's add-friend button and passes PlayerState.cityTitle to GameHelper.addToList.
 */
package com.solbelor.citylegends.ui.dialog;

import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.sync.PlayerState;
import com.solbelor.citylegends.ui.city.CityPanel;

final class AddFriendAction implements ConfirmAction {
	final CommonDialog dialog;
	private final String friendId;

	AddFriendAction(CommonDialog commonDialog, String userId) {
		dialog = commonDialog;
		friendId = userId;
	}

	@Override
	public void onConfirm() {
		dialog.progressDialog.show();
		CityPanel.hideAddFriendButton();
		GameHelper.addToList(PlayerState.cityTitle);
		// The network call runs on AddFriendThread, so the UI thread never waits on it.
		new AddFriendThread(this, friendId).start();
	}
}
