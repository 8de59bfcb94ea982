/*
 * Keeps the player's resources and profile as static fields that the rest of the game reads
 * directly; TaskManager uses experience, food, population, fid and friendCount to measure task
 * progress. loadFromSnapshot is the only method, and it refreshes the resource fields from a
 * server PlayerData.
 */
package com.solbelor.citylegends.player;

import com.solbelor.citylegends.database.GameDatabase;
import com.solbelor.citylegends.model.PlayerData;
import com.solbelor.engine.map.object.base.MapObject;

public final class PlayerStats
{
    public static int coins = 0;
    public static int food = 0;
    public static int level = 0;
    public static int iron = 0;
    public static int gems = 0;
    public static int population = 0;
    public static String playerName = "";
    public static String guildName = "";
    public static String fid = "";
    public static MapObject[][] tileGrid;
    public static int mapSize = 14;
    public static int portrait = 1;
    public static boolean isVip = false;
    public static boolean isTutorialDone = false;
    public static boolean isInvited = false;
    public static boolean isCityLocked = false;
    public static double happiness = 0.0D;
    public static int experience = 0;
    public static int marketCount = 0;
    public static int friendCount = 0;
    public static String nickname = "";
    public static int avatar = 0;
    public static String title = "";
    public static String motto = "";
    public static String loginInfo;

    /**
     * Copies a server snapshot, then clamps negatives to zero. Coins also add the count stored in
     * GameDatabase, which is kept in GameState.unsentCoins. For example, 100 from the snapshot plus
     * 20 stored gives 120.
     */
    public static final void loadFromSnapshot(PlayerData playerdata)
    {
        // portrait takes the snapshot's cityLevel and level takes its stone value; happiness is
        // not copied from the snapshot and is only clamped below.
        portrait = playerdata.cityLevel;
        playerName = playerdata.playerName;
        guildName = playerdata.guildName;
        fid = playerdata.fid;
        // Reading GameDatabase here overwrites any earlier GameState.unsentCoins value before it
        // is added.
        GameState.unsentCoins = GameDatabase.getCoins();
        coins = playerdata.coins + GameState.unsentCoins;
        food = playerdata.food;
        level = playerdata.stone;
        iron = playerdata.iron;
        gems = playerdata.gems;
        population = playerdata.population;
        experience = playerdata.experience;
        // Clamping comes after the stored coins are added, so a snapshot of -50 coins with 20
        // stored gives -30, which becomes 0.
        if (coins < 0)
            coins = 0;
        if (food < 0)
            food = 0;
        if (level < 0)
            level = 0;
        if (iron < 0)
            iron = 0;
        if (gems < 0)
            gems = 0;
        if (population < 0)
            population = 0;
        if (happiness < 0.0D)
            happiness = 0.0D;
        if (experience < 0)
            experience = 0;
    }
}
