package com.solbelor.citylegends.ui.city;

import android.content.DialogInterface;

import com.solbelor.age.gui.event.ClickHandler;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.ui.DialogHub;

final class CheckEnergyAction extends ClickHandler implements DialogInterface.OnDismissListener
{
  @Override
  public final void onClick()
  {
    SoundPlayer.playSound(SoundPlayer.clickSound);
    // Toggle state 0 only sets zoom level 1; any other state opens the storage box and checks
    // the toggle.
    if (CityPanel.toggleButton.getState() == 0)
    {
      GameState.zoomLevel = 1;
      return;
    }
    DialogHub.warehouseDialog.setOnDismissListener(this);
    DialogHub.warehouseDialog.show();
    CityPanel.toggleButton.setChecked(true);
  }

  /** The box closed: the toggle shows the closed box again, and its next tap opens the box. */
  public final void onDismiss(DialogInterface dialog)
  {
    CityPanel.toggleButton.setChecked(false);
  }
}
