package com.solbelor.citylegends.ui.city;

import com.solbelor.age.gui.event.ClickHandler;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.ui.dialog.PanelController;

final class RefreshGameAction extends ClickHandler
{
  @Override
  public final void onClick()
  {
    SoundPlayer.playSound(SoundPlayer.clickSound);
    // Only shows the happiness dialog after the click sound; nothing else is refreshed here.
    PanelController.showHappiness();
  }
}
