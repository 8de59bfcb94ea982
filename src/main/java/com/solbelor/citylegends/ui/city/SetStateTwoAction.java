/*
 * Enters display mode 2 at zoom level 1, starts edit mode, and shows the toggle buttons and the
 * move hint from ResourceCache; ToggleStateAction brings the panel back to mode 1.
 */
package com.solbelor.citylegends.ui.city;

import com.solbelor.age.gui.event.ClickHandler;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.edit.EditMode;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.ui.dialog.CityOverlay;

final class SetStateTwoAction extends ClickHandler
{
  @Override
  public final void onClick()
  {
    SoundPlayer.playSound(SoundPlayer.clickSound);
    GameState.displayMode = 2;
    GameState.zoomLevel = 1;
    EditMode.begin();
    CityPanel.showToggleButtons();
    // Left alone while paused, matching ToggleStateAction, which shows it again only when not
    // paused.
    if (!GameState.isPaused)
      CityPanel.topRightButton.setVisible(false);
    CityOverlay.showHint(ResourceCache.holdOnBuildingMoveText);
  }
}
