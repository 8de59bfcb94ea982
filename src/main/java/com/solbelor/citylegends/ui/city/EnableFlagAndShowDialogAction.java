/*
 * Plays the click sound, sets CityPanel.buildMode, then opens the edit dialog; ToggleStateAction
 * clears the flag and hides a dialog in display mode 1.
 */
package com.solbelor.citylegends.ui.city;

import com.solbelor.age.gui.event.ClickHandler;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.ui.selection.DialogHelper;

final class EnableFlagAndShowDialogAction extends ClickHandler
{
  @Override
  public final void onClick()
  {
    SoundPlayer.playSound(SoundPlayer.clickSound);
    CityPanel.buildMode = true;
    DialogHelper.editDialog.show();
  }
}
