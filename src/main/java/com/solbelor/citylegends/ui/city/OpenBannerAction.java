package com.solbelor.citylegends.ui.city;

import com.solbelor.age.gui.event.ClickHandler;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.ui.DialogHub;

final class OpenBannerAction extends ClickHandler
{
  @Override
  public final void onClick()
  {
    SoundPlayer.playSound(SoundPlayer.clickSound);
    DialogHub.bannerDialog.show();
    // The menu collapses after the banner dialog opens, as in ShowPopupAction.
    CityPanel.cityMenu.collapse();
  }
}
