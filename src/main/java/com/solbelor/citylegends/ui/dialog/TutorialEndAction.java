package com.solbelor.citylegends.ui.dialog;

import com.solbelor.citylegends.camera.MapCamera;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.ui.city.CityPanel;

/**
 * Leaves tutorial mode: it clears GameState.inTutorial, shows the city menu and releases
 * MapCamera's images. It is set up with true, so closing the final tutorial dialog any way does
 * the same.
 */
final class TutorialEndAction implements ConfirmAction {
	final CommonDialog dialog;

	TutorialEndAction(CommonDialog commonDialog) {
		dialog = commonDialog;
	}

	@Override
	public void onConfirm() {
		GameState.inTutorial = false;
		CityPanel.showCityMenu();
		MapCamera.releaseImages();
	}
}
