package com.solbelor.citylegends.ui.selection;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.solbelor.age.framework.screen.ScreenInfo;
import com.solbelor.age.graphics.BitmapHelper;
import com.solbelor.citylegends.building.BaseBuilding;
import com.solbelor.citylegends.building.BuildingFactory;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.player.TaskManager;
import com.solbelor.citylegends.ui.city.CityPanel;
import com.solbelor.citylegends.traffic.Spawner;
import com.solbelor.citylegends.ui.model.BuildingInfo;
import com.solbelor.engine.map.MapCamera;
import com.solbelor.engine.map.MapManager;

/**
 * The build menu and the placing of what it sells. The build button opens editDialog and sets
 * CityPanel.buildMode, which stays set while the player builds, until the Done button
 * (hideDialog) or the building is placed. A building picked there becomes pendingBuilding;
 * TileSelector carries it to the tapped cells, keeps canPlace, and calls placeAt on a tap inside
 * its footprint. The road or the river picked there is laid instead on every cell chosen by two
 * taps, with nothing pending, until Done. In the tutorial, placeAt builds the first house and then
 * the road next to it.
 */
public final class DialogHelper
{
    public static Dialog editDialog;

    public static BaseBuilding pendingBuilding;

    public static boolean canPlace = false;

    // the row of the road table laid while nothing is pending: 0 road, 1 river
    static int roadIndex = 0;

    // the card picked in the menu, and its name, for the label shown while placing
    private static BuildingInfo picked;
    private static String pickedName;

    private static Paint labelPaint;
    private static final RectF footprint = new RectF();
    private static final RectF plate = new RectF();

    public static final void init(Context context)
    {
        editDialog = new BuildMenuDialog(context);
        pendingBuilding = null;
        picked = null;
        canPlace = false;
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(18f * ScreenInfo.scale);
        labelPaint.setColor(Color.parseColor("#3E2723"));
    }

    /**
     * A card picked in the menu. False, with the not-enough dialog shown by canBuild, when the
     * player can't pay for it; else the placing starts: the Done button shows and a building goes
     * pending at the last tapped cell.
     */
    static final boolean select(BuildingInfo info)
    {
        BaseBuilding building = BuildingFactory.createOfType(info.type, info.level);
        if (!GameHelper.canBuild(building))
        {
            return false;
        }
        picked = info;
        pickedName = building.name;
        if (info.type == 5)
        {
            roadIndex = info.level;
            pendingBuilding = null;
        }
        else
        {
            pendingBuilding = building;
        }
        CityPanel.setMenuVisible(true);
        TileSelector.setEnabled(true);
        if (pendingBuilding != null)
        {
            TileSelector.selectPlayerTile();
        }
        return true;
    }

    /**
     * Builds on the footprint whose top cell is (x, y): the pending building; else, in the
     * tutorial, its house or road; else, while the build menu's road or river is chosen, that.
     * A tap pair on an empty cell outside the build menu builds nothing. The price is charged when
     * the building starts (BuildingCallback).
     */
    public static final void placeAt(int x, int y)
    {
        boolean tutorial = GameState.inTutorial;
        int tutorialStep = com.solbelor.citylegends.camera.MapCamera.mode;
        BaseBuilding building;
        if (pendingBuilding != null)
        {
            building = pendingBuilding;
        }
        else if (tutorial)
        {
            // step 1 builds the first house, the step at the second target the road beside it
            building = tutorialStep == 1 ? BuildingFactory.createOfType(1, 0) : BuildingFactory.createOfType(5, 0);
        }
        else if (CityPanel.buildMode && picked != null)
        {
            building = BuildingFactory.createOfType(5, roadIndex);
        }
        else
        {
            return;
        }

        if (!GameHelper.canBuild(building) || !BuildingFactory.place(building.type, building.index, x, y))
        {
            return;
        }
        if (building.type == 5)
        {
            // a new road gets its cars as leaving edit mode gives them
            Spawner.refreshCountA();
        }
        if (pendingBuilding != null)
        {
            // one building per pick: back to the city's menu
            CityPanel.buildMode = false;
            hideDialog();
        }
        if (tutorial)
        {
            if (tutorialStep == 1)
            {
                com.solbelor.citylegends.camera.MapCamera.focusHome();
            }
            else
            {
                com.solbelor.citylegends.camera.MapCamera.subMode = 102;
                com.solbelor.citylegends.camera.MapCamera.placeSubMode();
            }
        }
        TaskManager.checkTaskProgress();
    }

