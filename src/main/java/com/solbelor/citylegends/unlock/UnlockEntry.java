/*
 * Holds one unlock row, copied field by field from Missions.missionData by UnlockTable.
 */
package com.solbelor.citylegends.unlock;

public final class UnlockEntry
{
    public int buildingId;
    public int duration;
    public int minLevel;
    public int quantity;
    public float ratio;
    public int reward;

    public UnlockEntry()
    {
    }
}
