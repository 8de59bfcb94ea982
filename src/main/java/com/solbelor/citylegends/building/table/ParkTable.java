/*
 * Builds the park and decoration catalogue in the same way as the house table. Slots 0 to 33 are
 * built-in trees, grass, parterres, sports grounds and monuments from CityBitmaps. Slots from 34
 * onward come from CacheManager.decorationItems or get generated placeholders. The fountain and
 * windmill slots are animated Sprites, made fresh on each load and added to GameState.activeItems.
 * The preview table holds plain Bitmaps throughout, using the first animation frame for those two.
 * Display names of built-in slots are written into BalanceTables.districtLevels column 0. Callers
 * raise tableSize, call resize, then call loadEntries.
 */
package com.solbelor.citylegends.building.table;

import android.graphics.Bitmap;

import com.solbelor.age.sprite.Sprite;
import com.solbelor.age.animation.Animation;
import com.solbelor.age.animation.FrameFactory;
import com.solbelor.citylegends.cache.CacheEntry;
import com.solbelor.citylegends.cache.CacheManager;
import com.solbelor.citylegends.cache2.CityBitmaps;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.data.BalanceTables;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends2.R;

public final class ParkTable {

    /**
     * The 34 built-in slots; like the house table, the arrays are sized from this value once, when
     * the class loads, so growing it needs resize.
     */
    public static int tableSize = 34;
    /**
     * Column 1 (front) is set for every built-in slot, but column 0 (side) is set only for the
     * items that have two views, such as parterres, courts, parks and the windmill; the rest stay
     * null.
     */
    public static Object[][] entries = new Object[tableSize][2];

    public static Bitmap[] bitmaps = new Bitmap[tableSize];

    /**
     * Null until resize runs with tableSize above 34; index k names slot 34 + k.
     */
    public static Object[] extraNames;

    /**
     * A no-op at 34 or fewer slots; otherwise it replaces every array with an empty one, so
     * loadEntries must run afterwards.
     */
    public static void resize() {
        if (tableSize > 34) {
            entries = new Object[tableSize][2];
            bitmaps = new Bitmap[tableSize];
            // tableSize - 33 - 1 is tableSize - 34, the custom slot count; for example, 36 gives
            // 2.
            extraNames = new Object[tableSize - 33 - 1];
        }
    }

