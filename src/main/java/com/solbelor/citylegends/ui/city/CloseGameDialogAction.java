package com.solbelor.citylegends.ui.city;

import com.solbelor.age.gui.event.ClickHandler;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.ui.dialog.PanelController;

final class CloseGameDialogAction extends ClickHandler
{
  @Override
  public final void onClick()
  {
    SoundPlayer.playSound(SoundPlayer.clickSound);
    // Plays the click sound, then shows how happiness limits the population, on every click.
    PanelController.showHappiness();
  }
}
