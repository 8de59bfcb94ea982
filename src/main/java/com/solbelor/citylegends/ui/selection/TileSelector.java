/*
 * Routes map taps to the matching in-game panel or placement step and draws whichever one is
 * active, using static state shared across the game. handleTouch reads the tapped tile from
 * GameState.selectedCol and selectedRow and looks up the object there through GameHelper. It then
 * opens the task or option panel, collects income, or drives placement: outside the guided steps,
 * a first tap selects a tile and sets DialogHelper.canPlace, and a second tap on that tile places
 * there or shows a refusal. draw renders according to selectionMode, clearSelection resets mode,
 * tile and canPlace together, and initPanels creates the panels and DialogHub dialogs that the
 * other methods call.
 */
package com.solbelor.citylegends.ui.selection;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Canvas;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.building.FloatingTextBuilding;
import com.solbelor.citylegends.building.IncomeTimer;
import com.solbelor.citylegends.building.SimpleBuilding;
import com.solbelor.citylegends.building.TaskBubble;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.parity.ParityPair;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.traffic.Walker;
import com.solbelor.citylegends.camera.MapCamera;
import com.solbelor.citylegends.ui.DialogHub;
import com.solbelor.citylegends.ui.dialog.AchievementDialog;
import com.solbelor.citylegends.ui.dialog.AvatarDialog;
import com.solbelor.citylegends.ui.dialog.BonusDialog;
import com.solbelor.citylegends.ui.dialog.BuildingInfoDialog;
import com.solbelor.citylegends.ui.dialog.BuildingUnlockDialog;
import com.solbelor.citylegends.ui.dialog.CityOverlay;
import com.solbelor.citylegends.ui.dialog.CoinShopDialog;
import com.solbelor.citylegends.ui.dialog.CollectDialog;
import com.solbelor.citylegends.ui.dialog.CommonDialog;
import com.solbelor.citylegends.ui.dialog.ConfirmDialog;
import com.solbelor.citylegends.ui.dialog.FlashAdDialog;
import com.solbelor.citylegends.ui.dialog.FriendDialog;
import com.solbelor.citylegends.ui.dialog.GiftDialog;
import com.solbelor.citylegends.ui.dialog.HelpDialog;
import com.solbelor.citylegends.ui.dialog.InfoDialog;
import com.solbelor.citylegends.ui.dialog.MessageDialog;
import com.solbelor.citylegends.ui.dialog.NoticeDialog;
import com.solbelor.citylegends.ui.dialog.PayDialog;
import com.solbelor.citylegends.ui.dialog.PopupManager;
import com.solbelor.citylegends.ui.dialog.ProfileDialog;
import com.solbelor.citylegends.ui.dialog.QuestDialog;
import com.solbelor.citylegends.ui.dialog.RenameDialog;
import com.solbelor.citylegends.ui.dialog.RewardDialog;
import com.solbelor.citylegends.ui.dialog.SettingsDialog;
import com.solbelor.citylegends.ui.dialog.ShopDialog;
import com.solbelor.citylegends.ui.dialog.UpgradeDialog;
import com.solbelor.citylegends.ui.dialog.WarehouseDialog;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.tile.TilePlotter;

public final class TileSelector
{
    /**
     * Active interaction: -1 none, 1 option panel, 2 task panel, 10 tile placement. draw switches
     * on this value, and handleTouch only gives the option panel first pick of a tap when the
     * value is 1.
     */
    public static int   selectionMode  = -1;

    /**
     * The selected tile, or -1 for none. In the placement branches, -1 means the next tap selects
     * a tile rather than confirming one.
     */
    public static int   selectedTileX  = -1;
    public static int   selectedTileY  = -1;

    /**
     * draw renders nothing while this is false, and setEnabled(false) also drops the current
     * selection.
     */
    public static boolean enabled      = true;

