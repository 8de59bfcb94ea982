package com.solbelor.citylegends.ui.city;

import com.solbelor.age.gui.event.ClickHandler;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.ui.DialogHub;

/**
 * City menu item that shows the settings dialog and collapses the menu.
 */
final class ShowDialogAction extends ClickHandler
{
	@Override
	public final void onClick()
	{
		SoundPlayer.playSound(SoundPlayer.clickSound);

		DialogHub.settingsDialog.show();

		CityPanel.cityMenu.collapse();
	}

}
