package com.solbelor.citylegends.data;

/**
 * a list of missions available
 */
public final class Missions {

    public static int version = 42;

    /**
     * Row r holds in column 2 the coins of map size 14 + r and in column 4 the gems of map size
     * 13 + r (GameHelper.switchMapLevel), so sizes 15 to 29 each have a price; the last column is
     * always 0.
     */
    public static int[][] missionData = new int[][]{
        {7, 3, 0, 0, 0, 0},
        {7, 0, 3000, 0, 0, 0},
        {8, 5, 8000, 0, 2, 0},
        {8, 0, 12000, 2, 4, 0},
        {9, 7, 15000, 1, 6, 0},
        {9, 0, 25000, 0, 10, 0},
        {10, 9, 60000, 2, 15, 0},
        {10, 0, 90000, 0, 25, 0},
        {11, 12, 120000, 4, 30, 0},
        {11, 0, 150000, 0, 40, 0},
        {12, 20, 180000, 6, 50, 0},
        {12, 0, 200000, 0, 60, 0},
        {13, 25, 300000, 8, 80, 0},
        {13, 0, 450000, 0, 100, 0},
        {14, 30, 6000000, 10, 150, 0},
        {14, 0, 8000000, 0, 230, 0},
        {15, 35, 0, 12, 400, 0}
    };
}
