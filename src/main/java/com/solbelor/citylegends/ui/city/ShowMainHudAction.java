package com.solbelor.citylegends.ui.city;

import com.solbelor.age.gui.event.ClickHandler;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.ui.DialogHub;
import com.solbelor.citylegends.camera.MapCamera;

final class ShowMainHudAction extends ClickHandler
{
  @Override
  public final void onClick()
  {
    SoundPlayer.playSound(SoundPlayer.clickSound);
    // Outside debug the profile always shows; in debug it shows only while camera mode is 3.
    if ((!GameState.isDebug) || (MapCamera.mode == 3))
      DialogHub.profileDialog.show();
  }
}
