package com.solbelor.citylegends.building.table;

import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import com.solbelor.citylegends.cache2.RoadTiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A road or river tile draws the bitmap open to the sides its neighbours are on. */
@RunWith(RobolectricTestRunner.class)
public class RoadTilesTest {

	@Test
	public void tilesFollowTheNeighbourMask() {
		RoadTiles.road1 = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		RoadTiles.road2NS = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		RoadTiles.riverRoad3ESW = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		TileBitmaps.fillTiles();

		// flags: 0x1 west, 0x10 south, 0x100 east, 0x1000 north
		assertSame(RoadTiles.road1, TileBitmaps.getTile(0, 0x100));
		assertSame(RoadTiles.road2NS, TileBitmaps.getTile(0, 0x1010));
		assertSame(RoadTiles.riverRoad3ESW, TileBitmaps.getTile(1, 0x111));
	}
}
