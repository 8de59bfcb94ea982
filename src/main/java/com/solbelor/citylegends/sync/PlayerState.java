/*
 * Static snapshot of the current player's city, currencies and progress, filled from a PlayerData
 * by loadFromData. loadFromData does not touch ratio, isTutorial or state, so those keep their
 * defaults or whatever other code last set.
 */
package com.solbelor.citylegends.sync;

import com.solbelor.citylegends.model.PlayerData;

public final class PlayerState {
  public static int coins = 0;
  public static int gems = 0;
  public static int population = 0;

  public static int cityId = 0;
  public static int rank = 0;
  public static int experience = 0;
  public static double ratio = 0.0D;
  public static int level = 0;
  public static int fans = 0;
  public static int stars = 0;

  public static String cityName = "";
  public static String cityTitle = "";
  public static String cityCode = "";

  public static int playerType = 1;
  public static boolean isTutorial = false;
  public static int state = 0;

  public static final void loadFromData(PlayerData data) {
    playerType = data.playerType;

    // The string fields take the PlayerData references as they are and become null if the data
    // holds null.
    cityName = data.cityName;
    cityTitle = data.cityTitle;
    cityCode = data.cityCode;

    coins = data.coins;
    gems = data.gems;
    population = data.population;

    cityId = data.cityId;
    rank = data.rank;
    experience = data.experience;
    level = data.level;
    fans = data.fans;
    stars = data.stars;
  }
}
