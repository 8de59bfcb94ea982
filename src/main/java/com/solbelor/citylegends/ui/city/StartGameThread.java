package com.solbelor.citylegends.ui.city;

import com.solbelor.citylegends.building.BuildingFactory;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.promotion.PromotionLoader;
import com.solbelor.citylegends.model.InitMessages;

// Fetches the initial server messages off the UI thread
final class StartGameThread extends Thread
{
  StartGameThread(StartGameAction action)
  {
  }

  @Override
  public final void run()
  {
    try
    {
      InitMessages messages = NetworkCenter.getInstance().getInitMessages();
      // A null reply leaves the busy and tutorial flags as StartGameAction set them, both false.
      if (messages != null)
      {
        PromotionLoader.populate(messages.promotionData, BuildingFactory.context);
        // the open message centre shows them (code 102)
        GameState.notifyMessagesLoaded();
        if (messages.busy)
          GameState.isBusy = true;
        else
          GameState.isBusy = false;
        // Busy also forces the tutorial on; a reply without it never clears the flag here.
        if ((messages.showTutorial) || (messages.busy))
          GameState.isTutorialActive = true;
        // the city buttons follow, on the UI thread (code 100)
        GameState.notifyRefresh();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Requests button visibility is updated even when the fetch fails or returns null.
    if (GameState.isLoggedIn)
      CityPanel.requestsButton.setVisible(false);
    else
      CityPanel.requestsButton.setVisible(true);
  }
}
