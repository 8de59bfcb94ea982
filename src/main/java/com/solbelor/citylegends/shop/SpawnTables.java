/*
 * Rebuilds two static lists from GameConfig tables: one GridCell for each purchase offer row and
 * one WeightedEntry for each price row. Both lists are cleared first, so repeated load calls
 * replace the contents.
 */
package com.solbelor.citylegends.shop;

import com.solbelor.citylegends.data.GameConfig;

import java.util.ArrayList;
import java.util.List;

public final class SpawnTables
{
    public static List cells = new ArrayList();
    public static List weights = new ArrayList();

    public static void load()
    {
        cells.clear();
        weights.clear();
        int offers[][] = GameConfig.purchaseOffers;
        int offerCount = offers.length;
        for (int i = 0; i < offerCount; i++)
        {
            // Offer rows hold the row in slot 0 and the column in slot 1.
            GridCell cell = new GridCell(offers[i][1], offers[i][0]);
            cells.add(cell);
        }

        double prices[][] = GameConfig.iapPrices;
        int priceCount = prices.length;
        for (int i = 0; i < priceCount; i++)
        {
            WeightedEntry entry = new WeightedEntry((int)prices[i][0], prices[i][1]);
            weights.add(entry);
        }

    }
}
