package com.solbelor.citylegends.ui.menu.list;

import com.solbelor.citylegends.ui.model.BuildingInfo;
import com.solbelor.citylegends.ui.model.BuildingRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The pages of the build menu, one list of BuildingInfo per tab (home, public, market,
 * decorations), each ordered by the level that unlocks it, table order among equals. init runs at
 * load time after BuildingRegistry.init.
 */
public final class MenuList
{
    public static final int HOME = 0;
    public static final int PUBLIC = 1;
    public static final int MARKET = 2;
    public static final int DECORATIONS = 3;

    public static ArrayList[] tabs = { new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList() };

    private static final Comparator BY_LEVEL = new Comparator()
    {
        public int compare(Object a, Object b)
        {
            return ((BuildingInfo)a).requiredLevel - ((BuildingInfo)b).requiredLevel;
        }
    };

    public static void init()
    {
        tabs = new ArrayList[] { sorted(BuildingRegistry.buildingList), sorted(BuildingRegistry.facilityList),
                sorted(BuildingRegistry.marketList), sorted(BuildingRegistry.serviceList) };
    }

    private static ArrayList sorted(ArrayList list)
    {
        ArrayList copy = new ArrayList(list);
        // a stable sort, so rows unlocked at one level keep the table's order
        Collections.sort(copy, BY_LEVEL);
        return copy;
    }
}
