package com.solbelor.citylegends.ui.city;

import com.solbelor.age.gui.event.ClickHandler;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.ui.dialog.PopupManager;

final class MessageAction extends ClickHandler
{
  @Override
  public final void onClick()
  {
    SoundPlayer.playSound(SoundPlayer.clickSound);
    PopupManager.show();
    // The menu collapses after the popup is shown, as in SpaceSwitchAction.
    CityPanel.cityMenu.collapse();
  }
}
