/*
 * Plays the click sound, posts empty message 5 to the game's UI handler only when one is set, and
 * collapses the city menu in either case.
 */
package com.solbelor.citylegends.ui.city;

import com.solbelor.age.gui.event.ClickHandler;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.player.GameState;

final class ResetHandlerAction extends ClickHandler
{
  @Override
  public final void onClick()
  {
    SoundPlayer.playSound(SoundPlayer.clickSound);
    if (GameState.uiHandler != null)
      GameState.uiHandler.sendEmptyMessage(5);
    CityPanel.cityMenu.collapse();
  }
}
