package com.solbelor.citylegends.ui.city;

import com.solbelor.age.gui.event.ClickHandler;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.ui.dialog.PanelController;

/**
 * Plays the click sound, then shows how happiness limits the population, on every click.
 */
final class CloseSideMenuAction extends ClickHandler
{
  @Override
  public final void onClick()
  {
    SoundPlayer.playSound(SoundPlayer.clickSound);
    PanelController.showHappiness();
  }
}
