package com.solbelor.citylegends.ui.city;

import com.solbelor.age.gui.event.ClickHandler;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.sync.PlayerState;
import com.solbelor.citylegends.ui.DialogHub;

final class LoadResourceAction extends ClickHandler
{
  @Override
  public final void onClick()
  {
    SoundPlayer.playSound(SoundPlayer.clickSound);
    // Opens the gift dialog for whichever city title is current when clicked.
    DialogHub.giftDialog.load(PlayerState.cityTitle);
  }
}