    /**
     * Builds every dialog held in DialogHub and initializes TaskPanel, OptionPanel, DialogHelper
     * and PopupManager with the given context.
     */
    public static final void initPanels(Context context)
    {
        TaskPanel.init(context);
        OptionPanel.init();
        DialogHelper.init(context);
        
        DialogHub.shopDialog = new ShopDialog(context);
        DialogHub.taskView = new QuestDialog(context);
        DialogHub.buildingInfoDialog = new BuildingInfoDialog(context);
        DialogHub.upgradePanel = new UpgradeDialog(context);
        DialogHub.resumeFrontDialog = new ConfirmDialog(context);
        DialogHub.wallDialog = new MessageDialog(context);
        DialogHub.profileDialog = new ProfileDialog(context);
        DialogHub.achievementDialog = new AchievementDialog(context);
        DialogHub.baseDialog = new CommonDialog(context);
        DialogHub.bonusDialog = new BonusDialog(context);
        DialogHub.gemShopDialog = new PayDialog(context);
        DialogHub.levelUpDialog = new BuildingUnlockDialog(context);
        DialogHub.settingsDialog = new SettingsDialog(context);
        DialogHub.friendDialog = new FriendDialog(context);
        DialogHub.helpDialog = new HelpDialog(context);
        DialogHub.rewardDialog = new RewardDialog(context);
        DialogHub.progressDialog = new ProgressDialog(context);
        DialogHub.warehouseDialog = new WarehouseDialog(context);
        DialogHub.infoDialog = new InfoDialog(context);
        DialogHub.collectDialog = new CollectDialog(context);
        DialogHub.nameDialog = new RenameDialog(context);
        DialogHub.noticeDialog = new NoticeDialog(context);
        DialogHub.coinShopDialog = new CoinShopDialog(context);
        DialogHub.picDialog = new AvatarDialog(context);
        DialogHub.giftDialog = new GiftDialog(context);
        DialogHub.flashAdDialog = new FlashAdDialog(context);
        PopupManager.init(context);
    }
    
    public static final void setEnabled(boolean enable)
    {
        enabled = enable;
        if (!enable)
        {
            clearSelection();
        }
    }

    /**
     * Resets canPlace along with the tile, so a later confirm can't rely on a check made for an
     * earlier tile.
     */
    private static final void clearSelection()
    {
        selectionMode = -1;
        selectedTileX = -1;
        selectedTileY = -1;

        DialogHelper.canPlace = false;
    }

