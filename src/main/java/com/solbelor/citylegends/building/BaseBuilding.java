/*
 * Draws and positions a building on the isometric map, using its bitmap when there is one and its
 * sprite when the bitmap is null. place turns a base screen point into the top-left corner,
 * bounds, label point and progress-bar position. createProgressBar relies on those coordinates, so
 * it has to run after place, as BuildingFactory.create does. The bar's BuildingCallback changes
 * buildState, and draw uses buildState to choose what to paint. remove takes the building off the
 * map, applies the penalty and reports the sale.
 */
package com.solbelor.citylegends.building;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.solbelor.age.sprite.Sprite;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.ui.progress.ProgressBar;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.object.base.MapObject;

public abstract class BaseBuilding extends MapObject {
   /**
    * Created by createProgressBar. Draw states 0 and 1 use it without a null check, so it must
    * exist before a building in those states is drawn.
    */
   protected ProgressBar progressBar;
   public int population;
   public int workers;
   protected int clickCount = 0;
   /**
    * Label anchor, recomputed by updateLabelPosition after every place.
    */
   protected float labelX;
   protected float labelY;

   public BaseBuilding() {
      this.bounds = new RectF();
   }

   /**
    * Paints the image with the dim paint. Used for state 3 and for a building that is blocked
    * while it is being moved.
    */
   private void drawHighlight(Canvas canvas, float offsetX, float offsetY) {
      this.drawWithPaint(canvas, offsetX, offsetY, ResourceCache.dimPaint);
   }

   /**
    * Always draws at the top-left screen corner, shifted by the view offset, unlike drawImage,
    * which routes bitmaps through GameHelper.drawBitmapCentered. Nothing is drawn when both bitmap
    * and sprite are null.
    */
   private void drawWithPaint(Canvas canvas, float offsetX, float offsetY, Paint paint) {
      if(this.bitmap == null) {
         if(this.sprite != null) {
            this.sprite.draw(canvas, this.screenX - offsetX, this.screenY - offsetY, paint);
         }
      } else {
         canvas.drawBitmap(this.bitmap, this.screenX - offsetX, this.screenY - offsetY, paint);
      }

   }

   /**
    * Centres the bar on the image. For example, with screenX 100, imageWidth 128 and barWidth 60,
    * the bar x is 100 + 64 - 30 = 134.
    */
   public final void createProgressBar() {
      this.progressBar = new ProgressBar(this.buildTime, new BuildingCallback(this));
      float barY = this.screenY + this.imageHeight / 2 - this.progressBar.barHeight / 2;
      float barX = this.screenX + this.imageWidth / 2 - this.progressBar.barWidth / 2;
      this.progressBar.setPosition(barX, barY);
   }

   @Override
   public void draw(Canvas canvas, float offsetX, float offsetY) {
      // While moving, only the blocked highlight or the tint is shown. Otherwise state 0 shows a
      // faded image plus the progress bar, so the bar must already exist. State 1 draws the image
      // plus details and the bar (of a collect), 3 the highlight and 4 the shadow. State 2 and
      // unknown states draw nothing.
      if(!this.moving) {
         switch(this.buildState) {
         case 0:
            this.drawWithPaint(canvas, offsetX, offsetY, ResourceCache.fadedPaint);
            this.progressBar.draw(canvas, offsetX, offsetY);
            return;
         case 1:
            this.drawImage(canvas, offsetX, offsetY);
            this.drawDetail(canvas, offsetX, offsetY);
            this.progressBar.draw(canvas, offsetX, offsetY);
            return;
         case 2:
         default:
            return;
         case 3:
            this.drawHighlight(canvas, offsetX, offsetY);
            return;
         case 4:
            this.drawShadow(canvas, offsetX, offsetY);
            return;
         }
      } else if(this.blocked) {
         this.drawHighlight(canvas, offsetX, offsetY);
      } else {
         this.drawWithPaint(canvas, offsetX, offsetY, ResourceCache.tintPaint);
      }
   }

   /**
    * Hook for subclass extras, drawn only in state 1, over the image and under the progress bar.
    */
   protected abstract void drawDetail(Canvas canvas, float offsetX, float offsetY);

