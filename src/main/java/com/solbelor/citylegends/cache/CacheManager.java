/*
 * Keeps the downloadable game data pack on external storage in step with the server and loads it
 * into static game tables, all through shared static state. The expected call order is
 * fetchVersionInfo, then checkLocalData, then needsUpdate and, if it asks for one, downloadData,
 * then applyMetaData and loadDataMaps. checkLocalData sets the context, storage root, local
 * version, verified file count and meta that the later steps read, and downloadData calls it again
 * after writing so those values describe the new files. Data comes in numbered pairs,
 * dataMetaN.dat and dataImgN.dat, under .Citylegends beside a single classMeta.dat.
 */
package com.solbelor.citylegends.cache;

import android.content.Context;
import android.os.Environment;

import com.solbelor.citylegends.building.table.BuildingMenuData;
import com.solbelor.citylegends.building.table.FactoryMenuData;
import com.solbelor.citylegends.building.table.HouseTable;
import com.solbelor.citylegends.building.table.ParkTable;
import com.solbelor.citylegends.data.BalanceTables;
import com.solbelor.citylegends.data.Boosts;
import com.solbelor.citylegends.data.Missions;
import com.solbelor.citylegends.database.GameDatabase;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.product.ProductRegistry;
import com.solbelor.citylegends.model.UpgradeInfo;
import com.solbelor.stage.MetaFile;
import com.solbelor.balance.ArenaConfig;
import com.solbelor.balance.BalanceConfig;
import com.solbelor.balance.DurationConfig;
import com.solbelor.balance.GameConfig;
import com.solbelor.util.codec.NumberCodec;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import lombok.Lombok;

import org.json.JSONException;

public final class CacheManager
{

    /**
     * Zero until fetchVersionInfo stores the server's version; while it is zero, checkLocalData,
     * applyMetaData and loadDataMaps do nothing and needsUpdate returns false.
     */
    public static int serverVersion = 0;
    /**
     * Version stored under the local_version preference; loadDataMaps reads pairs 1 through this
     * number.
     */
    public static int localVersion = 0;
    /**
     * First pair index found missing or with a size other than the stored one, so every pair below
     * it passed the check.
     */
    private static int dataFileCount = 0;
    private static Context appContext;
    private static String storageRoot;
    private static UpgradeInfo versionInfo;
    /**
     * Null when classMeta.dat could not be loaded.
     */
    public static MetaFile meta;
    public static List homeItems;
    public static List<CacheEntry> publicItems;
    public static List<CacheEntry> marketItems;
    public static List decorationItems;
    public static List productItems;
    /**
     * Null until downloadData runs; it then collects the home, public and decoration items of
     * every pair from startIndex upward.
     */
    public static List newEntries;
    /**
     * First pair index fetched by downloadData, taken from dataFileCount before downloading.
     */
    public static int startIndex = 0;

    public CacheManager()
    {
    }

    /**
     * Also keeps the whole upgrade info, whose meta and data URLs downloadData uses.
     */
    public static void fetchVersionInfo()
    {
        versionInfo = NetworkCenter.fetchUpgradeInfo(GameState.sessionToken);
        serverVersion = versionInfo.version;
    }

