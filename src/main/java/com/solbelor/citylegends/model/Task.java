package com.solbelor.citylegends.model;

/**
 * One quest. type picks what counts (see TaskManager.checkTaskProgress); target is the goal, and
 * buildingType/buildingLevel name the building for type 1: its kind and balance-table row, the pair
 * GameHelper.getLabelText takes.
 */
public class Task {
    public int id;
    public int type;
    public int target;
    public int buildingType;
    public int buildingLevel;
    public int coinReward;
    public int expReward;
}
