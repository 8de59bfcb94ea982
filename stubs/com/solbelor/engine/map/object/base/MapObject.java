/*
 * Stand-in for the maker's tile map engine (com.solbelor.engine): MapObject is the base of every
 * object on the map. It holds the fields the buildings, the cars and the selection code share; the
 * engine (MapManager, MapView) keeps it in the grid, draws it and moves it.
 */
package com.solbelor.engine.map.object.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.solbelor.age.sprite.Sprite;
import com.solbelor.engine.map.tile.TilePlotter;

public abstract class MapObject {
   /** Top-left of the image in map pixels, its size, and its rectangle (set by place). */
   public float screenX;
   public float screenY;
   public int imageWidth;
   public int imageHeight;
   public RectF bounds;
   /** Drawn instead of the sprite when not null. */
   public Bitmap bitmap;
   public Sprite sprite;
   /** Top cell of the footprint, which is tileSize by tileSize cells. */
   public int tileX;
   public int tileY;
   public int tileSize = 1;
   /** 1 house, 2 factory, 3 income, 4 park, 5 road or river; index is the row in its table. */
   public int type;
   public int index;
   public int level;
   public String uuid;
   public String name;
   public int experience;
   public int unlockLevel;
   public int coinCost;
   public int gemCost;
   public boolean special;
   public int buildTime;
   /** 0 under construction, 1 built, 2 hidden, 3 highlighted, 4 shadow. */
   public int buildState;
   /** Set by the engine while the object is carried, and blocked while it can't go down there. */
   public boolean moving;
   public boolean blocked;
   /** 0 while a progress-bar action runs, 1 when idle. */
   public int actionState = 1;
   public int value;
   public int happiness;

   /** Draws at the map position minus the camera offset. */
   public abstract void draw(Canvas canvas, float offsetX, float offsetY);

   /** Sets the image position from the map-pixel corner of the top cell (TilePlotter). */
   public abstract void place(float baseX, float baseY);

   /** Moves the object to a cell and marks it as carried; the grid is not touched. */
   public void moveTo(int tileX, int tileY) {
      this.tileX = tileX;
      this.tileY = tileY;
      this.place(TilePlotter.toScreenX(tileX, tileY), TilePlotter.toScreenY(tileX, tileY));
      this.moving = true;
   }

   /**
    * Called by the engine when the objects around this one changed (a map was loaded, a neighbour
    * was removed or moved), so that an object drawn after its neighbours can pick its image again.
    * Does nothing here.
    */
   public void updateNeighbors(boolean propagate) {
   }
}
