/*
 * Plays the click sound, resets the city panel through CityPanel.resetCityPanel, and only after
 * that calls ResourceManager.open.
 */
package com.solbelor.citylegends.ui.city;

import com.solbelor.age.gui.event.ClickHandler;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.helper.ResourceManager;

final class ResetOnErrorAction extends ClickHandler
{
  @Override
  public final void onClick()
  {
    SoundPlayer.playSound(SoundPlayer.clickSound);
    CityPanel.resetCityPanel();
    ResourceManager.open();
  }
}
