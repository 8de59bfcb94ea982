/*
 * Builds the residential building catalogue as static tables: per-slot side and front images, one
 * preview bitmap per slot, and display names. Slots 0 to 17 are built-in houses and apartments
 * taken from CityBitmaps. Slots from 18 up to tableSize come from CacheManager.homeItems in list
 * order, or get a generated placeholder when the list runs short. The display names of built-in
 * slots are written into BalanceTables.buildingLevels column 0. Callers raise tableSize, call
 * resize, then call loadEntries.
 */
package com.solbelor.citylegends.building.table;

import android.graphics.Bitmap;

import com.solbelor.age.sprite.Sprite;
import com.solbelor.citylegends.cache.CacheEntry;
import com.solbelor.citylegends.cache.CacheManager;
import com.solbelor.citylegends.cache2.CityBitmaps;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.data.BalanceTables;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends2.R;

public final class HouseTable {
    /**
     * Starts at the 18 built-in slots; the arrays below are sized from this value only once, when
     * the class loads, so a larger value needs resize before loadEntries or slots 18 and up fall
     * outside the arrays.
     */
    public static int tableSize = 18;
    /**
     * Row per slot; column 0 is the side view and column 1 the front view. Built-in rows hold
     * Bitmaps, while custom rows hold whatever the cached item's frames contain, which is a Sprite
     * when mode is 1.
     */
    public static Object[][] entries = new Object[tableSize][2];

    /**
     * One preview image per slot: the front view for built-ins and the cached item's image for
     * custom slots.
     */
    public static Bitmap[] bitmaps = new Bitmap[tableSize];

    /**
     * Stays null until resize runs with tableSize above 18; index k names slot 18 + k.
     */
    public static Object[] extraNames;

    /**
     * Does nothing at 18 slots or fewer. Otherwise it allocates fresh empty arrays, which drops
     * anything already loaded, so loadEntries must follow.
     */
    public static void resize() {
        if (tableSize > 18) {
            entries = new Object[tableSize][2];
            bitmaps = new Bitmap[tableSize];
            // tableSize - 17 - 1 equals tableSize - 18, the number of custom slots; for example,
            // 20 gives 2.
            extraNames = new Object[tableSize - 17 - 1];
        }
    }