    /**
     * Ends the placing: closes the menu, drops the pending building and the chosen road, and shows
     * the city's menu again.
     */
    public static final void hideDialog()
    {
        editDialog.dismiss();
        pendingBuilding = null;
        picked = null;
        canPlace = false;
        CityPanel.setMenuVisible(false);
    }

    /**
     * While placing, the name and price of what is placed, on the name background at the top of
     * the screen.
     */
    public static final void draw(Canvas canvas)
    {
        if (!CityPanel.buildMode || picked == null || ResourceCache.houseNameBg == null)
        {
            return;
        }
        Bitmap bg = ResourceCache.houseNameBg;
        Bitmap icon = picked.gemCost != 0 ? ResourceCache.gemIcon : ResourceCache.coinIcon;
        int price = picked.gemCost != 0 ? picked.gemCost : picked.coinCost;
        boolean priced = price != 0 && icon != null;
        // the plate is stretched to hold the name and the price
        float nameWidth = labelPaint.measureText(pickedName);
        float width = nameWidth + 20f;
        if (priced)
        {
            width += 14f + icon.getWidth() + labelPaint.measureText(String.valueOf(price));
        }
        width = Math.max(bg.getWidth(), width);
        float left = (ScreenInfo.width - width) / 2f;
        float top = 60f * ScreenInfo.scaleY;
        float baseline = top + (bg.getHeight() + labelPaint.getTextSize()) / 2f - 2f;
        plate.set(left, top, left + width, top + bg.getHeight());
        canvas.drawBitmap(bg, null, plate, null);
        float x = left + 10f;
        canvas.drawText(pickedName, x, baseline, labelPaint);
        if (priced)
        {
            x += nameWidth + 10f;
            canvas.drawBitmap(icon, x, top + (bg.getHeight() - icon.getHeight()) / 2f, null);
            canvas.drawText(String.valueOf(price), x + icon.getWidth() + 4f, baseline, labelPaint);
        }
    }

    /**
     * The footprint at the chosen cells, whose top cell's corner is the map point (x, y): green
     * where it can go, red where not, the pending building over it, and the tap-to-build sign
     * when a second tap would build. Nothing outside the build menu.
     */
    public static final void draw(Canvas canvas, float x, float y)
    {
        int size;
        if (pendingBuilding != null)
        {
            size = pendingBuilding.tileSize;
        }
        else if (CityPanel.buildMode && picked != null)
        {
            size = 2;
        }
        else
        {
            return;
        }
        footprint.left = x - (size - 1) * MapManager.tileHalfWidth - MapCamera.offsetX;
        footprint.top = y - MapCamera.offsetY;
        footprint.right = footprint.left + 2 * size * MapManager.tileHalfWidth;
        footprint.bottom = footprint.top + size * MapManager.tileHalfHeight;
        Bitmap floor = floorImage(size, canPlace);
        if (floor != null)
        {
            canvas.drawBitmap(floor, null, footprint, null);
        }

        float signBottom = footprint.top;
        if (pendingBuilding != null)
        {
            pendingBuilding.blocked = !canPlace;
            pendingBuilding.draw(canvas, MapCamera.offsetX, MapCamera.offsetY);
            signBottom = pendingBuilding.screenY - MapCamera.offsetY;
        }
        Bitmap sign = ResourceCache.tapToBuildIcon;
        if (canPlace && sign != null)
        {
            BitmapHelper.drawBitmap(canvas, sign, footprint.centerX() - sign.getWidth() / 2f, signBottom - sign.getHeight(), null);
        }
    }

    // the floor images come in 1x1 to 4x4; a larger footprint stretches the 4x4 one
    private static Bitmap floorImage(int size, boolean free)
    {
        switch (size)
        {
            case 1:
                return free ? ResourceCache.floorChoose1x1 : ResourceCache.floorNoChoose1x1;
            case 2:
                return free ? ResourceCache.floorChoose2x2 : ResourceCache.floorNoChoose2x2;
            case 3:
                return free ? ResourceCache.floorChoose3x3 : ResourceCache.floorNoChoose3x3;
            default:
                return free ? ResourceCache.floorChoose4x4 : ResourceCache.floorNoChoose4x4;
        }
    }
}
