package com.solbelor.citylegends.ui.dialog;

import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.player.PlayerStats;

/**
 * Adds the reward to PlayerStats.coins, then posts message 4 to GameState.uiHandler if one is set;
 * the coins change even when no handler is registered.
 */
final class RewardCoinsAction implements ConfirmAction {
	final CommonDialog dialog;
	private final int rewardAmount;

	RewardCoinsAction(CommonDialog commonDialog, int amount) {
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