    public static void checkLocalData(Context context)
        throws FileNotFoundException
    {
        // With no server version there is nothing to compare against, so the context, storage root
        // and counts stay unset.
        if (serverVersion == 0)
        {
            return;
        }
        appContext = context;
        localVersion = NumberCodec.getInt(appContext, "local_version", 0);
        String s;
        boolean flag;
        if (isStorageMounted())
        {
            s = Environment.getExternalStorageDirectory().toString();
        } else
        {
            s = "sdcrad_not_exist";
        }
        storageRoot = s;
        // Without mounted external storage nothing can be read or written, so the caller gets
        // FileNotFoundException.
        if (storageRoot.equals("sdcrad_not_exist"))
        {
            throw new FileNotFoundException();
        }
        // Count the consecutive data files whose sizes match the stored sizes
        int i = 1;
        // Example: if pairs 1 and 2 match and dataMeta3.dat is absent, the loop ends with i = 3;
        // with no valid pair it ends at 1.
        do
        {
            String s1 = "dataMeta" + i + ".dat";
            if (!(new File(storageRoot + "/.Citylegends/dataMeta" + i + ".dat")).exists())
            {
                flag = false;
            } else
            {
                // The expected length is the one downloadData saved with the file name as key.
                long l = NumberCodec.getLong(appContext, s1);
                if (new File(storageRoot + "/.Citylegends/dataMeta" + i + ".dat").length() != l)
                {
                    flag = false;
                } else
                {
                    flag = true;
                }
            }
            if (!flag)
            {
                break;
            }
            String s2 = "dataImg" + i + ".dat";
            if (!(new File(storageRoot + "/.Citylegends/dataImg" + i + ".dat")).exists())
            {
                flag = false;
            } else
            {
                long l1 = NumberCodec.getLong(appContext, s2);
                if (new File(storageRoot + "/.Citylegends/dataImg" + i + ".dat").length() != l1)
                {
                    flag = false;
                } else
                {
                    flag = true;
                }
            }
            if (!flag)
            {
                break;
            }
            i++;
        } while (true);
        dataFileCount = i;
        // Any load failure below leaves meta null instead of throwing.
        meta = new MetaFile(storageRoot + "/.Citylegends/classMeta.dat");
        try
        {
            meta.load();
        }
        catch (FileNotFoundException filenotfoundexception)
        {
            filenotfoundexception.printStackTrace();
            meta = null;
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
            meta = null;
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            meta = null;
        }
        // A missing meta is only an error once a pack has been installed; with localVersion 0 the
        // caller can still download one.
        if (meta == null && localVersion > 0)
        {
            throw new FileNotFoundException();
        } else
        {
            return;
        }
    }

    /**
     * Example with serverVersion 3: three valid pairs give dataFileCount 4, so an update is needed
     * only if meta is null; a bad third pair gives 3, which forces one.
     */
    public static boolean needsUpdate()
    {
        if (serverVersion == 0)
        {
            return false;
        }
        if (localVersion == serverVersion)
        {
            if (dataFileCount <= serverVersion)
            {
                return true;
            } else
            {
                return meta == null;
            }
        }
        return true;
    }

    /**
     * Needs checkLocalData to have run first, since it uses appContext, storageRoot and
     * dataFileCount. The meta file is fetched every time, data pairs only from the first
     * unverified one onward.
     */
    public static void downloadData()
    {
        String metaPath = storageRoot + "/.Citylegends/classMeta.dat";
        StreamSaver.writeStream(NetworkCenter.openStream(versionInfo.metaUrl), metaPath);
        List<String> dataUrls = versionInfo.dataUrls;
        int i = dataFileCount;
        // dataFileCount is at least 1 after checkLocalData, so pair downloads are skipped only
        // when no count was made.
        if (i > 0)
        {
            startIndex = i;
            newEntries = new LinkedList();
            // The list holds a meta URL and an image URL for each data file
            for (int j = (i - 1) * 2; j < dataUrls.size(); j += 2)
            {
                String s = storageRoot + "/.Citylegends/dataMeta" + i + ".dat";
                String s1 = "dataMeta" + i + ".dat";
                String s2 = dataUrls.get(j);
                long l = StreamSaver.writeStream(NetworkCenter.openStream(s2), s);
                // The returned byte count is the size checkLocalData later compares against.
                NumberCodec.putLong(appContext, s1, l);
                s = storageRoot + "/.Citylegends/dataImg" + i + ".dat";
                s1 = "dataImg" + i + ".dat";
                s2 = dataUrls.get(j + 1);
                l = StreamSaver.writeStream(NetworkCenter.openStream(s2), s);
                NumberCodec.putLong(appContext, s1, l);
                i++;
            }

        }
        // Stored before the re-check, which reads it back into localVersion.
        NumberCodec.putInt(appContext, "local_version", serverVersion);
        // Re-reads the version, file count and meta just written, so applyMetaData and
        // loadDataMaps use the new pack on this run.
        try
        {
            checkLocalData(appContext);
        }
        catch (FileNotFoundException filenotfoundexception)
        {
            // sneakyThrow lets the checked exception out unwrapped although the method declares
            // none.
            throw Lombok.sneakyThrow(filenotfoundexception);
        }
    }

