/*
 * Stand-in for the maker's tile map engine (com.solbelor.engine): the map itself. One static grid
 * of mapSize x mapSize cells holds each object in every cell of its footprint, and a list holds
 * each object once, back to front (the order MapView draws in). It also holds the object the
 * player carries in edit mode.
 */
package com.solbelor.engine.map;

import com.solbelor.engine.map.object.base.MapObject;
import com.solbelor.engine.map.tile.TilePlotter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;

public final class MapManager {
   /** Side of the map in cells. */
   public static int mapSize = 0;
   /** A cell is 2 * tileHalfWidth = 64 px wide and tileHalfHeight = 32 px high. */
   public static int tileHalfWidth = 32;
   public static int tileHalfHeight = 32;

   private static MapObject[][] grid = new MapObject[0][0];
   static ArrayList objects = new ArrayList();
   private static Runnable loadCallback;
   private static MapObject selected;
   private static int fromX;
   private static int fromY;
   private static int grabX;
   private static int grabY;

   /** Back to front: by the footprint's bottom cell, then left to right. */
   private static final Comparator DEPTH = new Comparator() {
      @Override
      public int compare(Object a, Object b) {
         MapObject p = (MapObject)a;
         MapObject q = (MapObject)b;
         int d = p.tileX + p.tileY + 2 * p.tileSize - (q.tileX + q.tileY + 2 * q.tileSize);
         return d != 0 ? d : (p.tileX - p.tileY) - (q.tileX - q.tileY);
      }
   };

   /** Starts an empty map of size x size cells. The old grid is left as it is (see getMapData). */
   public static synchronized void loadMap(int size) {
      grid = new MapObject[size][size];
      objects = new ArrayList();
      mapSize = size;
      selected = null;
   }

   /** Grows the map to newSize cells a side; every object keeps its cells. */
   public static synchronized void expandMap(int newSize) {
      MapObject[][] bigger = new MapObject[newSize][newSize];
      for(int x = 0; x < mapSize && x < newSize; ++x) {
         System.arraycopy(grid[x], 0, bigger[x], 0, Math.min(mapSize, newSize));
      }

      grid = bigger;
      mapSize = newSize;
   }

   /** The current grid, to be kept and given back to setGrid later. */
   public static MapObject[][] getMapData() {
      return grid;
   }

   /** Makes a grid from getMapData current again. */
   public static synchronized void setGrid(MapObject[][] cells) {
      LinkedHashSet found = new LinkedHashSet();
      for(MapObject[] column : cells) {
         for(MapObject o : column) {
            if(o != null) {
               found.add(o);
            }
         }
      }

      grid = cells;
      mapSize = cells.length;
      objects = new ArrayList(found);
      Collections.sort(objects, DEPTH);
      selected = null;
   }

   public static ArrayList getObjects() {
      return objects;
   }

   public static boolean contains(int x, int y) {
      return x >= 0 && y >= 0 && x < mapSize && y < mapSize;
   }

   /** The object covering cell (x, y), or null when it is empty or outside the map. */
   public static MapObject getObjectAt(int x, int y) {
      MapObject[][] cells = grid;
      return x >= 0 && y >= 0 && x < cells.length && y < cells.length ? cells[x][y] : null;
   }

   public static boolean hasObjectAt(int x, int y) {
      return getObjectAt(x, y) != null;
   }

   /**
    * The object the player tapped: objectId is its place in getObjects() as indexAt found it, or
    * -1 to take the object covering (col, row). There is one layer of objects, so layer is unused.
    */
   public static synchronized MapObject getObject(int layer, int objectId, int col, int row) {
      if(objectId >= 0 && objectId < objects.size()) {
         return (MapObject)objects.get(objectId);
      }

      return getObjectAt(col, row);
   }

   /**
    * The place in getObjects() of the object seen at map point (mapX, mapY), or -1: the object on
    * the cell there, unless the part of a taller image that rises above its own cells is drawn in
    * front of it.
    */
   public static synchronized int indexAt(float mapX, float mapY) {
      MapObject onCell = getObjectAt(TilePlotter.toTileX(mapX, mapY), TilePlotter.toTileY(mapX, mapY));
      int found = objects.indexOf(onCell);
      for(int i = objects.size() - 1; i > found; --i) {
         MapObject o = (MapObject)objects.get(i);
         if(o.bounds.contains(mapX, mapY) && mapY < o.bounds.bottom - o.tileSize * tileHalfHeight) {
            return i;
         }
      }

      return found;
   }

   /** True when every cell of the size x size square at (x, y) is inside the map and empty. */
   public static boolean canPlace(int x, int y, int size) {
      return fits(null, x, y, size);
   }

