/*
 * Stand-in for the maker's tile map engine (com.solbelor.engine): the scroll camera. The screen
 * shows the map from (offsetX, offsetY) on: screen = map - offset. The offset is kept so that the
 * map covers the screen (or is centred on it when smaller).
 */
package com.solbelor.engine.map;

public final class MapCamera {
   public static float offsetX;
   public static float offsetY;
   /** Size of the map in pixels, set by MapController.init. */
   public static float mapWidth;
   public static float mapHeight;

   /** Moves the map so that its corner shows at screen point (x, y): offset = -(x, y). */
   public static void scrollTo(float x, float y) {
      offsetX = -x;
      offsetY = -y;
      clamp();
   }

   /** Scrolls the view by (dx, dy) pixels of the map. */
   public static void scrollBy(float dx, float dy) {
      offsetX += dx;
      offsetY += dy;
      clamp();
   }

   static void clamp() {
      offsetX = clamp(offsetX, mapWidth - Screen.width);
      offsetY = clamp(offsetY, mapHeight - Screen.height);
   }

   private static float clamp(float offset, float max) {
      return max < 0.0F ? max / 2.0F : Math.max(0.0F, Math.min(offset, max));
   }
}
