/*
 * Mutable pair of an integer level and a double weight, built by SpawnTables.
 */
package com.solbelor.citylegends.shop;

public final class WeightedEntry
{
    public int level;
    public double weight;

    public WeightedEntry(int level, double weight)
    {
        this.level = level;
        this.weight = weight;
    }
}
