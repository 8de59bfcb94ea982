package com.solbelor.citylegends.data;

/**
 * a list of missions available
 */
public final class Missions {

    public static int version = 42;

    /**
     * Rows come in pairs sharing a first value, rising from 7 to 21. Only the first row of a pair
     * fills columns 1 to 3, only the second fills column 4, and the last column is always 0.
     */
    public static int[][] missionData = new int[][]{
        {7, 3, 3000, 0, 0, 0},
        {7, 0, 0, 0, 2, 0},
        {8, 5, 8000, 0, 0, 0},
        {8, 0, 0, 2, 4, 0},
        {9, 7, 12000, 1, 0, 0},
        {9, 0, 0, 0, 6, 0},
        {10, 9, 15000, 2, 0, 0},
        {10, 0, 0, 0, 10, 0},
        {11, 12, 25000, 4, 0, 0},
        {11, 0, 0, 0, 15, 0},
        {12, 20, 60000, 6, 0, 0},
        {12, 0, 0, 0, 25, 0},
        {13, 25, 90000, 8, 0, 0},
        {13, 0, 0, 0, 30, 0},
        {14, 30, 120000, 10, 0, 0},
        {14, 0, 0, 0, 40, 0},
        {15, 35, 150000, 12, 0, 0},
        {15, 0, 0, 0, 50, 0},
        {16, 40, 180000, 16, 0, 0},
        {16, 0, 0, 0, 60, 0},
        {17, 45, 200000, 20, 0, 0},
        {17, 0, 0, 0, 80, 0},
        {18, 50, 300000, 20, 0, 0},
        {18, 0, 0, 0, 100, 0},
        {19, 55, 450000, 25, 0, 0},
        {19, 0, 0, 0, 150, 0},
        {20, 65, 6000000, 25, 0, 0},
        {20, 0, 0, 0, 230, 0},
        {21, 80, 8000000, 28, 0, 0},
        {21, 0, 0, 0, 400, 0}
    };
}
