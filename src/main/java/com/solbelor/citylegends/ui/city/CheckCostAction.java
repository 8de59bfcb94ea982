package com.solbelor.citylegends.ui.city;

import com.solbelor.age.gui.event.ClickHandler;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.sync.PlayerState;
import com.solbelor.citylegends.ui.dialog.PanelController;

final class CheckCostAction extends ClickHandler
{
  @Override
  public final void onClick()
  {
    SoundPlayer.playSound(SoundPlayer.clickSound);
    // Order matters: fps at or above target finishes login; otherwise stage 0 or below shows the
    // city code; otherwise a network error.
    if (PlayerStats.friendCount >= GameState.maxFriends)
    {
      GameState.notifyFriendListFull();
      return;
    }
    if (GameState.friendRequestsSent <= 0)
    {
      PanelController.showMessage(PlayerState.cityCode);
      return;
    }
    GameState.notifyFriendRequestSent();
  }
}
