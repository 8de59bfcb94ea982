package com.solbelor.citylegends.ui.model;

import android.graphics.Bitmap;

import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.data.BalanceTables;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.product.ProductRegistry;

import java.util.ArrayList;

/**
 * The catalogue, built by init once the tables and their images are loaded: every row of the
 * balance tables as a BuildingInfo, split by category, in table order, and the market's products
 * as CardInfo, one per row of the boost table.
 */
public final class BuildingRegistry
{
    // houses (type 1)
    public static ArrayList buildingList = new ArrayList();
    // commercial and public buildings (type 3)
    public static ArrayList facilityList = new ArrayList();
    // parks and decorations (type 4), then the road and the river (type 5)
    public static ArrayList serviceList = new ArrayList();
    // the market (type 2)
    public static ArrayList marketList = new ArrayList();
    public static ArrayList cardList = new ArrayList();

    /**
     * Pictures of the products, in the order of the boost table's rows. A row past them shows the
     * goods icon.
     */
    private static Bitmap[] productImages()
    {
        return new Bitmap[] { ResourceCache.tShirtIcon, ResourceCache.sunglassesIcon,
                ResourceCache.watchIcon, ResourceCache.pianoIcon, ResourceCache.wineIcon,
                ResourceCache.cameraIcon, ResourceCache.phoneIcon, ResourceCache.carIcon,
                ResourceCache.bagIcon, ResourceCache.motorcycleIcon, ResourceCache.computerIcon,
                ResourceCache.necklaceIcon };
    }

    public static void init()
    {
        buildingList = entries(1, BalanceTables.buildingLevels);
        facilityList = entries(3, BalanceTables.unitLevels);
        serviceList = entries(4, BalanceTables.districtLevels);
        serviceList.addAll(entries(5, BalanceTables.eventLevels));
        marketList = entries(2, BalanceTables.tutorialLevels);

        Bitmap[] images = productImages();
        cardList = new ArrayList();
        for (int i = 0; i < ProductRegistry.count; i++)
        {
            CardInfo card = new CardInfo();
            card.type = 0;
            card.level = i;
            card.image = i < images.length ? images[i] : ResourceCache.goodsIcon;
            cardList.add(card);
        }
    }

    // Columns read: 4 coin cost, 5 gem cost, 8 unlock level (BalanceTables).
    private static ArrayList entries(int type, int[][] table)
    {
        ArrayList list = new ArrayList();
        for (int i = 0; i < table.length; i++)
        {
            BuildingInfo info = new BuildingInfo();
            info.type = type;
            info.level = i;
            info.coinCost = table[i][4];
            info.gemCost = table[i][5];
            info.requiredLevel = table[i][8];
            info.image = GameHelper.getIconBitmap(type, i);
            list.add(info);
        }
        return list;
    }
}
