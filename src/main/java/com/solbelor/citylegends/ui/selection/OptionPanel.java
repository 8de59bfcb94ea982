package com.solbelor.citylegends.ui.selection;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.solbelor.age.framework.screen.ScreenInfo;
import com.solbelor.citylegends.building.IncomeTimer;
import com.solbelor.citylegends.building.SimpleBuilding;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.ui.DialogHub;
import com.solbelor.engine.map.MapCamera;

/**
 * The label over a tapped building, drawn over the map while TileSelector keeps it selected: its
 * name on the name background and, for an income building of the player's own city, the time
 * left until its taxes can be collected. A tap on the label of a building of the player's own city
 * asks whether to sell it.
 */
public final class OptionPanel
{
    private static SimpleBuilding object;
    private static IncomeTimer incomeTimer;
    private static String title;
    private static Paint paint;
    private static final RectF label = new RectF();

    public static void init()
    {
        object = null;
        incomeTimer = null;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16f * ScreenInfo.scale);
        paint.setColor(Color.parseColor("#3E2723"));
    }

    public static void setIncomeTimer(IncomeTimer building)
    {
        object = building;
        incomeTimer = building;
    }

    public static void setObject(SimpleBuilding building)
    {
        object = building;
        incomeTimer = null;
    }

    public static void show()
    {
        title = object.name;
    }

    public static void draw(Canvas canvas)
    {
        Bitmap bg = ResourceCache.houseNameBg;
        if (object == null || bg == null)
        {
            return;
        }
        String text = title;
        if (incomeTimer != null && GameState.displayMode == 1)
        {
            text = title + "  " + GameHelper.formatDuration(incomeTimer.getRemainingTime());
        }
        // the plate is stretched to hold the whole text
        float width = Math.max(bg.getWidth(), paint.measureText(text) + 16f);
        float centreX = object.screenX + object.imageWidth / 2f - MapCamera.offsetX;
        float top = object.screenY - MapCamera.offsetY - bg.getHeight();
        label.set(centreX - width / 2f, top, centreX + width / 2f, top + bg.getHeight());
        canvas.drawBitmap(bg, null, label, null);
        canvas.drawText(text, centreX, top + (bg.getHeight() + paint.getTextSize()) / 2f - 2f, paint);
    }

    public static boolean touch(int x, int y)
    {
        if (object == null || GameState.inTutorial || GameState.displayMode != 1 || !label.contains(x, y))
        {
            return false;
        }
        DialogHub.buildingInfoDialog.open(object);
        return true;
    }
}