    /**
     * Does nothing when serverVersion is 0 or meta is null; otherwise copies each meta section
     * into static game tables.
     */
    public static void applyMetaData()
    {
        if (serverVersion != 0)
        {
            if (meta == null)
            {
                return;
            }
            BalanceConfig balanceconfig = meta.getBalanceConfig();
            BalanceTables.buildingLevels = balanceconfig.hdTable;
            BalanceTables.tutorialLevels = balanceconfig.mdTable;
            BalanceTables.eventLevels = balanceconfig.cdTable;
            BalanceTables.districtLevels = balanceconfig.ddTable;
            BalanceTables.unitLevels = balanceconfig.pdTable;
            // Each table's size comes from its new balance array before its resize or load call.
            HouseTable.tableSize = BalanceTables.buildingLevels.length;
            HouseTable.resize();
            ParkTable.tableSize = BalanceTables.districtLevels.length;
            ParkTable.resize();
            BuildingMenuData.count = BalanceTables.unitLevels.length;
            BuildingMenuData.load();
            FactoryMenuData.count = BalanceTables.tutorialLevels.length;
            FactoryMenuData.resize();
            // Must follow the assignments above, because applyDefaults reads the lengths of the
            // balance arrays just set.
            applyDefaults(1);
            applyDefaults(3);
            applyDefaults(4);
            GameConfig gamesettings = meta.getGameSettings();
            // Written fully qualified because the imported GameConfig is the settings type read
            // from meta.
            com.solbelor.citylegends.data.GameConfig.startPoints = gamesettings.maxEnergy;
            com.solbelor.citylegends.data.GameConfig.startLevel = gamesettings.energyRegenRate;
            com.solbelor.citylegends.data.GameConfig.levelExp = gamesettings.expTable;
            com.solbelor.citylegends.data.GameConfig.costBase = gamesettings.goldCap;
            com.solbelor.citylegends.data.GameConfig.multiplier = gamesettings.speedDelta;
            com.solbelor.citylegends.data.GameConfig.startCoins = gamesettings.baseAmount;
            com.solbelor.citylegends.data.GameConfig.startCash = gamesettings.maxAmount;
            com.solbelor.citylegends.data.GameConfig.maxEnergy = gamesettings.stepAmount;
            com.solbelor.citylegends.data.GameConfig.tierCosts = gamesettings.upgradeCosts;
            com.solbelor.citylegends.data.GameConfig.maxStamina = gamesettings.firstDelay;
            com.solbelor.citylegends.data.GameConfig.staminaRegen = gamesettings.secondDelay;
            com.solbelor.citylegends.data.GameConfig.purchaseOffers = gamesettings.bonusCoinTable;
            com.solbelor.citylegends.data.GameConfig.iapPrices = gamesettings.purchasePrices;
            com.solbelor.citylegends.data.GameConfig.slotCount = gamesettings.dailySignGroupCount;
            com.solbelor.citylegends.data.GameConfig.upgradeLevels = gamesettings.missionDurations;
            com.solbelor.citylegends.data.GameConfig.goldCap = gamesettings.coinLimit;
            com.solbelor.citylegends.data.GameConfig.cashCap = gamesettings.gemLimit;
            com.solbelor.citylegends.data.GameConfig.foodCap = gamesettings.giftLimit;
            com.solbelor.citylegends.data.GameConfig.fuelCap = gamesettings.dailyFreeCount;
            ArenaConfig arenaconfig = meta.getArenaConfig();
            Missions.version = arenaconfig.maxLevel;
            Missions.missionData = arenaconfig.eliteTable;
            DurationConfig durationconfig = meta.getDurationConfig();
            Boosts.boostData = durationconfig.durationTable;
            ProductRegistry.boosts = durationconfig.durationTable;
            // The registry count follows the duration table length and is set before build runs.
            ProductRegistry.count = durationconfig.durationTable.length;
            ProductRegistry.build();
            return;
        }
    }

