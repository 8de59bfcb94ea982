package com.solbelor.citylegends.ui.layer.info;

import com.solbelor.citylegends.ui.city.CityPanel;

/**
 * The status shown in the top bar: the player's portrait tab and the happiness face.
 */
public final class StatusBar
{
    /**
     * Shows them again for the current picture and happiness, e.g. after edit mode changed the
     * city.
     */
    public static void refresh()
    {
        CityPanel.refreshTabs();
    }
}
