/*
 * Stand-in for the maker's tile map engine (com.solbelor.engine): the map's geometry and touches.
 * init lays the map out again after any load or resize; onTouchEvent scrolls the map by dragging,
 * and in edit mode carries a building from cell to cell, and tells its caller when a gesture was
 * a tap.
 */
package com.solbelor.engine.map;

import android.view.MotionEvent;

import com.solbelor.engine.map.object.base.MapObject;
import com.solbelor.engine.map.tile.TilePlotter;

public final class MapController {
   /** How far (in pixels) a finger may move before a touch is a drag and not a tap. */
   private static final float SLOP = 12.0F;
   private static float downX;
   private static float downY;
   private static float lastX;
   private static float lastY;
   private static boolean dragging;

   /** Recomputes the map size in pixels, places every object again and keeps the view on the map. */
   public static void init() {
      MapCamera.mapWidth = 2 * MapManager.mapSize * MapManager.tileHalfWidth;
      MapCamera.mapHeight = TilePlotter.TOP_MARGIN + MapManager.mapSize * MapManager.tileHalfHeight;
      synchronized(MapManager.class) {
         for(Object o : MapManager.objects) {
            MapObject m = (MapObject)o;
            m.place(TilePlotter.toScreenX(m.tileX, m.tileY), TilePlotter.toScreenY(m.tileX, m.tileY));
         }
      }

      MapCamera.clamp();
   }

   /**
    * One touch event on the map, at screen pixels. A drag scrolls the map; in edit mode a touch
    * that starts on a building picks it up, carries it and puts it down when the finger lifts.
    * Returns true when the finger lifts after a tap that did neither: the caller then handles the
    * tap at (e.getX(), e.getY()).
    */
   public static boolean onTouchEvent(MotionEvent e, boolean editMode) {
      float x = e.getX();
      float y = e.getY();
      float mapX = x + MapCamera.offsetX;
      float mapY = y + MapCamera.offsetY;
      switch(e.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
         downX = lastX = x;
         downY = lastY = y;
         dragging = false;
         if(editMode) {
            int i = MapManager.indexAt(mapX, mapY);
            if(i >= 0) {
               MapManager.pickUp((MapObject)MapManager.objects.get(i), TilePlotter.toTileX(mapX, mapY), TilePlotter.toTileY(mapX, mapY));
            }
         }

         return false;
      case MotionEvent.ACTION_MOVE:
         if(!dragging && Math.abs(x - downX) + Math.abs(y - downY) < SLOP) {
            return false;
         }

         dragging = true;
         if(MapManager.getSelected() != null) {
            MapManager.dragTo(TilePlotter.toTileX(mapX, mapY), TilePlotter.toTileY(mapX, mapY));
         } else {
            MapCamera.scrollBy(lastX - x, lastY - y);
         }

         lastX = x;
         lastY = y;
         return false;
      case MotionEvent.ACTION_UP:
         if(MapManager.getSelected() != null) {
            MapManager.releaseSelected();
            return false;
         }

         return !dragging;
      case MotionEvent.ACTION_CANCEL:
         MapManager.releaseSelected();
         return false;
      default:
         return false;
      }
   }
}
