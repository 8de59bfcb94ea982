/*
 * Rebuilds its entries list from Missions.missionData each time reloadEntries runs.
 */
package com.solbelor.citylegends.unlock;

import com.solbelor.citylegends.data.Missions;
import com.solbelor.citylegends.player.PlayerStats;

import java.util.ArrayList;

public final class UnlockTable
{
    public static ArrayList entries = new ArrayList();

    public static final void reloadEntries()
    {
        entries.clear();
        // A row is kept only while twice its column 0 exceeds experience: a row with 10 there is
        // kept at experience 19 and dropped at 20. Columns 0 to 5 fill the fields in order, and
        // column 5 is widened to float.
        for (int i = 0; i < Missions.missionData.length; i++)
            if (2 * Missions.missionData[i][0] > PlayerStats.experience)
            {
                UnlockEntry unlockentry = new UnlockEntry();
                unlockentry.minLevel = Missions.missionData[i][0];
                unlockentry.buildingId = Missions.missionData[i][1];
                unlockentry.quantity = Missions.missionData[i][2];
                unlockentry.duration = Missions.missionData[i][3];
                unlockentry.reward = Missions.missionData[i][4];
                unlockentry.ratio = Missions.missionData[i][5];
                entries.add(unlockentry);
            }
    }
}
