/*
 * Plays the click sound, then opens the info dialog from DialogHub on every click, with no checks.
 */
package com.solbelor.citylegends.ui.city;

import com.solbelor.age.gui.event.ClickHandler;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.ui.DialogHub;

final class CityButtonAction extends ClickHandler
{
  @Override
  public final void onClick()
  {
    SoundPlayer.playSound(SoundPlayer.clickSound);
    DialogHub.infoDialog.show();
  }
}