    /**
     * Fills entries first, then bitmaps, then names. The bitmaps pass reads placeholders that the
     * entries pass created, so that order matters. With tableSize 20 and one home item, slot 18
     * takes item 0, and slot 19 gets a placeholder in entries and bitmaps, with
     * unknownBuildingText as its name.
     */
    public static void loadEntries() {
        entries[0][0] = CityBitmaps.smallHouse1Side;
        entries[0][1] = CityBitmaps.smallHouse1Front;
        entries[1][0] = CityBitmaps.simpleHouse2Side;
        entries[1][1] = CityBitmaps.simpleHouse2Front;
        entries[2][0] = CityBitmaps.yellowHouse3Side;
        entries[2][1] = CityBitmaps.yellowHouse3Front;
        entries[3][0] = CityBitmaps.blueHouse4Side;
        entries[3][1] = CityBitmaps.blueHouse4Front;
        entries[4][0] = CityBitmaps.redHouse5Side;
        entries[4][1] = CityBitmaps.redHouse5Front;
        entries[5][0] = CityBitmaps.cozyHouse6Side;
        entries[5][1] = CityBitmaps.cozyHouse6Front;
        entries[6][0] = CityBitmaps.bigHouse7Side;
        entries[6][1] = CityBitmaps.bigHouse7Front;
        entries[7][0] = CityBitmaps.beautifulHouse8Side;
        entries[7][1] = CityBitmaps.beautifulHouse8Front;

        entries[10][0] = CityBitmaps.villa10Side;
        entries[10][1] = CityBitmaps.villa10Front;

        entries[12][0] = CityBitmaps.manor12Side;
        entries[12][1] = CityBitmaps.manor12Front;

        entries[8][0] = CityBitmaps.redApartment8Side;
        entries[8][1] = CityBitmaps.redApartment8Front;
        entries[9][0] = CityBitmaps.blueApartment9Side;
        entries[9][1] = CityBitmaps.blueApartment9Front;

        entries[11][0] = CityBitmaps.whiteApartment11Side;
        entries[11][1] = CityBitmaps.whiteApartment11Front;

        entries[13][0] = CityBitmaps.oceanApartment13Side;
        entries[13][1] = CityBitmaps.oceanApartment13Front;

        entries[15][0] = CityBitmaps.cozyApartment15Side;
        entries[15][1] = CityBitmaps.cozyApartment15Front;

        // The corner apartment has only one image, so entries[14][0] stays null; code that reads
        // side views must allow for that.
        entries[14][1] = CityBitmaps.cornerApartment14;

        entries[16][0] = CityBitmaps.seniorApartment16Side;
        entries[16][1] = CityBitmaps.seniorApartment16Front;

        entries[17][0] = CityBitmaps.seniorSingleApartment17Side;
        entries[17][1] = CityBitmaps.seniorSingleApartment17Front;

        // Entries past the built-in ones come from the cached custom items; missing ones get a placeholder
        if (tableSize > 18) {
            // A null homeItems list counts as zero items, so every extra slot takes the
            // placeholder branch and nothing calls get on null.
            int customItems = CacheManager.homeItems != null ? CacheManager.homeItems.size() : 0;
            for (int i = 18; i < tableSize; i++) {
                // Slot i reads homeItems index i - 18, so slot 18 reads item 0. With mode 1, the
                // frames must be Sprite objects, because they are cast and added to
                // GameState.activeItems.
                if (customItems > i - 17 - 1) {
                    entries[i][1] = ((CacheEntry) CacheManager.homeItems.get(i - 17 - 1)).frames.get(0);
                    if (((CacheEntry) CacheManager.homeItems.get(i - 17 - 1)).mode == 1) {
                        GameState.activeItems.add((Sprite) entries[i][1]);
                    }
                    if (((CacheEntry) CacheManager.homeItems.get(i - 17 - 1)).frames.size() > 1) {
                        entries[i][0] = ((CacheEntry) CacheManager.homeItems.get(i - 17 - 1)).frames.get(1);
                        if (((CacheEntry) CacheManager.homeItems.get(i - 17 - 1)).mode == 1) {
                            GameState.activeItems.add((Sprite) entries[i][0]);
                        }
                    }
                } else {
                    // Placeholder built from item type 1 and the slot index; the same object
                    // serves as both side and front view.
                    entries[i][1] = GameHelper.getItemBitmap(1, i);
                    entries[i][0] = entries[i][1];
                    // Column 10 of the row for any slot without a cached item is set to 0.
                    BalanceTables.buildingLevels[i][10] = 0;
                }

            }

        }

        bitmaps[0] = CityBitmaps.smallHouse1Front;
        bitmaps[1] = CityBitmaps.simpleHouse2Front;
        bitmaps[2] = CityBitmaps.yellowHouse3Front;
        bitmaps[3] = CityBitmaps.blueHouse4Front;
        bitmaps[4] = CityBitmaps.redHouse5Front;
        bitmaps[5] = CityBitmaps.cozyHouse6Front;
        bitmaps[6] = CityBitmaps.bigHouse7Front;
        bitmaps[7] = CityBitmaps.beautifulHouse8Front;

        bitmaps[10] = CityBitmaps.villa10Front;
        bitmaps[12] = CityBitmaps.manor12Front;

        bitmaps[8] = CityBitmaps.redApartment8Front;
        bitmaps[9] = CityBitmaps.blueApartment9Front;

        bitmaps[11] = CityBitmaps.whiteApartment11Front;
        bitmaps[13] = CityBitmaps.oceanApartment13Front;
        bitmaps[15] = CityBitmaps.cozyApartment15Front;

        bitmaps[14] = CityBitmaps.cornerApartment14;
        bitmaps[16] = CityBitmaps.seniorApartment16Front;
        bitmaps[17] = CityBitmaps.seniorSingleApartment17Front;

        if (tableSize > 18) {
            int customItems = CacheManager.homeItems != null ? CacheManager.homeItems.size() : 0;
            for (int i = 18; i < tableSize; i++) {
                if (i - 17 - 1 < customItems) {
                    bitmaps[i] = ((CacheEntry) CacheManager.homeItems.get(i - 17 - 1)).image;
                } else {
                    // Reuses the placeholder made in the entries pass, so this loop must run after
                    // it.
                    bitmaps[i] = (Bitmap) entries[i][1];
                }
            }
        }

        // Column 0 stores string resource ids for the built-in names only; names of custom slots
        // go to extraNames.
        BalanceTables.buildingLevels[0][0] = R.string.bn_small_house;
        BalanceTables.buildingLevels[1][0] = R.string.bn_simple_house;
        BalanceTables.buildingLevels[2][0] = R.string.bn_yellow_house;
        BalanceTables.buildingLevels[3][0] = R.string.bn_blue_house;
        BalanceTables.buildingLevels[4][0] = R.string.bn_red_house;
        BalanceTables.buildingLevels[5][0] = R.string.bn_cozy_house;
        BalanceTables.buildingLevels[6][0] = R.string.bn_big_house;
        BalanceTables.buildingLevels[7][0] = R.string.bn_beautiful_house;
        BalanceTables.buildingLevels[10][0] = R.string.bn_villa;
        BalanceTables.buildingLevels[12][0] = R.string.bn_manor;
        BalanceTables.buildingLevels[8][0] = R.string.bn_red_apartment;
        BalanceTables.buildingLevels[9][0] = R.string.bn_blue_apartment;
        BalanceTables.buildingLevels[11][0] = R.string.bn_white_apartment;
        BalanceTables.buildingLevels[13][0] = R.string.bn_ocean_apartment;
        BalanceTables.buildingLevels[15][0] = R.string.bn_cozy_apartment;
        BalanceTables.buildingLevels[14][0] = R.string.bn_corner_apartment;
        BalanceTables.buildingLevels[16][0] = R.string.bn_senior_apartment;
        BalanceTables.buildingLevels[17][0] = R.string.bn_senior_single_apartment;

        if (tableSize > 18) {
            int customItems = CacheManager.homeItems != null ? CacheManager.homeItems.size() : 0;
            // Here i is the extraNames index and also the homeItems index directly, with no
            // offset, unlike the slot loops above.
            for (int i = 0; i < tableSize - 17 - 1; i++) {
                if (i < customItems) {
                    extraNames[i] = ((CacheEntry) CacheManager.homeItems.get(i)).name;
                } else {
                    extraNames[i] = ResourceCache.unknownBuildingText;
                }
            }
        }
    }
}
