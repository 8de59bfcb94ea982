package com.solbelor.citylegends.ui.city;

import com.solbelor.age.gui.event.ClickHandler;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.ui.DialogHub;

final class SpaceSwitchAction extends ClickHandler
{
  @Override
  public final void onClick()
  {
    SoundPlayer.playSound(SoundPlayer.clickSound);
    DialogHub.friendDialog.show();
    // The menu collapses after the social dialog opens, as in MessageAction.
    CityPanel.cityMenu.collapse();
  }
}
