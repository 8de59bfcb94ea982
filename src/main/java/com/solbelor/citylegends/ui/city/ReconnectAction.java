package com.solbelor.citylegends.ui.city;

import com.solbelor.age.gui.event.ClickHandler;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.database.GameDatabase;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.sync.PlayerState;
import com.solbelor.citylegends.ui.dialog.PanelController;
import com.solbelor.citylegends.camera.MapCamera;

final class ReconnectAction extends ClickHandler
{
  @Override
  public final void onClick()
  {
    // The like's toast goes out first, on every path, including the tutorial's early return
    // below.
    GameState.notifyLiked();
    SoundPlayer.playSound(SoundPlayer.clickSound);
    // In the tutorial layout 400 is advanced to 401 instead of contacting the server
    if ((GameState.inTutorial) && (MapCamera.layoutId == 400))
    {
      MapCamera.layoutId = 401;
      MapCamera.placeLayout();
      PanelController.onCityLiked();
      return;
    }
    try
    {
      // If likeUser throws, the button stays visible and the like is not stored locally; the error
      // is only printed.
      NetworkCenter.getInstance().likeUser(PlayerState.cityTitle);
      CityPanel.likeButton.setVisible(false);
      GameDatabase.insertLikeUser(PlayerState.cityTitle);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
