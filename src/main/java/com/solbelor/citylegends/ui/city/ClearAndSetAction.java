/*
 * Calls ResourceManager.capture first and only then plays the screenshot sound; there is no click
 * sound and no condition.
 */
package com.solbelor.citylegends.ui.city;

import com.solbelor.age.gui.event.ClickHandler;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.helper.ResourceManager;

final class ClearAndSetAction extends ClickHandler
{
  @Override
  public final void onClick()
  {
    ResourceManager.capture();
    SoundPlayer.playSound(SoundPlayer.screenshotSound);
  }
}
