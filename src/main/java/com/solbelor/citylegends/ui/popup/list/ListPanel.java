package com.solbelor.citylegends.ui.popup.list;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.solbelor.age.framework.screen.ScreenInfo;
import com.solbelor.citylegends.building.BaseBuilding;
import com.solbelor.citylegends.building.IncomeTimer;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.report.Reports;
import com.solbelor.engine.map.MapCamera;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.object.base.MapObject;

/**
 * The edit-mode bar over the HUD: over the building last carried in edit mode, its name and the
 * storage button on the edit menu's background. The button takes the building off the map into
 * the storage box (Reports); the edit round sends both (CityPanel.uploadEditCache).
 */
public final class ListPanel
{
    private static Paint paint;
    private static MapObject carried;
    private static final RectF storage = new RectF();
    private static boolean pressed;

    public static void draw(Canvas canvas)
    {
        if (MapManager.getSelected() != null)
        {
            carried = MapManager.getSelected();
        }
        if (GameState.displayMode != 2)
        {
            carried = null;
        }
        Bitmap bg = ResourceCache.editMenuBg;
        Bitmap icon = ResourceCache.editMenuStorage;
        if (carried == null || carried.name == null || bg == null || icon == null)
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
        float left = centreX - bg.getWidth() / 2f;
        float margin = (bg.getHeight() - icon.getHeight()) / 2f;
        canvas.drawBitmap(bg, left, top, null);
        storage.set(left + bg.getWidth() - margin - icon.getWidth(), top + margin, left + bg.getWidth() - margin, top + margin + icon.getHeight());
        canvas.drawBitmap(icon, storage.left, storage.top, null);
        canvas.drawText(carried.name, (left + storage.left) / 2f, top + (bg.getHeight() + paint.getTextSize()) / 2f - 2f, paint);
    }

    /**
     * A press and release on the storage button stores the building; a press elsewhere lets the
     * bar go. Returns whether the touch was the button's.
     */
    public static boolean touch(MotionEvent event)
    {
        boolean inside = carried != null && storage.contains(event.getX(), event.getY());
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                pressed = inside;
                if (!inside)
                {
                    carried = null;
                }
                return inside;
            case MotionEvent.ACTION_UP:
                if (pressed && inside)
                {
                    store((BaseBuilding) carried);
                }
                boolean took = pressed;
                pressed = false;
                return took;
            default:
                return pressed;
        }
    }

    /**
     * The map engine records the building as taken off in this edit round; it no longer counts
     * for the population and happiness, and a tax timer stops.
     */
    private static void store(BaseBuilding building)
    {
        carried = null;
        if (building instanceof IncomeTimer)
        {
            ((IncomeTimer) building).cancelTimer();
        }
        MapManager.removeObject(building);
        Reports.add(building.type, building.index);
        PlayerStats.population -= building.population;
        PlayerStats.happiness -= building.workers;
    }
}
