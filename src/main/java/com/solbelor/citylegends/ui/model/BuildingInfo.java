package com.solbelor.citylegends.ui.model;

import android.graphics.Bitmap;

/**
 * One card of the building catalogue: the balance-table row it builds (type 1 to 5, level = the
 * row index, which GameHelper.getLabelText and BuildingFactory take), the player level that
 * unlocks it, its price and its picture. Not the map record com.solbelor.citylegends.model.BuildingInfo.
 */
public final class BuildingInfo
{
    public int type;
    public int level;
    public int requiredLevel;
    public int coinCost;
    public int gemCost;
    public Bitmap image;
}