    /**
     * Handles a tap. The tile tested is GameState.selectedCol, GameState.selectedRow; x and y are
     * screen coordinates, used only to hit-test floating texts. A tile outside the grid cancels
     * any selection.
     */
    public static void handleTouch(int x, int y)
    {
        // While the option panel is shown it gets the tap first; a tap it consumes never reaches
        // tile handling.
        if (selectionMode == 1 && OptionPanel.touch(x, y))
        {
            return;
        }
        // A tap outside the map grid falls through to clearSelection at the end.
        if (MapManager.contains(GameState.selectedCol, GameState.selectedRow))
        {
            // guided steps only react to the object or tile the current step expects
            if (GameState.inTutorial && GameState.displayMode != 3)
            {
                // In the guided steps, only a task bubble or income timer under the matching
                // display and camera modes reacts. Any other object clears the selection, and an
                // empty tile is handled by the placement check below.
                SimpleBuilding object = GameHelper.getActiveMapObject();
                if (object != null)
                {
                    if (object instanceof TaskBubble)
                    {
                        if (GameState.displayMode == 1 && MapCamera.mode == 2)
                        {
                            selectionMode = 2;
                            TaskPanel.setTask((TaskBubble) object);
                            TaskPanel.show();
                        }
                    }
                    else if (object instanceof IncomeTimer)
                    {
                        if (GameState.displayMode == 1)
                        {
                            // Camera mode 6 either collects a ready timer or opens its options,
                            // and the camera is hidden in both cases.
                            if (MapCamera.mode == 6)
                            {
                                if (((IncomeTimer) object).ready)
                                {
                                    ((IncomeTimer) object).collectRegular(object);
                                }
                                else
                                {
                                    selectionMode = 1;
                                    OptionPanel.setIncomeTimer((IncomeTimer) object);
                                    OptionPanel.show();
                                    SoundPlayer.playForAction(object.type, object.index);
                                }
                                MapCamera.hide();
                            }
                        }
                        else if (GameState.displayMode == 3 && MapCamera.mode == 4)
                        {
                            // Display mode 3 with camera mode 4 collects a pending bonus;
                            // otherwise it opens the timer's options and plays its action sound.
                            if (((IncomeTimer) object).pendingBonus)
                            {
                                ((IncomeTimer) object).collectBonus(object);
                            }
                            else
                            {
                                selectionMode = 1;
                                OptionPanel.setIncomeTimer((IncomeTimer) object);
                                OptionPanel.show();
                                SoundPlayer.playForAction(object.type, object.index);
                            }
                        }
                    }
                    else
                    {
                        clearSelection();
                    }
                }
                else if (GameState.displayMode == 1)
                {
                    // Empty tile in the guided steps: the adjusted tile is selected, and placement
                    // happens immediately, without a second tap, only when it equals the camera's
                    // spawn tile.
                    if (MapCamera.mode == 1)
                    {
                        selectionMode = 10;
                        refreshSelection();
                        if (selectedTileX == MapCamera.spawnTile[0] && selectedTileY == MapCamera.spawnTile[1])
                        {
                            DialogHelper.placeAt(selectedTileX, selectedTileY);
                        }
                    }
                    else if (MapCamera.mode == 5 && MapCamera.subMode == 101)
                    {
                        // Same single-tap rule as above, checked against the camera's target tile
                        // while the camera is in mode 5, sub-mode 101.
                        selectionMode = 10;
                        refreshSelection();
                        if (selectedTileX == MapCamera.targetTile[0] && selectedTileY == MapCamera.targetTile[1])
                        {
                            DialogHelper.placeAt(selectedTileX, selectedTileY);
                        }
                    }
                }
            }
            else
            {
                SimpleBuilding object = GameHelper.getActiveMapObject();
                // While a building is waiting to be placed, taps on objects are ignored here and
                // fall through to the placement branch below.
                if (object != null && DialogHelper.pendingBuilding == null)
                {
                    if (object instanceof TaskBubble)
                    {
                        // Task bubbles open only in display mode 1; in other modes the tap does
                        // nothing.
                        if (GameState.displayMode == 1)
                        {
                            selectionMode = 2;
                            TaskBubble taskBubble = (TaskBubble) object;
                            TaskPanel.setTask(taskBubble);
                            TaskPanel.show();
                            SoundPlayer.onGameEvent(taskBubble);
                        }
                    }
                    else if (object instanceof FloatingTextBuilding && object.index == 0)
                    {
                        // Only buildings with index 0 are checked. The car sound plays once for each
                        // floating text whose bounds contain (x, y).
                        FloatingTextBuilding floatingTextBuilding = (FloatingTextBuilding) object;
                        if (floatingTextBuilding.floatingTexts.size() != 0)
                        {
                            for (Walker floatingText : floatingTextBuilding.floatingTexts)
                            {
                                if (floatingText.bounds.contains(x, y))
                                {
                                    SoundPlayer.playCarSound();
                                }

                            }
                        }
                    }
                    else if (GameState.displayMode == 3)
                    {
                        if (object instanceof IncomeTimer && ((IncomeTimer) object).pendingBonus)
                        {
                            ((IncomeTimer) object).collectBonus(object);
                        }
                        else
                        {
                            selectionMode = 1;
                            OptionPanel.setObject(object);
                            OptionPanel.show();
                            SoundPlayer.playForAction(object.type, object.index);
                        }
                    }
                    else if (GameState.displayMode == 1)
                    {
                        // In display mode 1, a ready income timer is collected at once; a timer
                        // that isn't ready, or any other object, opens the option panel with its
                        // action sound.
                        if (object instanceof IncomeTimer)
                        {
                            if (((IncomeTimer) object).ready)
                            {
                                ((IncomeTimer) object).collectRegular(object);
                            }
                            else
                            {
                                selectionMode = 1;
                                IncomeTimer building = (IncomeTimer) object;
                                OptionPanel.setIncomeTimer(building);
                                OptionPanel.show();
                                SoundPlayer.playForAction(object.type, object.index);
                            }
                        }
                        else
                        {
                            selectionMode = 1;
                            OptionPanel.setObject(object);
                            OptionPanel.show();
                            SoundPlayer.playForAction(object.type, object.index);
                        }
                    }
                }
                else if (GameState.displayMode == 1)
                {
                    // Placement taps are handled only in display mode 1; in other modes, a tap on
                    // an empty tile leaves the selection unchanged.
                    if (DialogHelper.pendingBuilding != null)
                    {
                        // currently in construction placing mode
                        if (selectedTileX == -1)
                        {
                            // The first tap moves the pending building to the tapped tile, with no
                            // parity adjustment, and records whether it fits there.
                            selectionMode = 10;
                            selectTile(GameState.selectedCol, GameState.selectedRow);
                        }
                        else
                        {

                            // check if we hit the selected tile
                            int size = DialogHelper.pendingBuilding.tileSize;
                            // The tap hits when it lands inside the building's square footprint
                            // anchored at the selected tile. Example: size 2 at (4,6) covers
                            // columns 4-5 and rows 6-7, so a tap on (5,7) confirms and a tap on
                            // (6,6) moves the building.
                            boolean hitted = GameState.selectedCol >= selectedTileX && GameState.selectedCol <= selectedTileX + size - 1 && GameState.selectedRow >= selectedTileY && GameState.selectedRow <= size + selectedTileY - 1;

                            if (hitted)
                            {
                                if (!DialogHelper.canPlace)
                                {
                                    CityOverlay.showMessage(ResourceCache.canNotPlaceText);
                                }
                                else
                                {
                                    DialogHelper.placeAt(selectedTileX, selectedTileY);
                                }
                                // The selection is cleared whether or not placement succeeded, so
                                // after a refusal the next tap starts a new selection.
                                clearSelection();
                            }
                            else
                            // select a new tile
                            {
                                selectTile(GameState.selectedCol, GameState.selectedRow);
                            }
                        }

                    }
                    else if (selectedTileX == -1)
                    {
                        // With no pending building, the first tap selects the adjusted tile and
                        // checks a 2-tile footprint through refreshSelection.
                        selectionMode = 10;
                        refreshSelection();
                    }
                    else
                    {
                        // check if we hit the selected tile
                        ParityPair tile = new ParityPair(GameState.selectedCol, GameState.selectedRow);
                        // The tap is adjusted the same way refreshSelection adjusts it, so any tap
                        // that maps to the selected tile counts as a hit.
                        tile.decrementOdd();
                        boolean hitted = selectedTileX == tile.first && selectedTileY == tile.second;
                        if (hitted)
                        {
                            if (!DialogHelper.canPlace)
                            {
                                CityOverlay.showMessage(ResourceCache.canNotPlaceText);
                            }
                            else
                            {
                                DialogHelper.placeAt(selectedTileX, selectedTileY);
                            }
                            clearSelection();
                        }
                        else
                        {
                            // A miss reselects at the new adjusted tile and redoes the placement
                            // check instead of clearing.
                            refreshSelection();
                        }
                    }
                }
            }
        }
        else
        {
            clearSelection();
        }
    }

