package com.solbelor.citylegends.reward;

import com.solbelor.citylegends.building.BaseBuilding;
import com.solbelor.citylegends.report.Reports;

/**
 * Credits an accepted present: the building it names goes into the storage box, from where the
 * player places it and the next edit round sends the box to the server.
 */
public final class RewardCenter
{
	public static void addReward(BaseBuilding building, String label)
	{
		if (building != null)
		{
			Reports.add(building.type, building.index);
		}
	}
}