    /**
     * Rebuilds every category list from scratch, reading pairs 1 through localVersion. An
     * OutOfMemoryError or JSONException stops the loop and keeps the items from earlier pairs;
     * IOException and ClassNotFoundException reach the caller.
     */
    public static void loadDataMaps()
        throws IOException, ClassNotFoundException
    {
        if (serverVersion == 0)
        {
            return;
        }
        HashMap hashmap = null;
        homeItems = new LinkedList();
        publicItems = new LinkedList();
        marketItems = new LinkedList();
        decorationItems = new LinkedList();
        productItems = new LinkedList();
        for (int i = 1; i <= localVersion; i++)
        {
            try
            {
                hashmap = DataLoader.load(storageRoot + "/.Citylegends/dataMeta" + i + ".dat", storageRoot + "/.Citylegends/dataImg" + i + ".dat");
            }
            catch (OutOfMemoryError outofmemoryerror)
            {
                outofmemoryerror.printStackTrace();
                break;
            }
            catch (JSONException jsonexception)
            {
                jsonexception.printStackTrace();
                break;
            }
            // Each source list is cleared after copying; DataLoader.entries holds this same map,
            // so clearing stops that static field keeping the items reachable.
            if (hashmap.get("_home") != null)
            {
                homeItems.addAll((Collection)hashmap.get("_home"));
                // Only home, public and decoration items of pairs at or above startIndex go into
                // newEntries; market and product items never do.
                if (i >= startIndex && newEntries != null)
                {
                    newEntries.addAll((Collection)hashmap.get("_home"));
                }
                ((List)hashmap.get("_home")).clear();
            }
            if (hashmap.get("_public") != null)
            {
                publicItems.addAll((Collection)hashmap.get("_public"));
                if (i >= startIndex && newEntries != null)
                {
                    newEntries.addAll((Collection)hashmap.get("_public"));
                }
                ((List)hashmap.get("_public")).clear();
            }
            if (hashmap.get("_market") != null)
            {
                marketItems.addAll((Collection)hashmap.get("_market"));
                ((List)hashmap.get("_market")).clear();
            }
            if (hashmap.get("_decoration") != null)
            {
                decorationItems.addAll((Collection)hashmap.get("_decoration"));
                if (i >= startIndex && newEntries != null)
                {
                    newEntries.addAll((Collection)hashmap.get("_decoration"));
                }
                ((List)hashmap.get("_decoration")).clear();
            }
            if (hashmap.get("_product") != null)
            {
                productItems.addAll((Collection)hashmap.get("_product"));
                ((List)hashmap.get("_product")).clear();
            }
            // Clears the map itself, for the same reason, before the next pair replaces it.
            hashmap.clear();
        }
        if (hashmap != null)
        {
            hashmap.clear();
        }
    }

    /**
     * Adds database rows for category i, from the count already stored up to the length of its
     * balance table, passing column 8 of each row. Example: 5 stored rows and a table of 8 insert
     * indices 5, 6 and 7. Categories other than 1, 3 and 4 add nothing.
     */
    private static void applyDefaults(int i)
    {
        int j = GameDatabase.countNewBuildings(i);
        switch (i)
        {
        default:
            return;

        case 1:
            if (j < BalanceTables.buildingLevels.length)
            {
                while (j < BalanceTables.buildingLevels.length) 
                {
                    GameDatabase.insertNewBuilding(1, j, BalanceTables.buildingLevels[j][8]);
                    j++;
                }
            }
            return;

        case 4:
            if (j < BalanceTables.districtLevels.length)
            {
                while (j < BalanceTables.districtLevels.length) 
                {
                    GameDatabase.insertNewBuilding(4, j, BalanceTables.districtLevels[j][8]);
                    j++;
                }
            }
            return;

        case 3:
            if (j < BalanceTables.unitLevels.length)
            {
                while (j < BalanceTables.unitLevels.length) 
                {
                    GameDatabase.insertNewBuilding(3, j, BalanceTables.unitLevels[j][8]);
                    j++;
                }
            }
            break;
        }
    }

    /**
     * True only for the fully mounted read-write state.
     */
    public static boolean isStorageMounted()
    {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}
