package com.solbelor.citylegends.ui.city;

import com.solbelor.age.gui.event.ClickHandler;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.sync.PlayerState;
import com.solbelor.citylegends.ui.DialogHub;

final class UpdateRankingAction extends ClickHandler
{
  @Override
  public final void onClick()
  {
    SoundPlayer.playSound(SoundPlayer.clickSound);
    // The wall of the city title, written as the player name, both as they are at the click.
    DialogHub.wallDialog.update(PlayerState.cityTitle, PlayerStats.playerName);
  }
}
