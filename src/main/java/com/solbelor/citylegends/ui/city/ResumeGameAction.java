/*
 * Reverses what ExitLoginAction does: leaves game mode, brings back the city button only in
 * display mode 1, flushes the panel's pending reset, resumes the music and notifies the game
 * state.
 */
package com.solbelor.citylegends.ui.city;

import com.solbelor.age.gui.event.ClickHandler;
import com.solbelor.citylegends.audio.MusicPlayer;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.player.GameState;

final class ResumeGameAction extends ClickHandler
{
  @Override
  public final void onClick()
  {
    SoundPlayer.playSound(SoundPlayer.clickSound);
    CityPanel.setInGameMode(false);
    if (GameState.displayMode == 1)
      CityPanel.showCityButton();
    CityPanel.flushPendingReset();
    MusicPlayer.play();
    GameState.notifyResumed();
  }
}
