/*
 * Plain mutable column and row pair, filled by SpawnTables.
 */
package com.solbelor.citylegends.shop;

public final class GridCell
{
    public int column;
    public int row;

    public GridCell(int column, int row)
    {
        this.column = column;
        this.row = row;
    }
}
