package com.solbelor.citylegends.building.table;

import android.graphics.Bitmap;

import com.solbelor.citylegends.cache2.RoadTiles;
import com.solbelor.citylegends.data.BalanceTables;
import com.solbelor.citylegends2.R;

/**
 * Row 0 holds road tiles and row 1 holds river tiles, with 16 variants each that are chosen by the
 * flag mask.
 */
public final class TileBitmaps
{
	public final static Bitmap[][] tiles = new Bitmap[2][16];

	/**
	 * Copies the current RoadTiles references, so it must run after those are loaded. It also
	 * stores the name string ids for both rows in BalanceTables.
	 */
	public static void fillTiles()
	{
		tiles[0][0] = RoadTiles.roadTile0;
		tiles[0][1] = RoadTiles.roadTile1;
		tiles[0][2] = RoadTiles.roadTile2;
		tiles[0][3] = RoadTiles.roadTile3;
		tiles[0][4] = RoadTiles.roadTile4;
		tiles[0][5] = RoadTiles.roadTile5;
		tiles[0][6] = RoadTiles.roadTile6;
		tiles[0][7] = RoadTiles.roadTile7;
		tiles[0][8] = RoadTiles.roadTile8;
		tiles[0][9] = RoadTiles.roadTile9;
		tiles[0][10] = RoadTiles.roadTile10;
		tiles[0][11] = RoadTiles.roadTile11;
		tiles[0][12] = RoadTiles.roadTile12;
		tiles[0][13] = RoadTiles.roadTile13;
		tiles[0][14] = RoadTiles.roadTile14;
		tiles[0][15] = RoadTiles.roadTile15;
		BalanceTables.eventLevels[0][0] = R.string.bn_road;

		BalanceTables.eventLevels[1][0] = R.string.bn_river;
		tiles[1][0] = RoadTiles.riverTile0;
		tiles[1][1] = RoadTiles.riverTile1;
		tiles[1][2] = RoadTiles.riverTile2;
		tiles[1][3] = RoadTiles.riverTile3;
		tiles[1][4] = RoadTiles.riverTile4;
		tiles[1][5] = RoadTiles.riverTile5;
		tiles[1][6] = RoadTiles.riverTile6;
		tiles[1][7] = RoadTiles.riverTile7;
		tiles[1][8] = RoadTiles.riverTile8;
		tiles[1][9] = RoadTiles.riverTile9;
		tiles[1][10] = RoadTiles.riverTile10;
		tiles[1][11] = RoadTiles.riverTile11;
		tiles[1][12] = RoadTiles.riverTile12;
		tiles[1][13] = RoadTiles.riverTile13;
		tiles[1][14] = RoadTiles.riverTile14;
		tiles[1][15] = RoadTiles.riverTile15;
	}

	public static Bitmap getTile(final int i, final int mask)
	{
		// Any row index other than 0 or 1 yields null.
		if (i == 0)
		{
			return pickTile(tiles[0], mask);
		}
		else if (i == 1)
		{
			return pickTile(tiles[1], mask);
		}
		else
		{
			return null;
		}

	}

	// The mask combines the flags 0x1, 0x10, 0x100 and 0x1000; each combination has its own tile
	private static Bitmap pickTile(final Bitmap[] tiles, final int mask)
	{
		// A mask outside the sixteen listed values, such as one with a flag bit beyond 0x1000,
		// leaves ret null.
		Bitmap ret = null;

		// The cases are hex flag sums written in decimal. For example, 257 is 0x101 and 4369 is
		// 0x1111, which is all four flags.
		switch (mask)
		{
			case 0:
				ret = tiles[0];
				break;
			case 1:
				ret = tiles[4];
				break;
			case 16:
				ret = tiles[3];
				break;
			case 17:
				ret = tiles[9];
				break;

			case 256:
				ret = tiles[2];
				break;
			case 257:
				ret = tiles[6];
				break;
			case 272:
				ret = tiles[8];
				break;
			case 273:
				ret = tiles[13];
				break;

			case 4096:
				ret = tiles[1];
				break;
			case 4097:
				ret = tiles[10];
				break;
			case 4112:
				ret = tiles[5];
				break;
			case 4113:
				ret = tiles[14];
				break;

			case 4352:
				ret = tiles[7];
				break;
			case 4353:
				ret = tiles[11];
				break;
			case 4368:
				ret = tiles[12];
				break;
			case 4369:
				ret = tiles[15];
				break;
		}

		return ret;
	}
}
