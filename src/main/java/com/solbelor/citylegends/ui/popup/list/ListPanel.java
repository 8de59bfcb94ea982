package com.solbelor.citylegends.ui.popup.list;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.solbelor.age.framework.screen.ScreenInfo;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.engine.map.MapCamera;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.object.base.MapObject;

/**
 * The edit-mode bar over the HUD: while a building is carried in edit mode, its name on the edit
 * menu's background, over the building.
 */
public final class ListPanel
{
    private static Paint paint;

    public static void draw(Canvas canvas)
    {
        MapObject carried = MapManager.getSelected();
        Bitmap bg = ResourceCache.editMenuBg;
        if (GameState.displayMode != 2 || carried == null || carried.name == null || bg == null)
        {
            return;
        }
        if (paint == null)
        {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(16f * ScreenInfo.scale);
            paint.setColor(Color.WHITE);
        }
        float centreX = carried.screenX + carried.imageWidth / 2f - MapCamera.offsetX;
        float top = carried.screenY - MapCamera.offsetY - bg.getHeight();
        canvas.drawBitmap(bg, centreX - bg.getWidth() / 2f, top, null);
        canvas.drawText(carried.name, centreX, top + (bg.getHeight() + paint.getTextSize()) / 2f - 2f, paint);
    }
}
