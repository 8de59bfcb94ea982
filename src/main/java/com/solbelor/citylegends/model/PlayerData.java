package com.solbelor.citylegends.model;

/**
 * One user's profile: the player's own in InitInfo (read by PlayerStats and GameHelper), another
 * player's in FriendInitInfo and the user lists (read by PlayerState). fid is the friend id, and
 * cityTitle the user's uid.
 */
public class PlayerData {
    public String fid;
    public int cityLevel;
    public String playerName;
    public String guildName;
    public int coins;
    public int food;
    public int stone;
    public int iron;
    public int gems;
    public int population;
    public int experience;
    public int gold;
    public String nickname;
    public int avatar;
    public String title;
    public String motto;
    public int playerType;
    public String cityName;
    public String cityTitle;
    public String cityCode;
    public int cityId;
    public int rank;
    public int level;
    public int fans;
    public int stars;
}
