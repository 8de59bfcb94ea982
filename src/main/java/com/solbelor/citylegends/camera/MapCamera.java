/*
 * Keeps the static state of one bouncing marker image drawn over the map. draw picks one of three
 * cached bitmaps by mode, and by subMode when mode is 5. update moves the image a fixed step each
 * call, bouncing between minY and maxY. The focus and enter methods set mode, position and bounce
 * limits, then tell PanelController or GameState. Tile-based placements turn a tile into screen
 * coordinates through TilePlotter and lift the image by its own height; fixed placements scale
 * base units by ScreenInfo. An enter or focus call must come before update, since with the initial
 * zero limits update only flips ascending.
 */
package com.solbelor.citylegends.camera;

import android.graphics.Canvas;

import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.ui.dialog.PanelController;
import com.solbelor.engine.map.MapView;

public final class MapCamera
{
	/**
	 * Selects both the bitmap in draw and the motion in update. hide sets it to 7, which has no
	 * case in either switch, so nothing is drawn or moved.
	 */
	public static int mode;
	/**
	 * Read only while mode is 5. enterSlideView resets it to 100, and placeSubMode and update
	 * branch on it.
	 */
	public static int subMode;
	/**
	 * Read by placeLayout. Layouts 400 and 401 differ only in their starting minY.
	 */
	public static int layoutId;
	/**
	 * Top-left of the image in screen pixels. Tile-based placements subtract MapView.offsetX once,
	 * at placement time.
	 */
	private static float camX;
	private static float camY;
	/**
	 * Tile pairs passed in order to TilePlotter.toScreenX and toScreenY. spawnTile serves
	 * focusSpawn and focusHomeAndShowUi, targetTile serves subMode 101 and homeTile serves
	 * focusHome.
	 */
	public static int[] spawnTile;
	public static int[] targetTile;
	public static int[] homeTile;
	/**
	 * True moves camY toward maxY, down the canvas; false moves it back toward minY.
	 */
	public static boolean ascending;
	/**
	 * Every placement sets maxY to minY plus 25 scaled units.
	 */
	private static float minY;
	private static float maxY;

	static
	{
		MapCamera.mode = 1;
		MapCamera.subMode = 100;
		MapCamera.layoutId = 400;
		MapCamera.camX = 0.0f;
		MapCamera.camY = 0.0f;
		MapCamera.spawnTile = new int[] { 6, 6 };
		MapCamera.targetTile = new int[] { 8, 6 };
		MapCamera.homeTile = new int[] { 6, 0 };
		MapCamera.ascending = true;
		MapCamera.minY = 0.0f;
		MapCamera.maxY = 0.0f;
	}

	public static void draw(final Canvas canvas, final float bgOffX,
			final float bgOffY)
	{
		// Modes 1, 2 and 6 and subMode 101 subtract the background offsets, so the tile-anchored
		// image follows the scrolled map. Modes 3 and 4 and subModes 100 and 102 draw at fixed
		// screen positions.
		switch (MapCamera.mode)
		{
			case 1:
			{
				com.solbelor.age.graphics.BitmapHelper.drawBitmap(canvas, ResourceCache.tutorial1,
						MapCamera.camX - bgOffX, MapCamera.camY - bgOffY, null);
				break;
			}
			case 2:
			{
				com.solbelor.age.graphics.BitmapHelper.drawBitmap(canvas, ResourceCache.tutorial1,
						MapCamera.camX - bgOffX, MapCamera.camY - bgOffY, null);
				break;
			}
			case 4:
			{
				com.solbelor.age.graphics.BitmapHelper.drawBitmap(canvas, ResourceCache.tutorial3,
						MapCamera.camX, MapCamera.camY, null);
				break;
			}
			case 3:
			{
				com.solbelor.age.graphics.BitmapHelper.drawBitmap(canvas, ResourceCache.tutorial2,
						MapCamera.camX, MapCamera.camY, null);
				break;
			}
			case 5:
			{
				// A subMode other than 100, 101 or 102 draws nothing.
				switch (MapCamera.subMode)
				{
					case 101:
					{
						com.solbelor.age.graphics.BitmapHelper.drawBitmap(canvas,
								ResourceCache.tutorial1, MapCamera.camX
										- bgOffX, MapCamera.camY - bgOffY, null);
						break;
					}
					case 100:
					case 102:
					{
						com.solbelor.age.graphics.BitmapHelper.drawBitmap(canvas,
								ResourceCache.tutorial2, MapCamera.camX,
								MapCamera.camY, null);
						break;
					}
				}
				break;
			}
			case 6:
			{
				com.solbelor.age.graphics.BitmapHelper.drawBitmap(canvas, ResourceCache.tutorial1,
						MapCamera.camX - bgOffX, MapCamera.camY - bgOffY, null);
				break;
			}
		}
	}