    /**
     * Order inside: static entries, animated sprites, custom entries, names, then previews. The
     * preview pass must follow the custom entries pass because it casts the placeholders stored
     * there. For example, with tableSize 36 and one decoration item, slot 34 takes item 0's frames
     * and image, while slot 35 gets a placeholder and the name unknownBuildingText.
     */
    public static void loadEntries() {
        // Single-view decorations set only the front column.
        entries[0][1] = CityBitmaps.tree;
        entries[1][1] = CityBitmaps.grassForum;
        entries[2][1] = CityBitmaps.broadleaf;
        entries[3][1] = CityBitmaps.iwamatsu;
        entries[4][1] = CityBitmaps.roundBush;
        entries[5][1] = CityBitmaps.ovalBush;
        entries[6][1] = CityBitmaps.squareBush;
        entries[7][1] = CityBitmaps.greenGrass;
        entries[8][1] = CityBitmaps.yellowGrass;
        entries[9][1] = CityBitmaps.whiteGrass;
        entries[10][1] = CityBitmaps.redGrass;
        entries[12][1] = CityBitmaps.greenParterreFront;
        entries[12][0] = CityBitmaps.greenParterreSide;
        entries[13][1] = CityBitmaps.billboard;
        entries[14][1] = CityBitmaps.yellowParterreFront;
        entries[14][0] = CityBitmaps.yellowParterreSide;
        entries[15][1] = CityBitmaps.blueParterreFront;
        entries[15][0] = CityBitmaps.blueParterreSide;
        entries[16][1] = CityBitmaps.redParterreFront;
        entries[16][0] = CityBitmaps.redParterreSide;
        entries[17][1] = CityBitmaps.smallTrees;
        entries[18][1] = CityBitmaps.spruce;
        entries[19][1] = CityBitmaps.orangeGrass;
        entries[20][1] = CityBitmaps.roseGrass;
        entries[21][1] = CityBitmaps.purpleGrass;
        entries[22][1] = CityBitmaps.blueGrass;
        entries[23][1] = CityBitmaps.smallParterre;

        entries[24][1] = CityBitmaps.arborFront;
        entries[24][0] = CityBitmaps.arborSide;

        entries[25][1] = CityBitmaps.smallParkFront;
        entries[25][0] = CityBitmaps.smallParkSide;
        entries[26][1] = CityBitmaps.swimPoolFront;
        entries[26][0] = CityBitmaps.swimPoolSide;
        entries[27][1] = CityBitmaps.basketballCourtFront;
        entries[27][0] = CityBitmaps.basketballCourtSide;
        entries[28][1] = CityBitmaps.tennisCourtFront;
        entries[28][0] = CityBitmaps.tennisCourtSide;
        entries[29][1] = CityBitmaps.carParkFront;
        entries[29][0] = CityBitmaps.carParkSide;
        entries[30][1] = CityBitmaps.parkFront;
        entries[30][0] = CityBitmaps.parkSide;
        entries[31][1] = CityBitmaps.archFront;
        entries[31][0] = CityBitmaps.archSide;

        entries[33][1] = CityBitmaps.statueOfLibertyFront;
        entries[33][0] = CityBitmaps.statueOfLibertySide;

        // Index 32 (fountain) and index 11 (windmill) hold Sprite objects instead of
        // Bitmaps, so code reading entries must handle both types.
        final Sprite fountainE = new Sprite();
        // The animation's frames come from the CityBitmaps.fountain images through FrameFactory
        // with argument 2. Registering the sprite in GameState.activeItems puts it in the same
        // list as the cached mode-1 sprites.
        final Animation tmpDest = new Animation(FrameFactory.createFrames(
                CityBitmaps.fountain, 2), 1, null);
        fountainE.setAnimation(tmpDest);

        GameState.activeItems.add(fountainE);
        // Only the front column is filled, so entries[32][0] stays null like the other single-view
        // items.
        entries[32][1] = fountainE;

        //windmill
        final Sprite windmillSideE = new Sprite();
        // The side and front views are separate Sprites, each with its own Animation, so each
        // needs its own entry in activeItems.
        final Animation windmillSideDest = new Animation(FrameFactory.createFrames(
                CityBitmaps.windmillSide, 2), 1, null);
        windmillSideE.setAnimation(windmillSideDest);

        final Animation windmillFrontDest = new Animation(FrameFactory.createFrames(
                CityBitmaps.windmillFront, 2), 1, null);
        final Sprite windmillFrontE = new Sprite();
        windmillFrontE.setAnimation(windmillFrontDest);

        GameState.activeItems.add(windmillSideE);
        GameState.activeItems.add(windmillFrontE);

        entries[11][0] = windmillSideE;
        entries[11][1] = windmillFrontE;

        // Entries past the built-in ones come from the cached custom items; missing ones get a placeholder
        if (tableSize > 34) {
            // A null decorationItems list counts as zero, sending every extra slot to the
            // placeholder branch.
            int customItems = CacheManager.decorationItems != null ? CacheManager.decorationItems.size() : 0;
            for (int i = 34; i < tableSize; i++) {
                // Slot i reads decorationItems index i - 34; for example, slot 34 reads item 0 and
                // slot 35 reads item 1.
                if (customItems > i - 33 - 1) {
                    // The first frame is the front view. When mode is 1 it is cast to
                    // Sprite and registered, so such items must store sprites in frames or
                    // the cast fails.
                    entries[i][1] = ((CacheEntry) CacheManager.decorationItems.get(i - 33 - 1)).frames.get(0);
                    if (((CacheEntry) CacheManager.decorationItems.get(i - 33 - 1)).mode == 1) {
                        GameState.activeItems.add((Sprite) entries[i][1]);
                    }
                    // Items with a single frame leave the side column null.
                    if (((CacheEntry) CacheManager.decorationItems.get(i - 33 - 1)).frames.size() > 1) {
                        entries[i][0] = ((CacheEntry) CacheManager.decorationItems.get(i - 33 - 1)).frames.get(1);
                        if (((CacheEntry) CacheManager.decorationItems.get(i - 33 - 1)).mode == 1) {
                            GameState.activeItems.add((Sprite) entries[i][0]);
                        }
                    }
                } else {
                    // Placeholder built from item type 4 and the slot index, shared by both view
                    // columns.
                    entries[i][1] = GameHelper.getItemBitmap(4, i);
                    entries[i][0] = entries[i][1];
                    // Column 10 of the district row is zeroed for each slot without a cached item.
                    BalanceTables.districtLevels[i][10] = 0;
                }
            }
        }

        // Column 0 holds string resource ids for built-in names; custom names are kept in
        // extraNames, not here.
        BalanceTables.districtLevels[0][0] = R.string.bn_tree;
        BalanceTables.districtLevels[1][0] = R.string.bn_grass_forum;
        BalanceTables.districtLevels[2][0] = R.string.bn_broadleaf;
        BalanceTables.districtLevels[3][0] = R.string.bn_iwamatsu;
        BalanceTables.districtLevels[4][0] = R.string.bn_round_bush;
        BalanceTables.districtLevels[5][0] = R.string.bn_oval_bush;
        BalanceTables.districtLevels[6][0] = R.string.bn_square_bush;
        BalanceTables.districtLevels[7][0] = R.string.bn_green_grass;
        BalanceTables.districtLevels[8][0] = R.string.bn_yellow_grass;
        BalanceTables.districtLevels[9][0] = R.string.bn_white_grass;
        BalanceTables.districtLevels[10][0] = R.string.bn_red_grass;
        BalanceTables.districtLevels[11][0] = R.string.bn_windmill;
        BalanceTables.districtLevels[12][0] = R.string.bn_green_parterre;
        BalanceTables.districtLevels[13][0] = R.string.bn_billboard;
        BalanceTables.districtLevels[14][0] = R.string.bn_yellow_parterre;
        BalanceTables.districtLevels[15][0] = R.string.bn_blue_parterre;
        BalanceTables.districtLevels[16][0] = R.string.bn_red_parterre;
        BalanceTables.districtLevels[17][0] = R.string.bn_small_trees;
        BalanceTables.districtLevels[18][0] = R.string.bn_spruce;
        BalanceTables.districtLevels[19][0] = R.string.bn_orange_grass;
        BalanceTables.districtLevels[20][0] = R.string.bn_rose_grass;
        BalanceTables.districtLevels[21][0] = R.string.bn_purple_grass;
        BalanceTables.districtLevels[22][0] = R.string.bn_blue_grass;
        BalanceTables.districtLevels[23][0] = R.string.bn_small_parterre;

        BalanceTables.districtLevels[24][0] = R.string.bn_arbor;
        BalanceTables.districtLevels[25][0] = R.string.bn_small_park;
        BalanceTables.districtLevels[26][0] = R.string.bn_swim_pool;
        BalanceTables.districtLevels[27][0] = R.string.bn_basketball_court;
        BalanceTables.districtLevels[28][0] = R.string.bn_tennis_court;
        BalanceTables.districtLevels[29][0] = R.string.bn_car_park;
        BalanceTables.districtLevels[30][0] = R.string.bn_park;
        BalanceTables.districtLevels[31][0] = R.string.bn_arch;

        BalanceTables.districtLevels[32][0] = R.string.bn_fountain;

        BalanceTables.districtLevels[33][0] = R.string.bn_statue_of_liberty;


        if (tableSize > 34) {
            int customItems = CacheManager.decorationItems != null ? CacheManager.decorationItems.size() : 0;
            // i indexes extraNames and decorationItems alike, with no slot offset.
            for (int i = 0; i < tableSize - 33 - 1; i++) {
                if (i < customItems) {
                    extraNames[i] = ((CacheEntry) CacheManager.decorationItems.get(i)).name;
                } else {
                    extraNames[i] = ResourceCache.unknownBuildingText;
                }
            }
        }

        bitmaps[0] = CityBitmaps.tree;
        bitmaps[1] = CityBitmaps.grassForum;
        bitmaps[2] = CityBitmaps.broadleaf;
        bitmaps[3] = CityBitmaps.iwamatsu;
        bitmaps[4] = CityBitmaps.roundBush;
        bitmaps[5] = CityBitmaps.ovalBush;
        bitmaps[6] = CityBitmaps.squareBush;
        bitmaps[7] = CityBitmaps.greenGrass;
        bitmaps[8] = CityBitmaps.yellowGrass;
        bitmaps[9] = CityBitmaps.whiteGrass;
        bitmaps[10] = CityBitmaps.redGrass;
        // windmillFront is an array of frames; the preview takes its first element, so this table
        // stays Bitmap-only even though entries[11] holds Sprites.
        bitmaps[11] = CityBitmaps.windmillFront[0];//windmill
        bitmaps[12] = CityBitmaps.greenParterreFront;
        bitmaps[13] = CityBitmaps.billboard;
        bitmaps[14] = CityBitmaps.yellowParterreFront;
        bitmaps[15] = CityBitmaps.blueParterreFront;
        bitmaps[16] = CityBitmaps.redParterreFront;
        bitmaps[17] = CityBitmaps.smallTrees;
        bitmaps[18] = CityBitmaps.spruce;
        bitmaps[19] = CityBitmaps.orangeGrass;
        bitmaps[20] = CityBitmaps.roseGrass;
        bitmaps[21] = CityBitmaps.purpleGrass;
        bitmaps[22] = CityBitmaps.blueGrass;
        bitmaps[23] = CityBitmaps.smallParterre;

        bitmaps[24] = CityBitmaps.arborFront;
        bitmaps[25] = CityBitmaps.smallParkFront;
        bitmaps[26] = CityBitmaps.swimPoolFront;
        bitmaps[27] = CityBitmaps.basketballCourtFront;
        bitmaps[28] = CityBitmaps.tennisCourtFront;
        bitmaps[29] = CityBitmaps.carParkFront;
        bitmaps[30] = CityBitmaps.parkFront;
        bitmaps[31] = CityBitmaps.archFront;


        // Same treatment as the windmill: the first fountain frame stands in for the animated
        // Sprite stored in entries[32].
        bitmaps[32] = CityBitmaps.fountain[0];

        bitmaps[33] = CityBitmaps.statueOfLibertyFront;

        if (tableSize > 34) {
            int customItems = CacheManager.decorationItems != null ? CacheManager.decorationItems.size() : 0;
            for (int i = 34; i < tableSize; i++) {
                if (i - 33 - 1 < customItems) {
                    // The preview for a cached item is its separate image field, not one of its
                    // frames.
                    bitmaps[i] = ((CacheEntry) CacheManager.decorationItems.get(i - 33 - 1)).image;
                } else {
                    // The cast holds because the placeholder slots were filled from getItemBitmap
                    // in the entries pass above.
                    bitmaps[i] = (Bitmap) entries[i][1];
                }
            }
        }
    }
}