   /**
    * A sprite is drawn at the top-left corner with no paint. A bitmap goes to
    * GameHelper.drawBitmapCentered with the unshifted screen position plus the offsets.
    */
   protected void drawImage(Canvas canvas, float offsetX, float offsetY) {
      if(this.bitmap == null) {
         if(this.sprite != null) {
            this.sprite.draw(canvas, this.screenX - offsetX, this.screenY - offsetY, null);
         }
      } else {
         GameHelper.drawBitmapCentered(canvas, this.bitmap, this.screenX, this.screenY, offsetX, offsetY);
      }

   }

   public void drawShadow(Canvas canvas, float offsetX, float offsetY) {
      this.drawWithPaint(canvas, offsetX, offsetY, ResourceCache.bluePaint);
   }

   /**
    * When bitmap is null this falls back to the sprite, so one of the two must be set. The same
    * holds for getHeight and getWidth2.
    */
   public final Bitmap getBitmap() {
      Bitmap result;
      if(this.bitmap == null) {
         result = this.sprite.getBitmap();
      } else {
         result = this.bitmap;
      }

      return result;
   }

   public final int getHeight() {
      int height;
      if(this.bitmap == null) {
         height = this.sprite.getHeight();
      } else {
         height = this.bitmap.getHeight();
      }

      return height;
   }

   public final int getWidth2() {
      int width;
      if(this.bitmap == null) {
         width = this.sprite.getWidth();
      } else {
         width = this.bitmap.getWidth();
      }

      return width;
   }

   @Override
   public void place(float baseX, float baseY) {
      this.screenX = baseX - (this.tileSize - 1) * MapManager.tileHalfWidth;
      if(this.bitmap == null) {
         this.imageHeight = this.sprite.getHeight();
         this.imageWidth = this.sprite.getWidth();
      } else {
         this.imageHeight = this.bitmap.getHeight();
         this.imageWidth = this.bitmap.getWidth();
      }

      this.screenY = this.tileSize * MapManager.tileHalfHeight + baseY - this.imageHeight;
      this.bounds.left = this.screenX;
      this.bounds.right = this.screenX + this.imageWidth;
      this.bounds.top = this.screenY;
      this.bounds.bottom = this.screenY + this.imageHeight;
      this.updateLabelPosition();
      // On the first place call made from create, the bar does not exist yet. Later calls, such as
      // after a neighbour update or a level change, move it to match the new image size.
      if(this.progressBar != null) {
         float barY = this.screenY + this.imageHeight / 2 - this.progressBar.barHeight / 2;
         float barX = this.screenX + this.imageWidth / 2 - this.progressBar.barWidth / 2;
         this.progressBar.setPosition(barX, barY);
      }

   }

   public void remove() {
      // A type 2 building (a market) counts in marketCount while placed; removing one takes it back.
      if(this.type == 2) {
         --PlayerStats.marketCount;
      }

      // The building leaves the map first. The engine callback and the penalty then run with the
      // building already removed.
      MapManager.removeObject(this);
      GameHelper.initEngineCallback();
      GameHelper.buildingPenalty(this);

      // A network failure is only printed, and the local removal stands.
      try {
         NetworkCenter.getInstance().sellBuilding(this.uuid);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Reloads the art for the new level, keeping its kind: a null bitmap means a sprite is fetched,
    * otherwise a bitmap. The unknown-building placeholder bitmap is left untouched.
    */
   public final void setLevel(int level) {
      this.level = level;
      if(this.bitmap == null || this.bitmap != ResourceCache.defaultUnknown1) {
         if(this.bitmap == null) {
            this.sprite = (Sprite)GameHelper.getDataItem(this.type, this.index, this.level);
         } else {
            this.bitmap = (Bitmap)GameHelper.getDataItem(this.type, this.index, this.level);
         }
      }

   }

   /**
    * The label sits 36 px left of the image's horizontal middle and 30 px above its top. For
    * example, width 128 and screenX 100 give labelX 128. The width falls back to 0 when there is
    * no image.
    */
   protected void updateLabelPosition() {
      int width = 0;
      if(this.bitmap == null) {
         if(this.sprite != null) {
            width = this.sprite.getBitmap().getWidth();
         }
      } else {
         width = this.bitmap.getWidth();
      }

      this.labelX = this.screenX + (float)(width / 2) - 36.0F;
      this.labelY = this.screenY - 30.0F;
   }

   /**
    * Called by BuildingFactory.place once the tile check passes, for newly bought buildings.
    */
   public final void updateProgressBar() {
      this.progressBar.start();
   }
}
