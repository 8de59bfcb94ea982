package com.solbelor.citylegends.cache2;

import android.graphics.Bitmap;

/**
 * Road and river tile bitmaps, named by the sides that connect (N, E, S, W); road1 is the one open
 * to the east. ResourceCache loads them and TileBitmaps picks them by neighbour mask.
 */
public final class RoadTiles
{
	public static Bitmap road0, road1N, road1, road1S, road1W, road2NS, road2EW, road2NE, road2ES,
			road2SW, road2NW, road3NEW, road3NES, road3ESW, road3NSW, road4;

	public static Bitmap riverRoad0, riverRoad1N, riverRoad1E, riverRoad1S, riverRoad1W,
			riverRoad2NS, riverRoad2EW, riverRoad2NE, riverRoad2ES, riverRoad2SW, riverRoad2NW,
			riverRoad3NEW, riverRoad3NES, riverRoad3ESW, riverRoad3NSW, riverRoad4;
}
