package com.solbelor.citylegends.ui.city;

import com.solbelor.age.gui.event.ClickHandler;
import com.solbelor.citylegends.audio.MusicPlayer;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.player.GameState;

final class ExitLoginAction extends ClickHandler
{
  @Override
  public final void onClick()
  {
    SoundPlayer.playSound(SoundPlayer.clickSound);
    // In the tutorial only the sound plays; game mode, the city button and the music stay unchanged.
    if (!GameState.inTutorial)
    {
      CityPanel.setInGameMode(true);
      CityPanel.hideCityButton();
      MusicPlayer.pause();
      // the game is paused: the banner ad shows
      GameState.notifyPaused();
    }
  }
}
