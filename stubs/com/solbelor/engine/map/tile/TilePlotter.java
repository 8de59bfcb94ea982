/*
 * Stand-in for the maker's tile map engine (com.solbelor.engine): the isometric projection between
 * map cells and map pixels. A cell is a diamond 2 * tileHalfWidth wide and tileHalfHeight high;
 * cell (x, y) sits half a cell right and down of (x - 1, y) and half a cell left and down of
 * (x, y - 1). The map starts at x 0 and leaves TOP_MARGIN pixels above the top cell for tall images.
 */
package com.solbelor.engine.map.tile;

import com.solbelor.engine.map.MapManager;

public final class TilePlotter {
   public static final int TOP_MARGIN = 256;

   /** Left of the cell's bounding box, in map pixels. */
   public static float toScreenX(int tileX, int tileY) {
      return (MapManager.mapSize + tileX - tileY - 1) * MapManager.tileHalfWidth;
   }

   /** Top of the cell's bounding box, in map pixels. */
   public static float toScreenY(int tileX, int tileY) {
      return TOP_MARGIN + (tileX + tileY) * MapManager.tileHalfHeight / 2.0F;
   }

   /** The cell whose diamond holds the map point (mapX, mapY); it may lie outside the map. */
   public static int toTileX(float mapX, float mapY) {
      return (int)Math.floor((u(mapX) + v(mapY)) / 2.0F);
   }

   public static int toTileY(float mapX, float mapY) {
      return (int)Math.floor((v(mapY) - u(mapX)) / 2.0F);
   }

   private static float u(float mapX) {
      return mapX / MapManager.tileHalfWidth - MapManager.mapSize;
   }

   private static float v(float mapY) {
      return (mapY - TOP_MARGIN) / (MapManager.tileHalfHeight / 2.0F);
   }
}
