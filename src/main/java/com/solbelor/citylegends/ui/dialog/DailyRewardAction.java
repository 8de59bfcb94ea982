/*
 * Adds the daily reward to PlayerStats.coins, then posts message 4 to GameState.uiHandler if one
 * is set; with no handler, the coins still change and nothing is posted.
 */
package com.solbelor.citylegends.ui.dialog;

import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.player.PlayerStats;

final class DailyRewardAction implements ConfirmAction {
	final CommonDialog dialog;
	private final int rewardAmount;

	DailyRewardAction(CommonDialog commonDialog, int amount) {
		dialog = commonDialog;
		rewardAmount = amount;
	}

	@Override
	public void onConfirm() {
		PlayerStats.coins += rewardAmount;
		if (GameState.uiHandler != null) {
			GameState.uiHandler.sendEmptyMessage(4);
		}
	}
}
