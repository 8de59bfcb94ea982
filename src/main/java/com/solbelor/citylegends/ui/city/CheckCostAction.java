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
    // Order matters: a full friend list says so; otherwise, with no request sent yet, it asks to
    // add the city code as a friend; otherwise it says a request was sent.
    if (PlayerStats.friendCount >= GameState.maxFriends)
    {
      GameState.notifyFriendListFull();
      return;
    }
    if (GameState.friendRequestsSent <= 0)
    {
      PanelController.showAddFriend(PlayerState.cityCode);
      return;
    }
    GameState.notifyFriendRequestSent();
  }
}