   private static boolean fits(MapObject self, int x, int y, int size) {
      for(int i = x; i < x + size; ++i) {
         for(int j = y; j < y + size; ++j) {
            if(!contains(i, j) || grid[i][j] != null && grid[i][j] != self) {
               return false;
            }
         }
      }

      return true;
   }

   private static void fill(MapObject o, int x, int y, MapObject value) {
      for(int i = x; i < x + o.tileSize; ++i) {
         for(int j = y; j < y + o.tileSize; ++j) {
            if(contains(i, j)) {
               grid[i][j] = value;
            }
         }
      }
   }

   /** Puts o on its cells with no check (loading); refresh sorts once all are in. */
   public static synchronized void addObject(MapObject o) {
      fill(o, o.tileX, o.tileY, o);
      objects.add(o);
   }

   /** Puts a new object on its cells, after canPlace. */
   public static synchronized void placeObject(MapObject o) {
      addObject(o);
      Collections.sort(objects, DEPTH);
   }

   /** Takes o off the map; the objects that bordered it pick their images again. */
   public static synchronized void removeObject(MapObject o) {
      int x = o == selected ? fromX : o.tileX;
      int y = o == selected ? fromY : o.tileY;
      fill(o, x, y, null);
      objects.remove(o);
      if(selected == o) {
         selected = null;
      }

      MapEditor.removed(o);
      updateAround(o, x, y);
   }

   /** Calls updateNeighbors(false) once on each object bordering the footprint of o at (x, y). */
   private static void updateAround(MapObject o, int x, int y) {
      LinkedHashSet around = new LinkedHashSet();
      for(int i = x - 1; i <= x + o.tileSize; ++i) {
         for(int j = y - 1; j <= y + o.tileSize; ++j) {
            MapObject n = getObjectAt(i, j);
            if(n != null && n != o) {
               around.add(n);
            }
         }
      }

      for(Object n : around) {
         ((MapObject)n).updateNeighbors(false);
      }
   }

   /** After a load: sorts back to front and lets every object look at its neighbours (roads join). */
   public static synchronized void refresh() {
      Collections.sort(objects, DEPTH);
      for(Object o : objects) {
         ((MapObject)o).updateNeighbors(false);
      }
   }

   /** Calls v.accept once for every object on the map. */
   public static synchronized void forEachObject(TileVisitor v) {
      for(Object o : objects) {
         v.accept((MapObject)o);
      }
   }

   /** Stores cb and runs it: it is set just after the map loaded or lost a building. */
   public static void setLoadCallback(Runnable cb) {
      loadCallback = cb;
      cb.run();
   }

   /** Edit mode: o is picked up at cell (col, row) and carried from there; an edit round begins. */
   public static synchronized void pickUp(MapObject o, int col, int row) {
      selected = o;
      fromX = o.tileX;
      fromY = o.tileY;
      grabX = col;
      grabY = row;
      MapEditor.editing = true;
      o.moving = true;
      o.blocked = false;
   }

   /**
    * Carries the picked-up object with the finger, now at cell (col, row); even-sized objects move
    * by two cells at a time so that they stay on the cells they were laid out on.
    */
   public static synchronized void dragTo(int col, int row) {
      MapObject o = selected;
      if(o != null) {
         int step = o.tileSize % 2 == 0 ? 2 : 1;
         int x = fromX + Math.floorDiv(col - grabX, step) * step;
         int y = fromY + Math.floorDiv(row - grabY, step) * step;
         o.moveTo(x, y);
         o.blocked = !fits(o, x, y, o.tileSize);
      }
   }

   public static MapObject getSelected() {
      return selected;
   }

   /**
    * Puts the picked-up object down: on its new cells if they are free (MapEditor records the
    * move), else back where it came from.
    */
   public static synchronized void releaseSelected() {
      MapObject o = selected;
      if(o == null) {
         return;
      }

      selected = null;
      int x = o.tileX;
      int y = o.tileY;
      if((x != fromX || y != fromY) && fits(o, x, y, o.tileSize)) {
         fill(o, fromX, fromY, null);
         fill(o, x, y, o);
         Collections.sort(objects, DEPTH);
         updateAround(o, fromX, fromY);
         o.updateNeighbors(true);
         MapEditor.moved(o);
      } else {
         o.moveTo(fromX, fromY);
      }

      o.moving = false;
      o.blocked = false;
   }

   /** Ends an edit round: nothing is shown as carried any more and MapEditor forgets the round. */
   public static synchronized void reset() {
      for(Object o : objects) {
         ((MapObject)o).moving = false;
         ((MapObject)o).blocked = false;
      }

      MapEditor.clear();
   }
}
