/*
 * Static helpers for the city game. They turn building, product, task and map-size rewards and
 * costs into Bonus values and add them to the static counters in PlayerStats, clamping each
 * counter at zero and raising the level where the new experience allows. They look up icons,
 * names, bitmaps and capacities by a table id from 1 to 5. They load the player's own city
 * (loadProfile) or a visited city (loadGameAfterLogin, loadGameAfterRegister) into MapManager, and
 * format durations and text. Most methods read and write shared static state in PlayerStats,
 * PlayerState and GameState rather than returning it.
 */
package com.solbelor.citylegends.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.solbelor.age.sprite.Sprite;
import com.solbelor.citylegends.building.BaseBuilding;
import com.solbelor.citylegends.building.BuildingFactory;
import com.solbelor.citylegends.building.FloatingTextBuilding;
import com.solbelor.citylegends.building.SimpleBuilding;
import com.solbelor.citylegends.building.TaskBubble;
import com.solbelor.citylegends.building.table.BuildingMenuData;
import com.solbelor.citylegends.building.table.FactoryMenuData;
import com.solbelor.citylegends.building.table.HouseTable;
import com.solbelor.citylegends.building.table.ParkTable;
import com.solbelor.citylegends.building.table.TileBitmaps;
import com.solbelor.citylegends.data.Bonus;
import com.solbelor.citylegends.data.Boosts;
import com.solbelor.citylegends.data.GameConfig;
import com.solbelor.citylegends.data.BalanceTables;
import com.solbelor.citylegends.data.Missions;
import com.solbelor.citylegends.data.Modifiers;
import com.solbelor.citylegends.database.GameDatabase;
import com.solbelor.citylegends.traffic.LabelTable;
import com.solbelor.citylegends.traffic.Spawner;
import com.solbelor.citylegends.setup.GameInit;
import com.solbelor.citylegends.product.ProductInfo;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.model.BuildingInfo;
import com.solbelor.citylegends.model.FriendInitInfo;
import com.solbelor.citylegends.model.InitInfo;
import com.solbelor.citylegends.model.Product;
import com.solbelor.citylegends.model.StorageItem;
import com.solbelor.citylegends.model.Task;
import com.solbelor.citylegends.report.Report;
import com.solbelor.citylegends.report.Reports;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.social.FriendList;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.player.TaskManager;
import com.solbelor.citylegends.ui.DialogHub;
import com.solbelor.citylegends.ui.city.CityPanel;
import com.solbelor.citylegends.ui.dialog.CityOverlay;
import com.solbelor.citylegends.ui.dialog.PanelController;
import com.solbelor.citylegends.ui.selection.TileSelector;
import com.solbelor.citylegends.unlock.UnlockTable;
import com.solbelor.citylegends.sync.PlayerState;
import com.solbelor.citylegends2.R;
import com.solbelor.engine.map.MapCamera;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.Screen;
import com.solbelor.engine.map.object.base.MapObject;
import com.solbelor.util.EmailSender;
import com.solbelor.util.StringUtil;
import com.solbelor.util.codec.NumberCodec;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameHelper {
    /**
     * Held around the read-add-write of the stored gem count in addPrefGems and around the reset,
     * so two adds cannot both read the same old value; getPrefGems reads without it.
     */
    public static final Object              prefLock      = new Object();
    /**
     * US symbols make the output use a decimal point on every locale, which is what lets
     * Double.parseDouble read it back in roundToOneDecimal.
     */
    public static final DecimalFormat       decimalFormat = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));

    public static final boolean isOne(int i) {
        return i == 1;
    }

    /**
     * Turns map coordinates into screen coordinates by subtracting the camera offset. For example,
     * a bitmap at map x 500 with offsetX 120 is drawn at screen x 380.
     */
    public static final void drawBitmapAtMapOffset(Canvas canvas, Bitmap bitmap, float x, float y) {
        canvas.drawBitmap(bitmap, x - MapCamera.offsetX, y - MapCamera.offsetY, null);
    }

    /**
     * (x, y) is the bitmap's centre, and halfW and halfH are half its size. A 64-pixel-wide bitmap
     * at x 100 with halfW 32 gets its left edge at 68.
     */
    public static final void drawBitmapCentered(Canvas canvas, Bitmap bitmap, float x, float y, float halfW, float halfH) {
        canvas.drawBitmap(bitmap, x - halfW, y - halfH, null);
    }

    public static final void drawBitmapCenteredWithPaint(Canvas canvas, Bitmap bitmap, float x, float y,
                                                         float halfW, float halfH, android.graphics.Paint paint) {
        canvas.drawBitmap(bitmap, x - halfW, y - halfH, paint);
    }

    /**
     * The level check runs before applyToPlayer, so checkLevelUp sees the stored experience plus
     * this bonus's experience, and not the experience after it has been added.
     */
    public static Bonus buildingBonus(BaseBuilding building) {
        Bonus bonus = Modifiers.computeBonus(building.type, building.index);
        checkLevelUp(bonus);
        applyToPlayer(bonus);
        return bonus;
    }

    /**
     * No level check here. Penalties come from Modifiers, and any counter they push below zero is
     * clamped by applyToPlayer.
     */
    public static Bonus buildingPenalty(BaseBuilding building) {
        Bonus bonus = Modifiers.computePenalty(building.type, building.index);
        applyToPlayer(bonus);
        return bonus;
    }

    /**
     * Only product type 0 has data: column 3 of its Boosts row is taken from coins. Other types
     * and out-of-range indexes give an empty Bonus. That empty Bonus still goes through
     * applyToPlayer, which refreshes the tabs.
     */
    public static Bonus productBonus(ProductInfo product) {
        Bonus bonus;
        int productType = product.type;
        int index = product.index;
        switch (productType) {
            case 0:
                bonus = new Bonus();
                int[][] boostData = Boosts.boostData;
                if (index >= 0 && index < boostData.length) {
                    bonus.coins -= boostData[index][3];
                }
                break;
            default:
                bonus = new Bonus();
                break;
        }
        applyToPlayer(bonus);
        return bonus;
    }

    /**
     * For type 0, column 2 of the Boosts row is added to coins and column 1 to experience, and
     * then the level is checked. Any other type or index yields an empty Bonus.
     */
    public static Bonus productPenalty(ProductInfo product) {
        Bonus bonus;
        int productType = product.type;
        int index = product.index;
        switch (productType) {
            case 0:
                bonus = new Bonus();
                int[][] boostData = Boosts.boostData;
                if (index >= 0 && index < boostData.length) {
                    bonus.coins += boostData[index][2];
                    int expReward = bonus.experience;
                    bonus.experience = expReward + boostData[index][1];
                }
                break;
            default:
                bonus = new Bonus();
                break;
        }
        checkLevelUp(bonus);
        applyToPlayer(bonus);
        return bonus;
    }

    /**
     * Computes the new level from levelExp, whose entry i is the total experience that level i
     * needs. It only sets PlayerStats.level, and applyToPlayer adds the experience afterwards.
     * Example with levelExp {0,100,250,500}, level 1, experience 90 and a gain of 200: the total
     * is 290, which passes 250 at index 2, then fails 500 at index 3, so the level becomes 2. With
     * a gain of 5 the total of 95 fails index 2 at once, levelUp 1 is not above the current level,
     * and nothing changes.
     */
    private static void checkLevelUp(Bonus bonus) {
        int totalExp = PlayerStats.experience;
        int currentLevel = PlayerStats.level;
        int gain = bonus.experience;
        // At the last index no further level exists, so nextLevel stays 0 and nothing is changed.
        boolean atMaxLevel = (currentLevel == (GameConfig.levelExp.length - 1));
        int nextLevel;
        if (atMaxLevel) {
            nextLevel = 0;
        } else {
            int newTotal = totalExp + gain;
            nextLevel = currentLevel + 1;
            while (true) {
                // Off the end of the table every threshold is passed: the top level.
                if (nextLevel >= GameConfig.levelExp.length) {
                    nextLevel = GameConfig.levelExp.length - 1;
                    break;
                }
                if (newTotal < GameConfig.levelExp[nextLevel]) {
                    // The first threshold not reached is at nextLevel, so the highest level
                    // reached is the one below it. Several levels can be gained in one call.
                    int levelUp = nextLevel - 1;
                    if (levelUp > currentLevel) {
                        nextLevel = levelUp;
                        break;
                    } else {
                        nextLevel = 0;
                        break;
                    }
                } else {
                    nextLevel++;
                }
            }
        }
        // 0 means no change here. A real target is always at least the current level + 1, so it
        // can never be 0.
        if (nextLevel > 0) {
            PlayerStats.level = nextLevel;
            if (GameState.uiHandler != null) {
                GameState.uiHandler.sendEmptyMessage(6);
            }
        }
    }

    /**
     * Every field is added, and a negative field lowers its counter. Bonus.gems goes into
     * PlayerStats.food, the same counter canBuild checks against gemCost.
     */
    private static void applyToPlayer(Bonus bonus) {
        PlayerStats.coins += bonus.coins;
        PlayerStats.population += bonus.population;
        PlayerStats.happiness += bonus.happiness;
        PlayerStats.food += bonus.gems;
        PlayerStats.experience += bonus.experience;
        // Clamping happens after all the additions, so a cost larger than the balance leaves 0 and
        // not a negative value.
        if (PlayerStats.happiness < 0) {
            PlayerStats.happiness = 0;
        }
        if (PlayerStats.coins < 0) {
            PlayerStats.coins = 0;
        }
        if (PlayerStats.population < 0) {
            PlayerStats.population = 0;
        }
        if (PlayerStats.food < 0) {
            PlayerStats.food = 0;
        }
        if (PlayerStats.experience < 0) {
            PlayerStats.experience = 0;
        }
        // the top bar's face and portrait follow the stats
        CityPanel.refreshTabs();
    }

    /**
     * checkLevelUp still runs with no experience gain. It can only move the level if the stored
     * experience already reaches a higher threshold.
     */
    public static Bonus createGainFromAmount(int amount) {
        Bonus bonus = new Bonus();
        bonus.coins += amount;
        checkLevelUp(bonus);
        applyToPlayer(bonus);
        return bonus;
    }

    /**
     * The task's coin and experience rewards go through the same level check and apply steps as
     * building rewards.
     */
    public static Bonus createGainFromState(Task state) {
        Bonus bonus = new Bonus();
        bonus.coins = state.coinReward;
        bonus.experience = state.expReward;
        checkLevelUp(bonus);
        applyToPlayer(bonus);
        return bonus;
    }

    public static boolean hasActiveBuildings() {
        // A cheap occupancy check on the selected cell comes before the typed lookup in
        // getActiveMapObject.
        if (!MapManager.hasObjectAt(GameState.selectedCol, GameState.selectedRow)) {
            return false;
        }
        SimpleBuilding building = getActiveMapObject();
        return (building != null);
    }

    /**
     * The object is fetched by the layer, id and cell kept in GameState's selection and cast to
     * SimpleBuilding, so the selection must point at one.
     */
    public static SimpleBuilding getActiveMapObject() {
        int layerIdx = GameState.selectedLayer;
        int objectId = GameState.selectedObjectId;
        int col = GameState.selectedCol;
        int row = GameState.selectedRow;
        return (SimpleBuilding) MapManager.getObject(layerIdx, objectId, col, row);
    }

    /**
     * Table ids: 5 gives a tile from TileBitmaps, and 1 to 4 give column 1 of the house, factory,
     * building-menu or park table. The type must be 1 to 5, because for any other id the null
     * entry goes to the Sprite branch.
     */
    public static Bitmap getIconBitmap(int type, int index) {
        Bitmap icon;
        Object entry;
        switch (type) {
            case 5:
                entry = TileBitmaps.getTile(index, 4112);
                break;
            case 1:
                entry = HouseTable.entries[index][1];
                break;
            case 4:
                entry = ParkTable.entries[index][1];
                break;
            case 3:
                entry = BuildingMenuData.entries[index][1];
                break;
            case 2:
                entry = FactoryMenuData.entries[index][1];
                break;
            default:
                entry = null;
                break;
        }
        // Table entries hold either a ready Bitmap or a Sprite, and a Sprite is asked for its
        // bitmap.
        if (entry instanceof Bitmap) {
            icon = (Bitmap) entry;
        } else {
            icon = ((Sprite) entry).getBitmap();
        }
        return icon;
    }

    /**
     * Each table id has a set of built-in names, read as string resources from column 0 of its
     * BalanceTables rows, and ids past that range are read from the table's own name array. For
     * type 1, nameId 17 reads buildingLevels[17][0], while nameId 18 reads
     * HouseTable.extraNames[0]. For type 2 every id above 0 comes from FactoryMenuData.names[id -
     * 1]. Unknown types give "".
     */
    public static String getLabelText(int nameType, int nameId, Context context) {
        String name;
        switch (nameType) {
            case 5:
                // Type 5 has no extra names, so nameId must index eventLevels.
                name = context.getString(BalanceTables.eventLevels[nameId][0]);
                break;
            case 1:
                if (nameId > 17) {
                    name = (String) HouseTable.extraNames[nameId - 17 - 1];
                } else {
                    name = context.getString(BalanceTables.buildingLevels[nameId][0]);
                }
                break;
            case 4:
                if (nameId > 33) {
                    name = (String) ParkTable.extraNames[nameId - 33 - 1];
                } else {
                    name = context.getString(BalanceTables.districtLevels[nameId][0]);
                }
                break;
            case 3:
                if (nameId > 39) {
                    name = (String) BuildingMenuData.names[nameId - 39 - 1];
                } else {
                    name = context.getString(BalanceTables.unitLevels[nameId][0]);
                }
                break;
            case 2:
                if (nameId > 0) {
                    name = (String) FactoryMenuData.names[nameId - 1];
                } else {
                    name = context.getString(BalanceTables.tutorialLevels[nameId][0]);
                }
                break;
            default:
                name = "";
                break;
        }
        return name;
    }

    /**
     * Copies the identifying fields and the start time from a ProductInfo into a new Product. Any
     * other ProductInfo fields are not carried over.
     */
    public static Product createProduct(ProductInfo info) {
        Product product = new Product();
        product.buildingId = info.buildingId;
        product.id = info.id;
        product.type = info.type;
        product.index = info.index;
        product.startTime = info.startTime;
        return product;
    }

    /**
     * mapObj.type is stored as kind. The uuid, position and level are copied as they are.
     */
    public static BuildingInfo copyFromMapObject(MapObject mapObj) {
        BuildingInfo info = new BuildingInfo();
        info.uuid = mapObj.uuid;
        info.kind = mapObj.type;
        info.index = mapObj.index;
        info.tileX = mapObj.tileX;
        info.tileY = mapObj.tileY;
        info.level = mapObj.level;
        return info;
    }

    /**
     * The raw list must hold only MapObjects, because each element is cast in the loop. The order
     * is kept.
     */
    public static ArrayList convertMapObjects(ArrayList mapObjects) {
        ArrayList<BuildingInfo> infos = new ArrayList();
        for (MapObject mapObj : (ArrayList<MapObject>) mapObjects) {
            BuildingInfo info = copyFromMapObject(mapObj);
            infos.add(info);
        }
        return infos;
    }

    /**
     * Each Report becomes a StorageItem with the same id, type, content and time, in the same
     * order.
     */
    public static ArrayList convertReports(ArrayList reports) {
        ArrayList<StorageItem> items = new ArrayList();
        for (Report report : (ArrayList<Report>) reports) {
            StorageItem item = new StorageItem();
            item.id = report.id;
            item.type = report.type;
            item.content = report.content;
            item.time = report.time;
            items.add(item);
        }
        return items;
    }

    /**
     * Only the largest non-zero unit is set, and the other slots stay 0. Two days five hours gives
     * {2,0,0}, and 90 minutes gives {0,1,0} because the hours slot is used. Anything under one
     * minute gives {0,0,0}.
     */
    public static int[] splitDuration(long remaining) {
        int[] parts = new int[3];
        long days = remaining / TimeUnit.DAYS.toMillis(1L);
        if (days != 0) {
            parts[0] = (int) (remaining / TimeUnit.DAYS.toMillis(1L));
        } else {
            long hours = remaining / TimeUnit.HOURS.toMillis(1L);
            if (hours != 0) {
                parts[1] = (int) (remaining / TimeUnit.HOURS.toMillis(1L));
            } else {
                long mins = remaining / TimeUnit.MINUTES.toMillis(1L);
                if (mins != 0) {
                    parts[2] = (int) (remaining / TimeUnit.MINUTES.toMillis(1L));
                }
            }
        }
        return parts;
    }

    /**
     * Each call installs a new InitCallback instance as MapManager's load callback.
     */
    public static final void initEngineCallback() {
        MapManager.setLoadCallback(new InitCallback());
    }

    /**
     * Loads the city named by param for viewing. The steps are: disable tile selection, keep the
     * own grid if in mode 1, fetch the city's data, load its player state, load the map at its
     * level, load its buildings, then set up the panel and buttons. Any exception sends 400 to
     * handler, and the state already changed before the failure is left as it is.
     */
    public static final void loadGameAfterLogin(Handler handler, String param) {
        try {
            TileSelector.setEnabled(false);
            // The player's own map grid is saved into PlayerStats before loadMap and initMap run
            // for the other city.
            if (GameState.displayMode == 1) {
                PlayerStats.tileGrid = MapManager.getMapData();
            }
            NetworkCenter network = NetworkCenter.getInstance();
            FriendInitInfo initInfo = network.getFriendInitInfo(param);
            PlayerState.loadFromData(initInfo.playerData);
            boolean isTut = PlayerState.isTutorial = initInfo.isTutorial;
            // For a tutorial city nextInt(10) gives 0 to 9, and values below 4 become 4, so the
            // result is 4 to 9 with 4 in half the cases. Otherwise the range is 2 to 4.
            // loadBuildings runs with this value in place, and afterwards state is set to
            // spawnCount.
            if (isTut) {
                Random rand = new Random();
                PlayerState.state = rand.nextInt(10);
                if (PlayerState.state < 4) {
                    PlayerState.state = 4;
                }
            } else {
                Random rand = new Random();
                PlayerState.state = rand.nextInt(5);
                if (PlayerState.state < 2) {
                    PlayerState.state = 2;
                }
            }
            // spawnCount is zeroed before loadBuildings and read after it, so the stored count
            // belongs to this city's load.
            BuildingFactory.spawnCount = 0;
            GameState.displayMode = 3;
            MapManager.loadMap(PlayerState.level);
            GameInit.initMap();
            List buildings = initInfo.buildings;
            BuildingFactory.loadBuildings(buildings, false);
            PlayerState.state = BuildingFactory.spawnCount;
            String cityTitle = PlayerState.cityTitle;
            // The visited city's title goes into friendIds once, after which isInFriendList
            // reports it.
            addFriend(cityTitle);
            LabelTable.clearPending();
            Spawner.refreshCountB();
            // The handler gets message 300 only after the map and buildings have loaded and before
            // the city panel is shown.
            handler.sendEmptyMessage(300);
            CityPanel.showCityPanel();
            CityOverlay.showMessage(ResourceCache.tapOnBuildingPraiseText);
            CityPanel.hideCityButton();
            // A city with this fixed title is handled as a tutorial city whatever the server said,
            // which hides the add-friend button below.
            if ("000000000000001".equals(PlayerState.cityTitle)) {
                PlayerState.isTutorial = true;
            }
            if (!PlayerState.isTutorial) {
                String cityTitle2 = PlayerState.cityTitle;
                // The add-friend button is shown only for cities not yet in friendRequestIds, and never in
                // tutorial.
                boolean isDirty = GameState.friendRequestIds.contains(cityTitle2);
                if (!isDirty) {
                    CityPanel.showAddFriendButton();
                } else {
                    CityPanel.hideAddFriendButton();
                }
            } else {
                CityPanel.hideAddFriendButton();
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(400);
        }
    }

    /**
     * Same load sequence as loadGameAfterLogin, without the label, spawner and button steps.
     * Failures go to GameState.uiHandler with message 1, not to the handler passed in.
     */
    public static final void loadGameAfterRegister(Handler handler, String param) {
        try {
            TileSelector.setEnabled(false);
            if (GameState.displayMode == 1) {
                PlayerStats.tileGrid = MapManager.getMapData();
            }
            NetworkCenter network = NetworkCenter.getInstance();
            FriendInitInfo initInfo = network.getFriendInitInfo(param);
            PlayerState.loadFromData(initInfo.playerData);
            boolean isNewPlayer = initInfo.isTutorial;
            PlayerState.isTutorial = isNewPlayer;
            if (isNewPlayer) {
                Random rand = new Random();
                PlayerState.state = rand.nextInt(10);
                if (PlayerState.state < 4) {
                    PlayerState.state = 4;
                }
            } else {
                Random rand = new Random();
                PlayerState.state = rand.nextInt(5);
                if (PlayerState.state < 2) {
                    PlayerState.state = 2;
                }
            }
            // As in the login path, the counter is zeroed before loading and copied into
            // PlayerState.state afterwards.
            BuildingFactory.spawnCount = 0;
            GameState.displayMode = 3;
            MapManager.loadMap(PlayerState.level);
            GameInit.initMap();
            List buildings = initInfo.buildings;
            BuildingFactory.loadBuildings(buildings, false);
            PlayerState.state = BuildingFactory.spawnCount;
            String cityTitle = PlayerState.cityTitle;
            addFriend(cityTitle);
            handler.sendEmptyMessage(300);
            CityPanel.showCityPanel();
            CityOverlay.showMessage(ResourceCache.tapOnBuildingPraiseText);
        } catch (Exception e) {
            e.printStackTrace();
            GameState.uiHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Enlarges the map to level and charges for it. Map levels are offset by 14. For the player's
     * own island (isSteal false) the gem cost is column 4 of missionData[level - 13]. Otherwise
     * the coin cost is column 2 of missionData[level - 14]. At level 15 that is row 2 for gems or
     * row 1 for coins. The gem cost reaches PlayerStats.food through applyToPlayer.
     */
    public static final void switchMapLevel(int level, boolean isSteal) {
        MapManager.expandMap(level);
        PlayerStats.mapSize = level;
        GameInit.initMap();
        Bonus mapBonus = new Bonus();
        boolean isMyIsland = !isSteal;
        int mapIndex = level - 14;
        if (isMyIsland) {
            int[][] bonusData = Missions.missionData;
            int bonusIndex = mapIndex + 1;
            int[] row = bonusData[bonusIndex];
            int bonusAmount = row[4];
            mapBonus.gems -= bonusAmount;
        } else {
            int[][] missionDataArr = Missions.missionData;
            int[] row = missionDataArr[mapIndex];
            int bonusAmount = row[2];
            mapBonus.coins -= bonusAmount;
        }
        applyToPlayer(mapBonus);
    }

    /**
     * Compares the player's happiness with their population. PlayerStats.happiness is truncated to
     * an int first.
     */
    public static final int getHappinessLevel() {
        int totalRes = PlayerStats.population;
        int level = (int) PlayerStats.happiness;
        return computeLevel(totalRes, level);
    }

    public static final int getFriendHappinessLevel() {
        int totalRes = PlayerState.rank;
        int level = PlayerState.experience;
        return computeLevel(totalRes, level);
    }

    /**
     * level / totalRes is integer division, so the ratio is whole before the float comparisons.
     * 4/2 gives 2, 5/3 gives 1 and 3/5 gives 0, returned as 2, 1 and 0. A totalRes of zero or less
     * counts as 2.
     */
    private static int computeLevel(int totalRes, int level) {
        int ratio;
        float happiness;
        if (totalRes > 0) {
            happiness = level / totalRes;
        } else {
            happiness = 2.0f;
        }
        if (happiness >= 2.0f) {
            ratio = 2;
        } else if (happiness >= 1.0f && happiness < 2.0f) {
            ratio = 1;
        } else {
            ratio = 0;
        }
        return ratio;
    }

    /**
     * Uses the same thresholds as computeLevel, but the drawable index runs the other way: a ratio
     * of 2 or more picks index 0 and a ratio under 1 picks index 2.
     */
    public static final BitmapDrawable getLevelBadge(int totalRes, int level) {
        BitmapDrawable drawable;
        float happiness;
        if (totalRes > 0) {
            happiness = level / totalRes;
        } else {
            happiness = 2.0f;
        }
        if (happiness >= 2.0f) {
            drawable = ResourceCache.happinessSmallDrawables[0];
        } else if (happiness >= 1.0f && happiness < 2.0f) {
            drawable = ResourceCache.happinessSmallDrawables[1];
        } else {
            drawable = ResourceCache.happinessSmallDrawables[2];
        }
        return drawable;
    }

    public static final String formatRelativeTime(long time) {
        // The time is shown relative to now with a minimum resolution of one second. The flags are
        // passed as they stand.
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), 1000, 131200).toString();
    }

    /**
     * Uses the same table ids as getIconBitmap but returns any cell of the table. Id 5 reads
     * TileBitmaps.tiles directly, and unknown ids give null.
     */
    public static final Object getDataItem(int tableId, int row, int col) {
        Object item;
        switch (tableId) {
            case 5:
                item = TileBitmaps.tiles[row][col];
                break;
            case 1:
                item = HouseTable.entries[row][col];
                break;
            case 4:
                item = ParkTable.entries[row][col];
                break;
            case 3:
                item = BuildingMenuData.entries[row][col];
                break;
            case 2:
                item = FactoryMenuData.entries[row][col];
                break;
            default:
                item = null;
                break;
        }
        return item;
    }

    /**
     * Calls release on every Sprite in activeItems. The items stay in the list.
     */
    public static void releaseAllViews() {
        Iterator iterator = GameState.activeItems.iterator();
        while (iterator.hasNext()) {
            Sprite view = (Sprite) iterator.next();
            view.release();
        }
    }

    /**
     * Clamped at zero, while refundCost adds without a limit. So happiness 3 paying 5 becomes 0
     * and, after a refund, becomes 5.
     */
    public static void consumeCost(BaseBuilding building) {
        PlayerStats.happiness -= building.happiness;
        if (PlayerStats.happiness < 0) {
            PlayerStats.happiness = 0;
        }
        PlayerStats.population -= building.population;
        if (PlayerStats.population < 0) {
            PlayerStats.population = 0;
        }
    }

    public static void refundCost(BaseBuilding building) {
        PlayerStats.happiness += building.happiness;
        PlayerStats.population += building.population;
    }

    /**
     * The return value tells whether the update ran, which happens only for a
     * FloatingTextBuilding.
     */
    public static boolean tryUpdateNeighbors(BaseBuilding building) {
        boolean isFloat = building instanceof FloatingTextBuilding;
        if (isFloat) {
            ((FloatingTextBuilding) building).updateNeighbors(true);
            return true;
        }
        return false;
    }

    /**
     * Text no wider than maxWidth is returned as is. Wider text is cut at the first prefix whose
     * measured width exceeds maxWidth, the whole text counted among the prefixes.
     */
    public static String truncateToWidth(String text, Paint paint, int maxWidth) {
        // Example with 10 pixels per character and maxWidth 50: "abcdefgh" measures 80. The first
        // prefix over 50 is six characters (60), so "abcdef" is returned, which is still wider
        // than maxWidth by one character.
        if (paint.measureText(text) > maxWidth) {
            int len = 0;
            char[] chars = text.toCharArray();
            // i runs up to chars.length so that the whole text is among the prefixes measured.
            for (int i = 0; i <= chars.length; i++) {
                float width = paint.measureText(chars, 0, i);
                if (width > maxWidth) {
                    len = i;
                    break;
                }
            }
            char[] result = new char[len];
            for (int j = 0; j < len; j++) {
                result[j] = chars[j];
            }
            return String.copyValueOf(result);
        }
        return text;
    }

    /**
     * The level check fails without any message. A non-zero gemCost means the item is priced in
     * gems and coinCost is not checked. A TaskBubble also needs upgradeLevels to have an entry at
     * the market count (PlayerStats.marketCount) + 1.
     */
    public static boolean canBuild(BaseBuilding building) {
        if (PlayerStats.level < building.unlockLevel) {
            return false;
        }
        if (building.gemCost != 0) {
            if (PlayerStats.food < building.gemCost) {
                PanelController.showNotEnoughGems();
                return false;
            }
        } else if (PlayerStats.coins < building.coinCost) {
            PanelController.showNotEnoughCoins();
            return false;
        }
        boolean isTaskBubble = building instanceof TaskBubble;
        if (isTaskBubble) {
            int currentLevel = PlayerStats.level;
            // The requirement is taken one past the current market count. With marketCount 2,
            // upgradeLevels[3] is read.
            int levelReq = GameConfig.upgradeLevels[PlayerStats.marketCount + 1];
            if (currentLevel < levelReq) {
                CityOverlay.showMessage(ResourceCache.marketLevelLimitText);
                return false;
            }
        }
        return true;
    }

    /**
     * True only on the last index of levelExp, the same test checkLevelUp uses to skip level
     * changes.
     */
    public static boolean isMaxLevel() {
        int currentLevel = PlayerStats.level;
        int maxLevel = GameConfig.levelExp.length - 1;
        return currentLevel == maxLevel;
    }

    public static boolean hasRatedApp(Context context) {
        // Only a stored 1 counts as rated. Every other value NumberCodec returns gives false.
        int record = NumberCodec.getInt(context, "RATE_RECORD");
        return record == 1;
    }

    public static void markRated(Context context) {
        NumberCodec.putInt(context, "RATE_RECORD", 1);
    }

    /**
     * The login reply's settings, a JSON object: "discount" the shop's price factor, "rateGems"
     * the gems for rating the game, "link", "linkGems" and "linkInfo" a page to visit for gems.
     * Empty when there are none.
     */
    public static JSONObject getSettings() {
        return parseJson(GameState.settings);
    }

    /**
     * Malformed text and a NullPointerException both yield an empty object, so callers can use has
     * and opt without checks.
     */
    private static JSONObject parseJson(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }

    /**
     * After a login, in the city: the reward its loginInfo carries ({"day", "rewards",
     * "description"}: a daily reward, or with day 0 coins the description tells of), else the
     * shop's discount.
     */
    public static void showLoginNotice() {
        JSONObject reward = parseJson(PlayerStats.loginInfo);
        if (reward.has("rewards")) {
            DialogHub.baseDialog.showRewardsDialog(reward.optInt("rewards"), reward.optInt("day"), reward.optString("description"));
        } else if (GameState.discount < 1.0) {
            DialogHub.baseDialog.showDiscountDialog();
        }
    }

    /**
     * Rounds through the "#.0" pattern, written with a decimal point whatever the device's locale.
     * Example: 2.46 becomes "2.5" and then 2.5. If the string does not parse back, the result is 1.0.
     */
    public static double roundToOneDecimal(double value) {
        double result;
        try {
            String formatted = decimalFormat.format(value);
            double parsed = Double.parseDouble(formatted);
            result = parsed;
        } catch (Exception e) {
            result = 1.0;
        }
        return result;
    }

    public static void centerMapView() {
        // The names hold map sizes: offsetX is mapWidth and travelX is mapHeight. With an 800x480
        // screen and a 1200x900 map, the camera scrolls to (400 - 800, 240 - 675) = (-400, -435).
        float screenCenterX = Screen.width / 2.0f;
        float screenCenterY = Screen.height / 2.0f;
        float offsetX = MapCamera.mapWidth;
        float travelX = MapCamera.mapHeight;
        float scrollX = screenCenterX - ((2.0f * offsetX) / 3.0f);
        float scrollY = screenCenterY - ((3.0f * travelX) / 4.0f);
        MapCamera.scrollTo(scrollX, scrollY);
    }

    public static boolean isSearchKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }

    /**
     * Loads the player's own city from the login profile. Stats come first because loadMap needs
     * PlayerStats.mapSize. The buildings are loaded with true, where the visit paths pass false.
     * Reports, settings, discount and the current task follow. Any exception runs GameState.reset
     * and returns false. Values already copied into PlayerStats are not touched by that branch.
     */
    public static boolean loadProfile(Context context, InitInfo profile) {
        List buildings = null;
        try {
            int gold = profile.stats.gold;
            if (gold < 0) {
                // A negative gold value sets the batch size addProgress uses to 100. Otherwise
                // coinBatchSize keeps whatever it held.
                GameState.coinBatchSize = 100;
            }
            PlayerStats.loadFromSnapshot(profile.stats);
            PlayerStats.loginInfo = profile.loginInfo;
            UnlockTable.reloadEntries();
            List npcInfos = profile.buildings;
            PlayerStats.nickname = profile.stats.nickname;
            PlayerStats.avatar = profile.stats.avatar;
            PlayerStats.title = profile.stats.title;
            PlayerStats.motto = profile.stats.motto;
            List playerInfos = profile.players;
            FriendList.load(playerInfos, context);
            MapManager.loadMap(PlayerStats.mapSize);
            GameInit.initMap();
            buildings = npcInfos;
            BuildingFactory.loadBuildings(buildings, true);
            List reports = profile.reports;
            Reports.load(reports);
            GameState.settings = profile.settings;
            // The discount defaults to 1.0 when the settings lack "discount" or cannot be parsed.
            GameState.discount = getSettings().optDouble("discount", 1.0);
            int mapSize = PlayerStats.mapSize;
            Log.e("=====================>MyProfile.mapSize:", new StringBuilder().append(mapSize).toString());
            int buildingCount = buildings.size();
            Log.e("=====================>buildings:", new StringBuilder().append(buildingCount).toString());
            Task task = profile.task;
            TaskManager.setCurrentTask(task);
            CityPanel.refreshTabs();
            return true;
        } catch (Exception e) {
            GameState.reset();
            e.printStackTrace();
            return false;
        }
    }

    public static int getVersionCode(Context context) {
        int code;
        // The version code is kept as a string resource. A value that does not parse as an int
        // gives 0.
        String value = context.getString(R.string.version_code);
        try {
            int parsed = Integer.parseInt(value);
            code = parsed;
        } catch (Exception e) {
            e.printStackTrace();
            code = 0;
        }
        return code;
    }

    public static void sendInvite(Activity activity, String email) {
        boolean needUpdate = false;
        // " FID:<fid>" is added to the cached contact text only when fid is non-empty and the text
        // has no "FID" yet. Because the cached text itself is changed, later calls find "FID" and
        // leave it alone.
        boolean emptyProfile = StringUtil.isEmpty(PlayerStats.fid);
        if (!emptyProfile) {
            String inviteInfo = ResourceCache.inviteContact2Text;
            int idx = inviteInfo.indexOf("FID");
            if (idx == -1) {
                needUpdate = true;
            }
        } else {
            needUpdate = false;
        }
        if (needUpdate) {
            StringBuilder sb = new StringBuilder();
            String existing = ResourceCache.inviteContact2Text;
            sb.append(existing);
            sb.append(" FID:");
            String profileId = PlayerStats.fid;
            sb.append(profileId);
            ResourceCache.inviteContact2Text = sb.toString();
        }
        // The body is inviteText, a space and the contact text, mailed to the single address under
        // the invite title.
        StringBuilder inviteBody = new StringBuilder();
        String inviteBase = ResourceCache.inviteText;
        inviteBody.append(inviteBase);
        inviteBody.append(" ");
        String contact = ResourceCache.inviteContact2Text;
        inviteBody.append(contact);
        EmailSender.send(activity, new String[]{email}, activity.getString(R.string.title_invite_contact), inviteBody.toString());
    }

    public static void hideKeyboard(Context context, EditText editText) {
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE. The keyboard is hidden for
        // the window the EditText belongs to.
        Object imm = context.getSystemService("input_method");
        InputMethodManager manager = (InputMethodManager) imm;
        IBinder token = editText.getWindowToken();
        manager.hideSoftInputFromWindow(token, 0);
    }

    /**
     * Column 4 holds a fixed capacity. When it is 0, column 5 is multiplied by
     * GameConfig.costBase: with column 5 at 3 and costBase 50 the result is 150. Only table ids 1
     * and 3 have capacities, and every other id gives 0.
     */
    public static int getItemCapacity(int tableId, int entryIndex) {
        int capacity;
        int rawCapacity;
        switch (tableId) {
            case 1:
                int[][] data = BalanceTables.buildingLevels;
                int[] entry = data[entryIndex];
                rawCapacity = entry[4];
                capacity = rawCapacity;
                if (capacity == 0) {
                    int multiplier = data[entryIndex][5];
                    capacity = multiplier * GameConfig.costBase;
                    break;
                }
                break;
            case 3:
                int[][] rows = BalanceTables.unitLevels;
                int[] row = rows[entryIndex];
                rawCapacity = row[4];
                capacity = rawCapacity;
                if (capacity == 0) {
                    int multiplier = rows[entryIndex][5];
                    capacity = multiplier * GameConfig.costBase;
                    break;
                }
                break;
            default:
                capacity = 0;
                break;
        }
        return capacity;
    }

    /**
     * Progress builds up until it reaches coinBatchSize. Then the counter is reset to 0 before the
     * whole batch goes to a background thread, so later calls start a new batch. Below the limit,
     * the running total is saved to the database.
     */
    public static void addProgress(int amount) {
        GameState.unsentCoins += amount;
        // Example with batch size 100: 90 unsent plus 15 reaches 105, so a thread flushes 105 and
        // the counter restarts at 0. The 0 is not written to the database here.
        if (GameState.unsentCoins >= GameState.coinBatchSize) {
            int batchSize = GameState.unsentCoins;
            GameState.unsentCoins = 0;
            CacheFlushThread flushThread = new CacheFlushThread(batchSize);
            flushThread.start();
        } else {
            int progressVal = GameState.unsentCoins;
            GameDatabase.saveCoins(progressVal);
        }
    }

    /**
     * Formats as hours:minutes:seconds, each padded to two digits. Hours do not wrap at 24, so
     * 3,725,000 ms gives "01:02:05" and 100 hours gives "100:00:00". Leftover milliseconds are
     * dropped.
     */
    public static String formatDuration(long millis) {
        int hours = (int) (millis / 3600000L);
        long consumed = hours * 3600000;
        long afterHours = millis - consumed;
        int minutes = (int) (afterHours / 60000L);
        long consumedBoth = (long) (hours * 3600000) + minutes * 60000;
        long afterMinutes = millis - consumedBoth;
        int seconds = (int) (afterMinutes / 1000L);

        String result;
        if (hours < 10) {
            result = "0" + hours;
        } else {
            result = "" + hours;
        }

        String minutesStr;
        if (minutes < 10) {
            minutesStr = ":0" + minutes;
        } else {
            minutesStr = ":" + minutes;
        }
        result = result + minutesStr;

        if (seconds < 10) {
            result = result + ":0" + seconds;
        } else {
            result = result + ":" + seconds;
        }
        return result;
    }

    public static boolean isInFriendList(String uid) {
        return GameState.friendIds.contains(uid);
    }

    /**
     * Used by both visit paths, so friendIds never holds the same title twice.
     */
    private static void addFriend(String uid) {
        if (!GameState.friendIds.contains(uid)) {
            GameState.friendIds.add(uid);
        }
    }

    /**
     * Only a positive stored value is added. After resetPrefGems stores -1, adding 5 stores 5 and
     * not 4.
     */
    public static void addPrefGems(Context context, int gems) {
        synchronized (prefLock) {
            int existing = NumberCodec.getInt(context, "pref_kps_gems");
            if (existing > 0) {
                gems += existing;
            }
            NumberCodec.putInt(context, "pref_kps_gems", gems);
        }
    }

    /**
     * Read without prefLock, and can return -1 after a reset.
     */
    public static int getPrefGems(Context context) {
        return NumberCodec.getInt(context, "pref_kps_gems");
    }

    public static void resetPrefGems(Context context) {
        synchronized (prefLock) {
            NumberCodec.putInt(context, "pref_kps_gems", -1);
        }
    }

    /**
     * This key is stored through writeInt and readInt, not the getInt and putInt pair used for the
     * gem count.
     */
    public static void clearGemsAlert(Context context) {
        NumberCodec.writeInt(context, "tapjo_gems_alert", 0);
    }

    public static boolean isGemsAlertUnset(Context context) {
        // True only while readInt yields -1, the default passed in. After clearGemsAlert writes 0
        // it is false.
        int flag = NumberCodec.readInt(context, "tapjo_gems_alert", -1);
        return flag == -1;
    }

    /**
     * Keeps friendRequestIds free of duplicates. The login path hides the add-friend button for
     * any city title found here.
     */
    public static void addToList(String item) {
        if (!GameState.friendRequestIds.contains(item)) {
            GameState.friendRequestIds.add(item);
        }
    }

    /**
     * Column 6 of each BalanceTables row holds the bitmap's resource id. The table mapping differs
     * from getIconBitmap: here 2 reads tutorialLevels and 4 reads districtLevels. Id 5 and any
     * unknown id fall back to default bitmap 1.
     */
    public static Bitmap getItemBitmap(int tableId, int index) {
        Bitmap bitmap;
        int resId;
        switch (tableId) {
            case 1:
                resId = BalanceTables.buildingLevels[index][6];
                bitmap = ResourceCache.getDefaultBitmap(resId);
                break;
            case 2:
                resId = BalanceTables.tutorialLevels[index][6];
                bitmap = ResourceCache.getDefaultBitmap(resId);
                break;
            case 3:
                resId = BalanceTables.unitLevels[index][6];
                bitmap = ResourceCache.getDefaultBitmap(resId);
                break;
            case 4:
                resId = BalanceTables.districtLevels[index][6];
                bitmap = ResourceCache.getDefaultBitmap(resId);
                break;
            default:
                bitmap = ResourceCache.getDefaultBitmap(1);
                break;
        }
        return bitmap;
    }

    public static void shareText(Context context, String text) {
        // The plain-text send goes through a chooser. It is started from the given context without
        // FLAG_ACTIVITY_NEW_TASK, so the context is expected to be an Activity.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.setType("text/plain");
        String chooserTitle = "Send text to:";
        Intent chooser = Intent.createChooser(shareIntent, chooserTitle);
        context.startActivity(chooser);
    }
}
