/*
 * Builds buildings of types 1 to 5 from rows of the balance tables, each type with its own
 * subclass and art table: 1 and 3 IncomeTimer, 2 TaskBubble, 4 SimpleBuilding, 5
 * FloatingTextBuilding. create places the object at its tile's screen point, sets level 1, picks
 * the build state, makes the progress bar and uuid, and starts or flags income. place uses create
 * for a purchase and puts the result on the map if the tiles are free. loadBuildings uses it to
 * rebuild a saved city. setContext must have been called first, since names come from the
 * context's strings.
 */
package com.solbelor.citylegends.building;

import android.content.Context;
import android.graphics.Bitmap;

import com.solbelor.age.sprite.Sprite;
import com.solbelor.citylegends.building.table.BuildingMenuData;
import com.solbelor.citylegends.building.table.FactoryMenuData;
import com.solbelor.citylegends.building.table.HouseTable;
import com.solbelor.citylegends.building.table.ParkTable;
import com.solbelor.citylegends.building.table.TileBitmaps;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.data.BalanceTables;
import com.solbelor.citylegends.database.GameDatabase;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.product.ProductInfo;
import com.solbelor.citylegends.product.ProductRegistry;
import com.solbelor.citylegends.model.BuildingInfo;
import com.solbelor.citylegends.sync.PlayerState;
import com.solbelor.citylegends.task.TaskScheduler;
import com.solbelor.citylegends2.R;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.tile.TilePlotter;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public final class BuildingFactory {
   private static List buildingList = new LinkedList();
   public static Context context;
   /**
    * Running sums built in loadBuildings and reset at its start.
    */
   private static int populationTotal = 0;
   private static List removedList = new LinkedList();
   /**
    * Counts random bonuses handed out in other cities. create stops granting them once it reaches
    * PlayerState.state.
    */
   public static int spawnCount = 0;
   private static int workerTotal = 0;


   /**
    * Row columns used by all creators: 0 name string id, 1 experience, 2 workers, 3 population, 4
    * coin cost, 5 gem cost, 6 tile size, 7 build time, 8 unlock level, 9 special flag. Type 5
    * starts from the tile bitmap for neighbour mask 0. An index past the table yields the unknown
    * placeholder with tileSize 1 and costs left at their defaults.
    */
   private static BaseBuilding createTypeFive(int index) {
      FloatingTextBuilding building = new FloatingTextBuilding();
      building.type = 5;
      building.index = index;
      if(index < BalanceTables.eventLevels.length) {
         building.bitmap = TileBitmaps.getTile(index, 0);
         building.name = context.getString(BalanceTables.eventLevels[index][0]);
         building.experience = BalanceTables.eventLevels[index][1];
         building.population = BalanceTables.eventLevels[index][3];
         building.workers = BalanceTables.eventLevels[index][2];
         building.unlockLevel = BalanceTables.eventLevels[index][8];
         building.coinCost = BalanceTables.eventLevels[index][4];
         building.gemCost = BalanceTables.eventLevels[index][5];
         building.tileSize = BalanceTables.eventLevels[index][6];
         building.buildTime = BalanceTables.eventLevels[index][7];
         building.special = GameHelper.isOne(BalanceTables.eventLevels[index][9]);
      } else {
         building.name = context.getString(R.string.unknown_building);
         building.bitmap = ResourceCache.defaultUnknown1;
         building.tileSize = 1;
      }

      return building;
   }

   private static BaseBuilding createTypeFour(int index) {
      SimpleBuilding building = new SimpleBuilding();
      building.type = 4;
      building.index = index;
      if(index < BalanceTables.districtLevels.length) {
         // Column 10 equal to 1 selects a sprite; anything else selects a bitmap.
         if(BalanceTables.districtLevels[index][10] == 1) {
            building.sprite = (Sprite)ParkTable.entries[index][1];
         } else {
            building.bitmap = (Bitmap)ParkTable.entries[index][1];
         }

         // Rows above 33 take their name from extraNames, so index 34 maps to extraNames[0].
         if(index > 33) {
            building.name = (String)ParkTable.extraNames[index - 33 - 1];
         } else {
            building.name = context.getString(BalanceTables.districtLevels[index][0]);
         }

         building.experience = BalanceTables.districtLevels[index][1];
         building.population = BalanceTables.districtLevels[index][3];
         building.workers = BalanceTables.districtLevels[index][2];
         building.unlockLevel = BalanceTables.districtLevels[index][8];
         building.coinCost = BalanceTables.districtLevels[index][4];
         building.gemCost = BalanceTables.districtLevels[index][5];
         building.tileSize = BalanceTables.districtLevels[index][6];
         building.buildTime = BalanceTables.districtLevels[index][7];
         building.special = GameHelper.isOne(BalanceTables.districtLevels[index][9]);
      } else {
         building.name = context.getString(R.string.unknown_building);
         building.bitmap = ResourceCache.defaultUnknown1;
         building.tileSize = 1;
      }

      return building;
   }

   /**
    * Same type dispatch as create, without placing or pricing. An unknown type gives null.
    */
   public static BaseBuilding createOfType(int type, int index) {
      BaseBuilding building;
      switch(type) {
      case 1:
         building = createTypeOne(index);
         break;
      case 2:
         building = createTypeTwo(index);
         break;
      case 3:
         building = createTypeThree(index);
         break;
      case 4:
         building = createTypeFour(index);
         break;
      case 5:
         building = createTypeFive(index);
         break;
      default:
         building = null;
      }

      return building;
   }

   private static BaseBuilding createTypeOne(int index) {
      IncomeTimer building = new IncomeTimer();
      building.type = 1;
      building.index = index;
      if(index < BalanceTables.buildingLevels.length) {
         if(BalanceTables.buildingLevels[index][10] == 1) {
            building.sprite = (Sprite)HouseTable.entries[index][1];
         } else {
            Bitmap bitmap = (Bitmap)HouseTable.entries[index][1];
            building.bitmap = bitmap;
         }

         // Index 18 maps to extraNames[0]. Indices up to 17 use the row's string resource.
         if(index > 17) {
            building.name = (String)HouseTable.extraNames[index - 17 - 1];
         } else {
            building.name = context.getString(BalanceTables.buildingLevels[index][0]);
         }

         building.experience = BalanceTables.buildingLevels[index][1];
         building.population = BalanceTables.buildingLevels[index][3];
         building.workers = BalanceTables.buildingLevels[index][2];
         building.unlockLevel = BalanceTables.buildingLevels[index][8];
         building.coinCost = BalanceTables.buildingLevels[index][4];
         building.gemCost = BalanceTables.buildingLevels[index][5];
         building.tileSize = BalanceTables.buildingLevels[index][6];
         building.buildTime = BalanceTables.buildingLevels[index][7];
         building.special = GameHelper.isOne(BalanceTables.buildingLevels[index][9]);
      } else {
         building.name = context.getString(R.string.unknown_building);
         building.bitmap = ResourceCache.defaultUnknown1;
         building.tileSize = 1;
      }

      return building;
   }

   private static BaseBuilding createTypeThree(int index) {
      IncomeTimer building = new IncomeTimer();
      building.type = 3;
      building.index = index;
      if(index < BalanceTables.unitLevels.length) {
         if(BalanceTables.unitLevels[index][10] == 1) {
            building.sprite = (Sprite)BuildingMenuData.entries[index][1];
         } else {
            building.bitmap = (Bitmap)BuildingMenuData.entries[index][1];
         }

         // Index 40 maps to names[0].
         if(index > 39) {
            building.name = (String)BuildingMenuData.names[index - 39 - 1];
         } else {
            building.name = context.getString(BalanceTables.unitLevels[index][0]);
         }

         building.experience = BalanceTables.unitLevels[index][1];
         building.population = BalanceTables.unitLevels[index][3];
         building.workers = BalanceTables.unitLevels[index][2];
         building.unlockLevel = BalanceTables.unitLevels[index][8];
         building.coinCost = BalanceTables.unitLevels[index][4];
         building.gemCost = BalanceTables.unitLevels[index][5];
         building.tileSize = BalanceTables.unitLevels[index][6];
         building.buildTime = BalanceTables.unitLevels[index][7];
         building.special = GameHelper.isOne(BalanceTables.unitLevels[index][9]);
      } else {
         building.name = context.getString(R.string.unknown_building);
         building.bitmap = ResourceCache.defaultUnknown1;
         building.tileSize = 1;
      }

      return building;
   }

   private static BaseBuilding createTypeTwo(int index) {
      TaskBubble building = new TaskBubble();
      building.type = 2;
      building.index = index;
      if(index < BalanceTables.tutorialLevels.length) {
         if(BalanceTables.tutorialLevels[index][10] == 1) {
            building.sprite = (Sprite)FactoryMenuData.entries[index][1];
         } else {
            building.bitmap = (Bitmap)FactoryMenuData.entries[index][1];
         }

         // Only index 0 uses a string resource. Index 1 maps to names[0].
         if(index > 0) {
            building.name = (String)FactoryMenuData.names[index - 1];
         } else {
            building.name = context.getString(BalanceTables.tutorialLevels[index][0]);
         }

         building.experience = BalanceTables.tutorialLevels[index][1];
         building.population = BalanceTables.tutorialLevels[index][3];
         building.workers = BalanceTables.tutorialLevels[index][2];
         building.unlockLevel = BalanceTables.tutorialLevels[index][8];
         building.coinCost = BalanceTables.tutorialLevels[index][4];
         building.gemCost = BalanceTables.tutorialLevels[index][5];
         building.tileSize = BalanceTables.tutorialLevels[index][6];
         building.buildTime = BalanceTables.tutorialLevels[index][7];
         building.special = GameHelper.isOne(BalanceTables.tutorialLevels[index][9]);
      } else {
         building.name = context.getString(R.string.unknown_building);
         building.bitmap = ResourceCache.defaultUnknown1;
         building.tileSize = 1;
      }

      return building;
   }

   public static final BaseBuilding create(int type, int resId, int tileX, int tileY, boolean addToCurrentCity, String uuid) {
      BaseBuilding building;
      switch(type) {
      case 1:
         building = createTypeOne(resId);
         break;
      case 2:
         building = createTypeTwo(resId);
         break;
      case 3:
         building = createTypeThree(resId);
         break;
      case 4:
         building = createTypeFour(resId);
         break;
      case 5:
         building = createTypeFive(resId);
         break;
      default:
         building = null;
      }

      // An unaffordable purchase returns null. For example, 300 coins against coinCost 500 gives
      // -200. Loaded buildings (addToCurrentCity false) skip this check.
      if(PlayerStats.coins - building.coinCost < 0 && addToCurrentCity) {
         building = null;
      } else {
         building.tileX = tileX;
         building.tileY = tileY;
         building.place(TilePlotter.toScreenX(tileX, tileY), TilePlotter.toScreenY(tileX, tileY));
         // Always level 1 here. loadBuildings applies the saved level afterwards.
         building.level = 1;
         if(addToCurrentCity) {
            // New purchases start under construction (state 0). Loaded buildings start finished
            // (state 1).
            building.buildState = 0;
         } else {
            building.buildState = 1;
         }

         // Must follow place, because the bar is positioned from screenX, screenY and the image
         // size.
         building.createProgressBar();
         if(uuid == null) {
            building.uuid = UUID.randomUUID().toString();
         } else {
            building.uuid = uuid;
         }

         // Income buildings run a timer in the own city; elsewhere they may randomly get a bonus
         if(building.bitmap != ResourceCache.defaultUnknown1 && building instanceof IncomeTimer) {
            // The tax start time is stored per uuid, so a reloaded building resumes its timer. The
            // first time, the current time is saved.
            if(GameState.displayMode != 3) {
               long startTime = GameDatabase.getTaxStartTime(building.uuid);
               if(startTime == 0L) {
                  startTime = System.currentTimeMillis();
                  GameDatabase.insertTaxBuilding(building.uuid, startTime);
               }

               ((IncomeTimer)building).startTimer(startTime);
            } else if(!GameHelper.isInFriendList(PlayerState.cityTitle) && spawnCount < PlayerState.state && (new Random()).nextInt(100) < 25) {
               ((IncomeTimer)building).pendingBonus = true;
               ++spawnCount;
            }
         }
      }

      return building;
   }

   /**
    * Recreates each saved building as already built, so there is no coin check. It applies the
    * saved level, sums population and workers, restores products of type 2 buildings and adds each
    * to the map. The sums go to PlayerStats only when updateTotals is true, with workers stored as
    * happiness.
    */
   public static final void loadBuildings(List infos, boolean updateTotals) {
      populationTotal = 0;
      workerTotal = 0;

      for(BuildingInfo info : (List<BuildingInfo>)infos) {
         BaseBuilding building = create(info.kind, info.index, info.tileX, info.tileY, false, info.uuid);
         building.setLevel(info.level);
         populationTotal += building.population;
         workerTotal += building.workers;
         if(building.type == 2) {
            TaskBubble bubble = (TaskBubble)building;
            if(info.product != null) {
               ProductInfo product = ProductRegistry.create(info.product.type, info.product.index, info.product.buildingId, info.product.id, info.product.status);
               // For example, now 10000, startedAt 4000 and saved startTime 2000 give remaining
               // 8000.
               product.remaining = System.currentTimeMillis() - product.startedAt + info.product.startTime;
               bubble.restore(product);
               // Status 2 maps to bubble state 92 and any other status to 91. Only status 0 gets a
               // scheduled task.
               if(info.product.status == 2) {
                  bubble.state = 92;
               } else {
                  bubble.state = 91;
               }

               if(info.product.status == 0) {
                  bubble.setTask(TaskScheduler.scheduleAt(product.remaining, product));
               }
            }

            if(updateTotals) {
               ++PlayerStats.marketCount;
            }
         }

         MapManager.addObject(building);
      }

      if(updateTotals) {
         PlayerStats.population = populationTotal;
         PlayerStats.happiness = workerTotal;
      }

      // Refresh and engine callback run once, after every building has been added.
      MapManager.refresh();
      GameHelper.initEngineCallback();
   }

   /**
    * Returns false when create rejects the purchase or when the tiles are not free. A rejected
    * building never reaches the map. Successful type 2 placements raise marketCount, which
    * BaseBuilding.remove lowers again.
    */
   public static final boolean place(int buildingType, int buildingId, int tileX, int tileY) {
      BaseBuilding building = create(buildingType, buildingId, tileX, tileY, true, null);
      boolean placed;
      if(building == null) {
         placed = false;
      } else if(MapManager.canPlace(tileX, tileY, building.tileSize)) {
         building.updateProgressBar();
         MapManager.placeObject(building);
         if(buildingType == 2) {
            ++PlayerStats.marketCount;
         }

         placed = true;
      } else {
         placed = false;
      }

      return placed;
   }

   public static final void setContext(Context context) {
      BuildingFactory.context = context;
   }
}