	public static void update()
	{
		// Each call is one tick: 2 pixels along y, plus 1 along x in the diagonal cases, so x
		// returns to its start after each full bounce.
		switch (MapCamera.mode)
		{
			case 1:
			{
				stepVertical();
				break;
			}
			case 2:
			{
				stepVertical();
				break;
			}
			case 4:
			{
				// Same diagonal bounce as stepDiagonal, written out in place.
				if (MapCamera.ascending)
				{
					if (MapCamera.camY < MapCamera.maxY)
					{
						MapCamera.camY += 2.0f;
						MapCamera.camX += 1.0f;
					} else
					{
						MapCamera.ascending = false;
					}
				} else if (MapCamera.camY > MapCamera.minY)
				{
					MapCamera.camY -= 2.0f;
					MapCamera.camX -= 1.0f;
				} else
				{
					MapCamera.ascending = true;
				}
				break;
			}
			case 3:
			{
				stepDiagonal();
				break;
			}
			case 5:
			{
				switch (MapCamera.subMode)
				{
					case 101:
					{
						stepVertical();
						break;
					}
					case 100:
					case 102:
					{
						stepDiagonal();
						break;
					}
				}
				break;
			}
			case 6:
			{
				stepVertical();
				break;
			}
		}
	}

	/**
	 * Unlike the other focus methods, it leaves mode unchanged and notifies no panel.
	 */
	public static void focusSpawn()
	{
		MapCamera.ascending = true;
		// If tutorial1 is not loaded, its height counts as 0 and the image top sits on the tile
		// point rather than above it.
		final int imgH = (ResourceCache.tutorial1 != null) ? ResourceCache.tutorial1
				.getHeight() : 0;
		final float targetY = com.solbelor.engine.map.tile.TilePlotter
				.toScreenY(MapCamera.spawnTile[0], MapCamera.spawnTile[1])
				- imgH;
		MapCamera.camX = com.solbelor.engine.map.tile.TilePlotter.toScreenX(
				MapCamera.spawnTile[0], MapCamera.spawnTile[1])
				- MapView.offsetX;
		// camY starts at minY with ascending true, so the first ticks move the image down toward
		// maxY.
		MapCamera.minY = (MapCamera.camY = targetY);
		// Example with scaleY 1: a minY of 100 gives a maxY of 125. Stepping by 2 from 100 passes
		// 124 and turns at 126, then comes back down to exactly 100.
		MapCamera.maxY = MapCamera.minY
				+ 25.0f * com.solbelor.age.framework.screen.ScreenInfo.scaleY;
	}

	public static void focusHome()
	{
		MapCamera.mode = 2;
		MapCamera.ascending = true;
		final int imgH = (ResourceCache.tutorial1 != null) ? ResourceCache.tutorial1
				.getHeight() : 0;
		final float targetY = com.solbelor.engine.map.tile.TilePlotter
				.toScreenY(MapCamera.homeTile[0], MapCamera.homeTile[1])
				- imgH;
		MapCamera.camX = com.solbelor.engine.map.tile.TilePlotter.toScreenX(
				MapCamera.homeTile[0], MapCamera.homeTile[1])
				- MapView.offsetX;
		MapCamera.minY = (MapCamera.camY = targetY);
		MapCamera.maxY = MapCamera.minY
				+ 25.0f * com.solbelor.age.framework.screen.ScreenInfo.scaleY;
		PanelController.onFocusHome();
	}

	public static void enterPanView()
	{
		MapCamera.mode = 3;
		// Starts at maxY heading toward minY, the reverse of the tile-based placements.
		MapCamera.ascending = false;
		MapCamera.camX = 75.0f * com.solbelor.age.framework.screen.ScreenInfo.scaleX;
		MapCamera.minY = 68.0f * com.solbelor.age.framework.screen.ScreenInfo.scaleY;
		MapCamera.maxY = MapCamera.minY
				+ 25.0f * com.solbelor.age.framework.screen.ScreenInfo.scaleY;
		MapCamera.camY = MapCamera.maxY;
		PanelController.onPanView();
	}

	public static void enterScrollView()
	{
		MapCamera.mode = 4;
		MapCamera.layoutId = 400;
		// Runs after layoutId is reset, so the position always matches layout 400.
		placeLayout();
		GameState.onScrollView();
	}

	public static void enterSlideView()
	{
		MapCamera.mode = 5;
		MapCamera.subMode = 100;
		// Runs after subMode is reset to 100, so the position and limits match that subMode.
		placeSubMode();
		PanelController.onSlideView();
	}

	public static void focusHomeAndShowUi()
	{
		MapCamera.mode = 6;
		MapCamera.ascending = true;
		final int imgH = (ResourceCache.tutorial1 != null) ? ResourceCache.tutorial1
				.getHeight() : 0;
		// Uses the same spawn tile as focusSpawn, lifted a further 55 scaled units.
		final float targetY = com.solbelor.engine.map.tile.TilePlotter
				.toScreenY(MapCamera.spawnTile[0], MapCamera.spawnTile[1])
				- imgH
				- 55.0f * com.solbelor.age.framework.screen.ScreenInfo.scaleY;
		MapCamera.camX = com.solbelor.engine.map.tile.TilePlotter.toScreenX(
				MapCamera.spawnTile[0], MapCamera.spawnTile[1])
				- MapView.offsetX;
		MapCamera.minY = (MapCamera.camY = targetY);
		MapCamera.maxY = MapCamera.minY
				+ 25.0f * com.solbelor.age.framework.screen.ScreenInfo.scaleY;
		PanelController.onFocusHomeAndShowUi();
	}

