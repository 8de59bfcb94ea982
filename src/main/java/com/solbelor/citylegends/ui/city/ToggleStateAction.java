/*
 * Handles the toggle button by display mode: from mode 2, which SetStateTwoAction enters along
 * with edit mode, it returns to mode 1 and restores the normal HUD; in mode 1 it leaves build
 * mode. Task progress is checked after every click.
 */
package com.solbelor.citylegends.ui.city;

import com.solbelor.age.gui.event.ClickHandler;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.player.TaskManager;
import com.solbelor.citylegends.ui.selection.DialogHelper;
import com.solbelor.citylegends.ui.selection.TileSelector;
import com.solbelor.citylegends.ui.layer.info.StatusBar;
import com.solbelor.citylegends.traffic.LabelTable;
import com.solbelor.citylegends.traffic.Spawner;
import com.solbelor.engine.map.MapManager;

final class ToggleStateAction extends ClickHandler
{
  @Override
  public final void onClick()
  {
    SoundPlayer.playSound(SoundPlayer.clickSound);
    if (GameState.displayMode == 2)
    {
      GameState.displayMode = 1;
      CityPanel.cityMenu.setVisible(true);
      CityPanel.menuButton.setVisible(true);
      // The requests button returns only when not logged in, the same rule StartGameThread applies.
      if (!GameState.isLoggedIn)
        CityPanel.requestsButton.setVisible(true);
      if (!GameState.isPaused)
        CityPanel.topRightButton.setVisible(true);
      CityPanel.hideToggleButtons();
      CityPanel.showCityButton();
      CityPanel.uploadEditCache();
      CityPanel.stopToggle();
      MapManager.reset();
      StatusBar.refresh();
      // Releases the selection only when something is selected.
      if (MapManager.getSelected() != null)
        MapManager.releaseSelected();
      Spawner.refreshCountA();
      LabelTable.clearPending();
    }
    else if (GameState.displayMode == 1)
    {
      // Undoes EnableFlagAndShowDialogAction: build mode off, the DialogHelper dialog hidden, tile
      // selection off.
      CityPanel.buildMode = false;
      DialogHelper.hideDialog();
      TileSelector.setEnabled(false);
    }
    // Runs in every mode, including modes other than 1 and 2, where only the sound plays before
    // it.
    TaskManager.checkTaskProgress();
  }
}
