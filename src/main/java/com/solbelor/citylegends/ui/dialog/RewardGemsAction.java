package com.solbelor.citylegends.ui.dialog;

import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.player.PlayerStats;

/**
 * Adds the reward to PlayerStats.food, then posts message 4 to GameState.uiHandler if one is set;
 * the amount is added even with no handler.
 */
final class RewardGemsAction implements ConfirmAction {
	final CommonDialog dialog;
	private final int rewardAmount;

	RewardGemsAction(CommonDialog commonDialog, int amount) {
		dialog = commonDialog;
		rewardAmount = amount;
	}

	@Override
	public void onConfirm() {
		PlayerStats.food += rewardAmount;
		if (GameState.uiHandler != null) {
			GameState.uiHandler.sendEmptyMessage(4);
		}
	}
}
