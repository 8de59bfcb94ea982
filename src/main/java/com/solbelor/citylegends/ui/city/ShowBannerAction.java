package com.solbelor.citylegends.ui.city;

import com.solbelor.age.gui.event.ClickHandler;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.ui.DialogHub;

final class ShowBannerAction extends ClickHandler
{
  @Override
  public final void onClick()
  {
    SoundPlayer.playSound(SoundPlayer.clickSound);
    // Opens the social dialog directly at tab 2, the friends, unlike SpaceSwitchAction.
    DialogHub.friendDialog.showTab(2);
  }
}
