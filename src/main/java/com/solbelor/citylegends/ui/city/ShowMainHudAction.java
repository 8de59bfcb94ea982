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
    // Outside the tutorial the profile always shows; in it, only while camera mode is 3.
    if ((!GameState.inTutorial) || (MapCamera.mode == 3))
      DialogHub.profileDialog.show();
  }
}
