/*
 * Handles the city menu's upgrade item. After the click sound, it calls show() on the upgrade
 * panel while experience is below Missions.version and open() otherwise, then collapses the city
 * menu.
 */
package com.solbelor.citylegends.ui.city;

import com.solbelor.age.gui.event.ClickHandler;
import com.solbelor.citylegends.data.Missions;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.ui.DialogHub;

final class UpgradeAction extends ClickHandler
{
	@Override
	public final void onClick()
	{
		SoundPlayer.playSound(SoundPlayer.clickSound);
		if (PlayerStats.experience < Missions.version)
		{
			DialogHub.upgradePanel.show();
		}
		else
		{
			DialogHub.upgradePanel.open();
		}

		CityPanel.cityMenu.collapse();
	}
}
