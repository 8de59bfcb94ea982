package com.solbelor.citylegends.ui.city;

import com.solbelor.age.gui.event.ClickHandler;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.camera.MapCamera;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.ui.DialogHub;

/**
 * The task button opens the current task. In the tutorial it is the step the pointer shows in
 * slide view: at 100 it opens the task and leads on to the road tile (101); back on it at 102,
 * after the road, it leads on to the taxes.
 */
final class ShowTaskAction extends ClickHandler
{
  @Override
  public final void onClick()
  {
    if (GameState.inTutorial && (MapCamera.mode != 5 || MapCamera.subMode == 101))
      return;
    SoundPlayer.playSound(SoundPlayer.clickSound);
    if (GameState.inTutorial && MapCamera.subMode == 102)
    {
      MapCamera.focusHomeAndShowUi();
      return;
    }
    if (GameState.inTutorial)
    {
      MapCamera.subMode = 101;
      MapCamera.placeSubMode();
    }
    DialogHub.taskView.show();
  }
}
