/*
 * A type 5 building that joins same-index neighbours to choose its tile art. When index is 0, it
 * also animates a list of Walker objects each frame. updateNeighbors looks up four map cells, ORs
 * a direction bit for each matching neighbour, loads TileBitmaps.getTile(index, mask) and places
 * itself again. With propagate true, each matching neighbour recomputes too, with false so the
 * chain stops after one step. Every method here that reads or changes floatingTexts does so under
 * a lock on the list, except draw's initial isEmpty check.
 */
package com.solbelor.citylegends.building;

import android.graphics.Canvas;

import com.solbelor.age.framework.screen.ScreenInfo;
import com.solbelor.citylegends.building.table.TileBitmaps;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.traffic.Walker;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.tile.TilePlotter;

import java.util.ArrayList;

public final class FloatingTextBuilding extends SimpleBuilding {
   /**
    * Positions of paused walkers gathered during one draw pass and removed after the loop.
    */
   private ArrayList removeIndices = new ArrayList();
   public ArrayList<Walker> floatingTexts = new ArrayList<Walker>();
   /**
    * Bit mask of matching neighbours: 4096 above (tileY-1), 256 at tileX+2, 16 at tileY+2, 1 at
    * tileX-1. For example, matches above and to the left give 4097.
    */
   int neighbors = 0;

   /**
    * Null cells, other classes and buildings with a different index are ignored.
    */
   private void linkNeighbor(BaseBuilding other, int directionBit, boolean propagate) {
      if(other != null && other instanceof FloatingTextBuilding) {
         FloatingTextBuilding neighbor = (FloatingTextBuilding)other;
         if(neighbor.index == this.index) {
            this.neighbors = directionBit | this.neighbors;
            if(propagate) {
               neighbor.updateNeighbors(false);
            }
         }
      }

   }

   public final void addFloatingText(Walker walker) {
      synchronized(this.floatingTexts) {
         this.floatingTexts.add(walker);
      }
   }

   public final void clearFloatingTexts() {
      synchronized(this.floatingTexts) {
         this.floatingTexts.clear();
      }
   }

   @Override
   public final void draw(Canvas canvas, float offsetX, float offsetY) {
      super.draw(canvas, offsetX, offsetY);
      // Walkers move only in display modes other than 2, on index 0, while the building is not
      // moving and is in state 1 or 4.
      if(GameState.displayMode != 2 && this.index == 0 && !this.moving && (this.buildState == 1 || this.buildState == 4) && !this.floatingTexts.isEmpty()) {
         synchronized(this.floatingTexts) {
            int count = this.floatingTexts.size();

            for(int i = 0; i < count; ++i) {
               Walker walker = (Walker)this.floatingTexts.get(i);
               // A selected walker waits 40 ms per frame. After 3000 ms, which is 75 frames, it is
               // deselected and its animation is reset.
               if(walker.selected) {
                  walker.startTime = 40L + walker.startTime;
                  if(walker.startTime >= 3000L) {
                     walker.selected = false;
                     walker.setAnimation();
                  }
               } else if(!walker.stuck) {
                  // About every second the speed rises by 1 while it is at most 2, so a walker
                  // starting at 1.0 goes to 2.0 and then 3.0 and stays there.
                  if(walker.endTime > 1000L) {
                     if(walker.speed <= 2.0D) {
                        walker.speed += 1.0;
                     }

                     walker.endTime = 0L;
                  }

                  walker.endTime += 40L;
                  // Directions 0 and 3 move progress down and 1 and 2 move it up, scaled by the
                  // screen scale. Direction -1 waits and counts lastTurnTime instead.
                  switch(walker.direction) {
                  case -1:
                     walker.lastTurnTime += 40L;
                     break;
                  case 0:
                     walker.progress -= walker.speed * ScreenInfo.scale;
                     break;
                  case 1:
                     walker.progress += walker.speed * ScreenInfo.scale;
                     break;
                  case 2:
                     walker.progress += walker.speed * ScreenInfo.scale;
                     break;
                  case 3:
                     walker.progress -= walker.speed * ScreenInfo.scale;
                  }

                  if(walker.direction != -1) {
                     // progress is the x coordinate, and y is then read off the line. With start
                     // (0,0), target (100,50) and posX 40, the slope is 0.5 and posY is 20.
                     walker.posX = (int)walker.progress;
                     int posX = walker.posX;
                     // Interpolate the y position along the line from the start point to the target point
                     float slope = (walker.targetY - walker.startY) * 1.0F / (walker.targetX - walker.startX);
                     walker.posY = (int)((posX - walker.startX) * slope + walker.startY);
                     walker.switchTile();
                     walker.moveAlongRoad();
                  } else if(walker.lastTurnTime >= 2000L) {
                     walker.lastTurnTime = 0L;
                     walker.findNeighbors();
                  }
               }

               walker.draw(canvas, offsetX, offsetY);
               // A paused walker is still drawn this frame, then queued for removal.
               if(walker.paused) {
                  walker.paused = false;
                  this.removeIndices.add(Integer.valueOf(i));
               }
            }

            // Removing from the highest index down keeps the queued positions valid. The int
            // overload removes by position, not by object.
            for(int i = this.removeIndices.size() - 1; i >= 0; --i) {
               this.floatingTexts.remove(((Integer)this.removeIndices.get(i)).intValue());
            }

            this.removeIndices.clear();
         }
      }

   }

   // Builds a bitmask of same-kind neighbours and picks the matching tile bitmap.
   public final void updateNeighbors(boolean propagate) {
      this.neighbors = 0;
      // Cells above and to the left are looked up one tile away, and cells to the right and below
      // two tiles away. Each lookup happens only inside the map's edges.
      if(this.tileY - 1 > 0) {
         this.linkNeighbor((BaseBuilding)MapManager.getObjectAt(this.tileX, this.tileY - 1), 4096, propagate);
      }

      if(this.tileX + 2 < MapManager.mapSize - 1) {
         this.linkNeighbor((BaseBuilding)MapManager.getObjectAt(this.tileX + 2, this.tileY), 256, propagate);
      }

      if(this.tileY + 2 < MapManager.mapSize - 1) {
         this.linkNeighbor((BaseBuilding)MapManager.getObjectAt(this.tileX, this.tileY + 2), 16, propagate);
      }

      if(this.tileX - 1 > 0) {
         this.linkNeighbor((BaseBuilding)MapManager.getObjectAt(this.tileX - 1, this.tileY), 1, propagate);
      }

      this.bitmap = TileBitmaps.getTile(this.index, this.neighbors);
      // Placing again updates the bounds, label and bar to the newly chosen bitmap's size.
      this.place(TilePlotter.toScreenX(this.tileX, this.tileY), TilePlotter.toScreenY(this.tileX, this.tileY));
   }
}
