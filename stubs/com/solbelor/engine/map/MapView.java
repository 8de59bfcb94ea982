/*
 * Stand-in for the maker's tile map engine (com.solbelor.engine): the map's part of each frame.
 * draw paints every map object back to front with the camera offset. offsetX is a fixed
 * horizontal correction for things pinned over a cell (the tutorial pointer); it is 0 here, since
 * TilePlotter already gives the cell's left edge, and it is not the scroll.
 */
package com.solbelor.engine.map;

import android.graphics.Canvas;

import com.solbelor.engine.map.object.base.MapObject;

public final class MapView {
   public static float offsetX = 0.0F;

   /** Draws every map object, back to front, at its map position minus MapCamera's offset. */
   public static void draw(Canvas canvas) {
      synchronized(MapManager.class) {
         for(Object o : MapManager.objects) {
            ((MapObject)o).draw(canvas, MapCamera.offsetX, MapCamera.offsetY);
         }
      }
   }
}
