package com.solbelor.citylegends.ui.city;

import com.solbelor.age.gui.event.ClickHandler;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.ui.DialogHub;
import com.solbelor.citylegends.camera.MapCamera;

final class ShowMainHudLastAction extends ClickHandler
{
  @Override
  public final void onClick()
  {
    SoundPlayer.playSound(SoundPlayer.clickSound);
    // Outside debug the HUD always shows; in debug it shows only while camera mode is 3.
    if ((!GameState.inTutorial) || (MapCamera.mode == 3))
      DialogHub.mainHud.show();
  }
}