	public static void hide()
	{
		MapCamera.mode = 7;
		PanelController.onCameraHidden();
	}

	/**
	 * Any caller that changes subMode must call this so position, limits and direction match; an
	 * unknown subMode leaves them unchanged.
	 */
	public static void placeSubMode()
	{
		switch (MapCamera.subMode)
		{
			case 100:
			{
				MapCamera.ascending = false;
				MapCamera.camX = 120.0f * com.solbelor.age.framework.screen.ScreenInfo.scaleX;
				MapCamera.minY = 140.0f * com.solbelor.age.framework.screen.ScreenInfo.scaleY;
				MapCamera.maxY = MapCamera.minY
						+ 25.0f * com.solbelor.age.framework.screen.ScreenInfo.scaleY;
				MapCamera.camY = MapCamera.maxY;
				break;
			}
			case 101:
			{
				MapCamera.ascending = true;
				final int imgH = (ResourceCache.tutorial1 != null) ? ResourceCache.tutorial1
						.getHeight() : 0;
				final float targetY = com.solbelor.engine.map.tile.TilePlotter
						.toScreenY(MapCamera.targetTile[0], MapCamera.targetTile[1])
						- imgH;
				MapCamera.camX = com.solbelor.engine.map.tile.TilePlotter
						.toScreenX(MapCamera.targetTile[0], MapCamera.targetTile[1])
						- MapView.offsetX;
				MapCamera.minY = (MapCamera.camY = targetY);
				MapCamera.maxY = MapCamera.minY
						+ 25.0f * com.solbelor.age.framework.screen.ScreenInfo.scaleY;
				break;
			}
			case 102:
			{
				MapCamera.ascending = false;
				MapCamera.camX = 120.0f * com.solbelor.age.framework.screen.ScreenInfo.scaleX;
				MapCamera.minY = 140.0f * com.solbelor.age.framework.screen.ScreenInfo.scaleY;
				MapCamera.maxY = MapCamera.minY
						+ 25.0f * com.solbelor.age.framework.screen.ScreenInfo.scaleY;
				MapCamera.camY = MapCamera.maxY;
				break;
			}
		}
	}

	/**
	 * An unknown layoutId leaves position and limits unchanged.
	 */
	public static void placeLayout()
	{
		switch (MapCamera.layoutId)
		{
			case 400:
			{
				MapCamera.ascending = true;
				MapCamera.camX = 638.0f * com.solbelor.age.framework.screen.ScreenInfo.scaleX;
				MapCamera.minY = 58.0f * com.solbelor.age.framework.screen.ScreenInfo.scaleY;
				MapCamera.camY = MapCamera.minY;
				MapCamera.maxY = MapCamera.minY
						+ 25.0f * com.solbelor.age.framework.screen.ScreenInfo.scaleY;
				break;
			}
			case 401:
			{
				MapCamera.ascending = true;
				MapCamera.camX = 638.0f * com.solbelor.age.framework.screen.ScreenInfo.scaleX;
				MapCamera.minY = 288.0f * com.solbelor.age.framework.screen.ScreenInfo.scaleY;
				MapCamera.camY = MapCamera.minY;
				MapCamera.maxY = MapCamera.minY
						+ 25.0f * com.solbelor.age.framework.screen.ScreenInfo.scaleY;
				break;
			}
		}
	}

	// Bounces the pointer up and down between minY and maxY.
	private static void stepVertical()
	{
		if (MapCamera.ascending)
		{
			if (MapCamera.camY < MapCamera.maxY)
				MapCamera.camY += 2.0f;
			else
				MapCamera.ascending = false;
		} else if (MapCamera.camY > MapCamera.minY)
			MapCamera.camY -= 2.0f;
		else
			MapCamera.ascending = true;
	}

	// Same bounce, but moving diagonally.
	private static void stepDiagonal()
	{
		if (MapCamera.ascending)
		{
			if (MapCamera.camY < MapCamera.maxY)
			{
				MapCamera.camY += 2.0f;
				MapCamera.camX += 1.0f;
			} else
				MapCamera.ascending = false;
		} else if (MapCamera.camY > MapCamera.minY)
		{
			MapCamera.camY -= 2.0f;
			MapCamera.camX -= 1.0f;
		} else
			MapCamera.ascending = true;
	}

	public static void releaseImages()
	{
		com.solbelor.age.graphics.BitmapHelper.recycle(ResourceCache.tutorial1);
		com.solbelor.age.graphics.BitmapHelper.recycle(ResourceCache.tutorial2);
		com.solbelor.age.graphics.BitmapHelper.recycle(ResourceCache.tutorial3);
		// Recycles all three bitmaps draw can use, then asks the VM for a collection.
		System.gc();
	}
}
