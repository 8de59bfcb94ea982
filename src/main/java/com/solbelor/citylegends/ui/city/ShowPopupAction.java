package com.solbelor.citylegends.ui.city;

import com.solbelor.age.gui.event.ClickHandler;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.ui.DialogHub;

final class ShowPopupAction extends ClickHandler
{
  @Override
  public final void onClick()
  {
    SoundPlayer.playSound(SoundPlayer.clickSound);
    DialogHub.PopupManager.show();
    // The menu collapses after the popup is shown, as in OpenBannerAction.
    CityPanel.cityMenu.collapse();
  }
}
