/*
 * Holds two rows of 16 tile bitmaps, row 0 for roads and row 1 for rivers. getTile maps a
 * neighbour mask to one of them. fillTiles must run before getTile, or every lookup returns null.
 * It also writes the name string ids for both rows into BalanceTables.eventLevels.
 */
package com.solbelor.citylegends.building.table;

import android.graphics.Bitmap;

import com.solbelor.citylegends.cache2.RoadTiles;
import com.solbelor.citylegends.data.BalanceTables;
import com.solbelor.citylegends2.R;

public final class TileBitmaps
{
	/**
	 * Indexed first by tile kind (0 or 1), then by the slot that pickTile chooses.
	 */
	public final static Bitmap[][] tiles = new Bitmap[2][16];

	public static void fillTiles()
	{
		tiles[0][0] = RoadTiles.road0;
		tiles[0][1] = RoadTiles.road1N;
		tiles[0][2] = RoadTiles.road1;
		tiles[0][3] = RoadTiles.road1S;
		tiles[0][4] = RoadTiles.road1W;
		tiles[0][5] = RoadTiles.road2NS;
		tiles[0][6] = RoadTiles.road2EW;
		tiles[0][7] = RoadTiles.road2NE;
		tiles[0][8] = RoadTiles.road2ES;
		tiles[0][9] = RoadTiles.road2SW;
		tiles[0][10] = RoadTiles.road2NW;
		tiles[0][11] = RoadTiles.road3NEW;
		tiles[0][12] = RoadTiles.road3NES;
		tiles[0][13] = RoadTiles.road3ESW;
		tiles[0][14] = RoadTiles.road3NSW;
		tiles[0][15] = RoadTiles.road4;
		// Row 0's name id is stored alongside its tiles; row 1's follows below.
		BalanceTables.eventLevels[0][0] = R.string.bn_road;

		BalanceTables.eventLevels[1][0] = R.string.bn_river;
		tiles[1][0] = RoadTiles.riverRoad0;
		tiles[1][1] = RoadTiles.riverRoad1N;
		tiles[1][2] = RoadTiles.riverRoad1E;
		tiles[1][3] = RoadTiles.riverRoad1S;
		tiles[1][4] = RoadTiles.riverRoad1W;
		tiles[1][5] = RoadTiles.riverRoad2NS;
		tiles[1][6] = RoadTiles.riverRoad2EW;
		tiles[1][7] = RoadTiles.riverRoad2NE;
		tiles[1][8] = RoadTiles.riverRoad2ES;
		tiles[1][9] = RoadTiles.riverRoad2SW;
		tiles[1][10] = RoadTiles.riverRoad2NW;
		tiles[1][11] = RoadTiles.riverRoad3NEW;
		tiles[1][12] = RoadTiles.riverRoad3NES;
		tiles[1][13] = RoadTiles.riverRoad3ESW;
		tiles[1][14] = RoadTiles.riverRoad3NSW;
		tiles[1][15] = RoadTiles.riverRoad4;
	}

	/**
	 * Any kind other than 0 or 1 returns null.
	 */
	public static Bitmap getTile(final int i, final int mask)
	{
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
		Bitmap ret = null;

		// Each flag alone picks a slot from 1 to 4. For example, 0x1 picks slot 4 and 0x1000 picks
		// slot 1. Two flags pick slots 5 to 10, three pick 11 to 14, and all four pick 15. Mask 17
		// (0x1 and 0x10) picks slot 9.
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

		// A mask with any other bits set matches no case and returns null.
		return ret;
	}
}
