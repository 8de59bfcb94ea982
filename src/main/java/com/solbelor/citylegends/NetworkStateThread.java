/*
 * Background thread that loads the initial messages, passes their promotion data to
 * PromotionLoader, sets the busy and tutorial flags, then refreshes the city buttons. Both flags
 * are reset to false first, so if the request throws they stay false and only the stack trace is
 * printed.
 */
package com.solbelor.citylegends;

import com.solbelor.citylegends.building.BuildingFactory;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.promotion.PromotionLoader;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.model.InitMessages;
import com.solbelor.citylegends.ui.city.CityPanel;

final class NetworkStateThread extends Thread
{
	final LoadingActivity activity;
	
	 NetworkStateThread(LoadingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run()
	{
		GameState.isTutorialActive = false;
		GameState.isBusy = false;
		try
		{
			InitMessages data = NetworkCenter
					.getInstance().getInitMessages();
			PromotionLoader.populate(data.promotionData, BuildingFactory.context);
			if (data.busy)
			{
				GameState.isBusy = true;
			}
			else
			{
				GameState.isBusy = false;
			}
			// Busy alone also turns the tutorial flag on, even when showTutorial is false.
			if ((data.showTutorial) || (data.busy))
			{
				GameState.isTutorialActive = true;
			}
			
			CityPanel.updateCityButtons();
			CityPanel.refreshInfoButton();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
