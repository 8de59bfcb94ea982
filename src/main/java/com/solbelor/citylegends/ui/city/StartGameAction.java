/*
 * Switches the city to display mode 1 on the player's tile grid, hides the panel, shows the
 * welcome message and starts StartGameThread to fetch the server's initial messages.
 */
package com.solbelor.citylegends.ui.city;

import com.solbelor.age.gui.event.ClickHandler;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.setup.GameInit;
import com.solbelor.citylegends.ui.dialog.CityOverlay;
import com.solbelor.citylegends.ui.selection.TileSelector;
import com.solbelor.citylegends.camera.MapCamera;
import com.solbelor.citylegends.traffic.LabelTable;
import com.solbelor.engine.map.MapManager;

final class StartGameAction extends ClickHandler
{
  @Override
  public final void onClick()
  {
    // In the tutorial, layout 400 blocks the start completely, with no sound; layout 401 enters slide
    // view first.
    if (GameState.inTutorial)
    {
      if (MapCamera.layoutId == 400)
        return;
      if (MapCamera.layoutId == 401)
        MapCamera.enterSlideView();
    }
    SoundPlayer.playSound(SoundPlayer.clickSound);
    GameState.displayMode = 1;
    MapManager.setGrid(PlayerStats.tileGrid);
    GameInit.initMap();
    CityPanel.hidePanel();
    TileSelector.setEnabled(false);
    LabelTable.clearPending();
    CityOverlay.showMessage(ResourceCache.welcomeBackText);
    // Both flags are cleared before the thread starts; the thread sets them true only from a
    // non-null server response, so a failed fetch leaves them false.
    GameState.isTutorialActive = false;
    GameState.isBusy = false;
    // Started last, so the flag resets and panel changes above are already in place when the
    // thread runs.
    new StartGameThread(this).start();
  }
}