    /**
     * Renders nothing when disabled or when selectionMode is -1 or any value the switch doesn't
     * list.
     */
    public static final void draw(Canvas canvas)
    {
        if (enabled)
        {
            switch (selectionMode)
            {
                case 2:
                {
                    TilePlotter.toScreenX(GameState.selectedCol, GameState.selectedRow);
                    TilePlotter.toScreenY(GameState.selectedCol, GameState.selectedRow);
                    // TaskPanel.render takes no canvas, unlike the other two cases.
                    TaskPanel.render();
                    break;
                }
                case 1:
                    OptionPanel.draw(canvas);
                    break;
                case 10:
                    // The placement indicator is drawn only when GameState.inTutorial is false.
                    if (!GameState.inTutorial)
                    {
                        // The placement indicator is anchored at the screen position of the
                        // selected tile's map coordinates.
                        DialogHelper.draw(canvas, TilePlotter.toScreenX(selectedTileX, selectedTileY), TilePlotter.toScreenY(selectedTileX, selectedTileY));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Selects the parity-adjusted tile at the current position and sets canPlace from
     * MapManager.canPlace with a fixed 2. No building is moved.
     */
    private static final void refreshSelection()
    {
        ParityPair tile = new ParityPair(GameState.selectedCol, GameState.selectedRow);
        tile.decrementOdd();
        selectedTileX = tile.first;
        selectedTileY = tile.second;

        // handleTouch's confirm branches later read the canPlace value set here before calling
        // placeAt.
        if (MapManager.canPlace(selectedTileX, selectedTileY, 2))
        {
            DialogHelper.canPlace = true;
        }
        else
        {
            DialogHelper.canPlace = false;
        }
    }

    /**
     * Requires DialogHelper.pendingBuilding to be non-null. The building is moved first, then
     * canPlace is set from MapManager.canPlace with its size.
     */
    private static final void selectTile(int x, int y)
    {
        selectedTileX = x;
        selectedTileY = y;
        // Moving before the check lets the building follow the tapped tile even when canPlace ends
        // up false.
        DialogHelper.pendingBuilding.moveTo(selectedTileX, selectedTileY);
        if (MapManager.canPlace(selectedTileX, selectedTileY, DialogHelper.pendingBuilding.tileSize))
        {
            DialogHelper.canPlace = true;
        }
        else
        {
            DialogHelper.canPlace = false;
        }
    }

    /**
     * Starts placing at the tile under the current position.
     */
    public static final void selectPlayerTile()
    {
        // The tile is adjusted like a tap, then selectTile stores the same values again and moves
        // the pending building there, so DialogHelper.pendingBuilding must be set before this
        // call.
        selectionMode = 10;
        ParityPair tile = new ParityPair(GameState.selectedCol, GameState.selectedRow);
        tile.decrementOdd();
        selectedTileX = tile.first;
        selectedTileY = tile.second;
        selectTile(selectedTileX, selectedTileY);
    }

}
