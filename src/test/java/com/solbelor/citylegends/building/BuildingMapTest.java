/*
 * Robolectric tests of buildings on the map: before each test, setUp fills the road and river rows
 * of the balance table, gives every tile slot a bitmap, loads map 14 and runs the map setup. Each
 * test then either places one building or loads road rows built by road(). The checks cover which
 * tiles a building takes, the neighbour masks and tile bitmaps of touching roads, the totals the
 * own city brings the player, and the tap path from the engine to TileSelector. All of this state
 * is static, so each setUp rebuilds the rows a test may have edited.
 */
package com.solbelor.citylegends.building;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.solbelor.citylegends.building.table.TileBitmaps;
import com.solbelor.citylegends.data.BalanceTables;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.model.BuildingInfo;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.setup.GameInit;
import com.solbelor.citylegends.ui.selection.TileSelector;
import com.solbelor.citylegends2.R;
import com.solbelor.engine.map.MapCamera;
import com.solbelor.engine.map.MapController;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.object.base.MapObject;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Buildings on the map: placing one, loading roads and the own city's totals, tapping one. */
@RunWith(RobolectricTestRunner.class)
public class BuildingMapTest {
	/**
	 * Row index into eventLevels and the first argument of TileBitmaps.getTile.
	 */
	private static final int ROAD = 0;
	private static final int RIVER = 1;

	@Before
	public void setUp() {
		BuildingFactory.setContext(RuntimeEnvironment.getApplication());
		// Road and river rows: name, xp, workers, population, coins, gems, tileSize, build ms,
		// unlock level, special, sprite flag.
		BalanceTables.eventLevels = new int[][] {
				{ R.string.bn_road, 1, 0, 0, 10, 0, 2, 1000, 1, 0, 0 },
				{ R.string.bn_river, 1, 0, 0, 10, 0, 2, 1000, 1, 0, 0 } };
		// Each slot gets its own new bitmap, so the tests can tell tiles apart by identity with
		// assertSame.
		for (Bitmap[] row : TileBitmaps.tiles) {
			for (int i = 0; i < row.length; i++) {
				row[i] = Bitmap.createBitmap(128, 64, Bitmap.Config.ARGB_8888);
			}
		}
		PlayerStats.coins = 1000;
		GameState.displayMode = 1;
		MapManager.loadMap(14);
		GameInit.initMap();
	}

	/**
	 * The uuid joins the row index and tile, so road(0, 4, 4) gives "0-4-4" and two roads on
	 * different tiles never share one.
	 */
	private static BuildingInfo road(int index, int tileX, int tileY) {
		BuildingInfo info = new BuildingInfo();
		info.kind = 5;
		info.index = index;
		info.tileX = tileX;
		info.tileY = tileY;
		info.level = 1;
		info.uuid = index + "-" + tileX + "-" + tileY;
		return info;
	}

	@Test
	public void aBuildingGoesOnAFreeTileButNotOnAnOccupiedOne() {
		// The table gives roads a tileSize of 2, so a road at (4, 4) covers tiles 4 and 5 on both
		// axes; (5, 5) and (4, 4) return the same object.
		assertTrue(BuildingFactory.place(5, ROAD, 4, 4));
		MapObject placed = MapManager.getObjectAt(5, 5);
		assertNotNull(placed);
		assertSame(placed, MapManager.getObjectAt(4, 4));

		// (5, 5) is already covered, so this placement is refused and the map still holds one
		// object.
		assertFalse(BuildingFactory.place(5, ROAD, 5, 5));
		assertEquals(1, MapManager.getObjects().size());
	}

	@Test
	public void roadsLoadedSideBySideConnectAndPartWhenOneGoes() {
		BuildingFactory.loadBuildings(Arrays.asList(road(ROAD, 4, 4), road(ROAD, 6, 4)), false);
		FloatingTextBuilding left = (FloatingTextBuilding) MapManager.getObjectAt(4, 4);
		FloatingTextBuilding right = (FloatingTextBuilding) MapManager.getObjectAt(6, 4);
		// The right road sits two tiles east, next to the 2-tile left road, so the left one gets
		// the east flag 0x100 = 256 and the right one the west flag 0x1.
		assertEquals(256, left.neighbors);
		assertEquals(1, right.neighbors);
		assertSame(TileBitmaps.getTile(ROAD, 256), left.bitmap);

		// Removing the right road clears the left one's east flag to 0, and its bitmap switches to
		// the mask-0 tile.
		right.remove();
		assertEquals(0, left.neighbors);
		assertSame(TileBitmaps.getTile(ROAD, 0), left.bitmap);
	}

	@Test
	public void theOwnCitysBuildingsSetPopulationAndHappinessNotGems() {
		// With 2 and 5 in these columns, two own-city roads give population 2 × 5 = 10 and
		// happiness 2 × 2 = 4.
		BalanceTables.eventLevels[ROAD][2] = 2;
		BalanceTables.eventLevels[ROAD][3] = 5;
		// Gems are preset to 7 so the test can show that loading leaves them untouched.
		PlayerStats.gems = 7;
		BuildingFactory.loadBuildings(Arrays.asList(road(ROAD, 4, 4), road(ROAD, 6, 4)), true);
		assertEquals(7, PlayerStats.gems);
		assertEquals(10, PlayerStats.population);
		assertEquals(4.0, PlayerStats.happiness, 0.0);
	}

	@Test
	public void aTapOnABuildingFindsItThroughTileSelector() {
		BuildingFactory.loadBuildings(Collections.singletonList(road(RIVER, 6, 6)), false);
		MapObject river = MapManager.getObjectAt(6, 6);
		// After the scroll, screen and map coordinates differ; subtracting the camera offset turns
		// the river's bounds centre into its screen point.
		MapCamera.scrollTo(-100.0F, -50.0F);
		float x = river.bounds.centerX() - MapCamera.offsetX;
		float y = river.bounds.centerY() - MapCamera.offsetY;

		// The game view's order: the engine tells a tap from a drag, then the tile is recorded.
		assertFalse(MapController.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0), false));
		// A down and an up at the same point count as a tap: only the up returns true.
		assertTrue(MapController.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0), false));
		GameState.setTapped(x, y);
		TileSelector.handleTouch((int) x, (int) y);

		assertSame(river, GameHelper.getActiveMapObject());
		assertEquals(1, TileSelector.selectionMode);
	}
}
