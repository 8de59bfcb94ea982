/*
 * Holds the game's process-wide static state: player flags, settings, tap selection, queues and
 * sets, and the Handler that carries events to the UI. initialize must run before the queues and
 * sets are used, since they start null; reset runs it again to give fresh empty collections.
 * Worker code reports events through the notify methods, which turn each event into a message with
 * a fixed what code for uiHandler, so the UI work happens on that handler's thread. setTapped
 * fills the selection fields from the map camera and tile math.
 */
package com.solbelor.citylegends.player;

import android.graphics.Color;
import android.os.Handler;

import com.solbelor.citylegends.building.BaseBuilding;
import com.solbelor.citylegends.thread.RequestQueue;
import com.solbelor.citylegends.ui.DialogHub;
import com.solbelor.engine.map.MapCamera;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.tile.TilePlotter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public final class GameState
{
    public static int backgroundColor = Color.parseColor("#ff214d34");
    public static int friendRequestsSent = 0;
    public static BaseBuilding currentScreen = null;
    /**
     * initialize sets it to 1; TaskManager skips counting buildings for building tasks while it is
     * 3.
     */
    public static int displayMode = 1;
    public static boolean hasPendingSaves = false;
    public static boolean isBusy = false;
    public static boolean inTutorial = false;
    public static boolean isLoggedIn = false;
    public static boolean isMuted = false;
    public static boolean isPaused = false;
    public static boolean isSoundOn = true;
    public static boolean isTutorialActive = false;
    /**
     * These collections stay null until initialize creates them.
     */
    public static LinkedList eventQueue = null;
    public static LinkedList messageQueue = null;
    public static LinkedList pendingRequests = null;
    public static ArrayList activeItems = null;
    public static List reservedSlots = null;
    public static Handler uiHandler = null;
    public static RequestQueue gameManager = null;
    public static float scaleX;
    public static float scaleY;
    public static int maxFriends = 30;
    public static String apkLink = "";
    public static double discount = 1.0D;
    /**
     * PlayerStats.loadFromSnapshot sets it to the coin count stored in GameDatabase and adds it to
     * the snapshot's coins.
     */
    public static int unsentCoins = 0;
    public static int gameSpeed = 1;
    public static int tickStep = 1;
    /**
     * Starts null; NewsManager, with markOwn set, gives an item the player's own detail text when
     * the item's title equals this value.
     */
    public static String sessionToken = null;
    public static boolean vibrateEnabled = true;
    public static String upgradeText = "";
    public static DecimalFormat numberFormat = null;
    public static int coinBatchSize = 1000;
    public static int zoomLevel = 1;
    public static int screenWidth;
    public static int screenHeight;
    public static HashSet selectedTiles;
    public static HashSet friendRequestIds;
    /**
     * Unlike the sets created in initialize, this one is created when the class loads and is not
     * replaced by initialize or reset.
     */
    public static HashSet friendIds = new HashSet();
    public static String settings;
    /**
     * The map tile last tapped, and the object seen there: its place in MapManager.getObjects(), or
     * -1, on layer 0 (the map's only one). Set by setTapped; TileSelector and GameHelper read them.
     */
    public static int selectedCol = -1;
    public static int selectedRow = -1;
    public static int selectedLayer = 0;
    public static int selectedObjectId = -1;

    /**
     * Replaces each queue, list and set it touches with a new empty one, so references taken
     * earlier keep pointing at the old collections.
     */
    public static final void initialize()
    {
        displayMode = 1;
        gameManager = RequestQueue.getInstance();
        zoomLevel = 1;
        eventQueue = new LinkedList();
        pendingRequests = new LinkedList();
        messageQueue = new LinkedList();
        activeItems = new ArrayList();
        // The pattern groups thousands with commas: 1234567 is formatted as 1,234,567.
        numberFormat = new DecimalFormat(",###");
        selectedTiles = new HashSet();
        friendRequestIds = new HashSet();
    }

    /**
     * Records the tile and the map object under a tap at screen point (x, y). The game view calls
     * it before TileSelector.handleTouch(x, y).
     */
    public static final void setTapped(float x, float y)
    {
        // Adding the camera offset turns the screen point into a map point, and all three lookups
        // use that same point. For example, a tap at (100, 50) with an offset of (300, 200) looks
        // up map point (400, 250).
        float mapX = x + MapCamera.offsetX;
        float mapY = y + MapCamera.offsetY;
        selectedCol = TilePlotter.toTileX(mapX, mapY);
        selectedRow = TilePlotter.toTileY(mapX, mapY);
        selectedObjectId = MapManager.indexAt(mapX, mapY);
    }

    /**
     * After a failed login: the collections start empty again.
     */
    public static final void reset()
    {
        initialize();
    }

    public static void refreshGameManager()
    {
        gameManager = RequestQueue.getInstance();
    }

    /**
     * Shuts down the current RequestQueue instance when one is set; refreshGameManager fetches the
     * instance from RequestQueue.getInstance again.
     */
    public static void tickGameManager()
    {
        if (gameManager != null)
            gameManager.shutdown();
    }

    /**
     * The tutorial's visit has loaded the sample city (camera.MapCamera.enterScrollView, on a worker
     * thread): the like step's dialog is shown on the UI thread.
     */
    public static final void onScrollView()
    {
        // With no handler set, the step's dialog is not shown at all.
        if (uiHandler != null)
            uiHandler.post(new Runnable() {
                public void run()
                {
                    DialogHub.baseDialog.showTutorialLikeDialog();
                }
            });
    }

    /**
     * Every notify method follows this shape: it posts an empty message with its own fixed what
     * code to uiHandler and does nothing while uiHandler is null. NewsManager, ImageManager and
     * RequestQueue call this one when a server call throws.
     */
    public static final void notifyNetworkError()
    {
        if (uiHandler != null)
            uiHandler.sendEmptyMessage(8);
    }

    public static final void notifyOutOfMemory()
    {
        if (uiHandler != null)
            uiHandler.sendEmptyMessage(9);
    }

    public static final void notifyExit()
    {
        if (uiHandler != null)
            uiHandler.sendEmptyMessage(1);
    }

    public static final void notifyShowFlashAd()
    {
        if (uiHandler != null)
            uiHandler.sendEmptyMessage(10);
    }

    public static final void notifyCloseFlashAd()
    {
        if (uiHandler != null)
            uiHandler.sendEmptyMessage(11);
    }

    public static final void notifyRefresh()
    {
        if (uiHandler != null)
            uiHandler.sendEmptyMessage(100);
    }

    public static final void notifyUpdateStart()
    {
        if (uiHandler != null)
            uiHandler.sendEmptyMessage(555);
    }

    public static final void notifyUpdateEnd()
    {
        if (uiHandler != null)
            uiHandler.sendEmptyMessage(556);
    }

    public static final void notifyUpdateFailed()
    {
        if (uiHandler != null)
            uiHandler.sendEmptyMessage(557);
    }

    public static final void notifyResourcesLoaded()
    {
        if (uiHandler != null)
            uiHandler.sendEmptyMessage(558);
    }

    public static final void notifyLiked()
    {
        if (uiHandler != null)
            uiHandler.sendEmptyMessage(101);
    }

    public static final void notifyLeaveGame()
    {
        if (uiHandler != null)
            uiHandler.sendEmptyMessage(205);
    }

    public static final void notifyMessagesLoaded()
    {
        if (uiHandler != null)
            uiHandler.sendEmptyMessage(102);
    }

    public static final void notifyFriendRequestSent()
    {
        if (uiHandler != null)
            uiHandler.sendEmptyMessage(200);
    }

    public static final void notifyFriendListFull()
    {
        if (uiHandler != null)
            uiHandler.sendEmptyMessage(204);
    }

    public static final void notifyPaused()
    {
        if (uiHandler != null)
            uiHandler.sendEmptyMessage(210);
    }

    public static final void notifyResumed()
    {
        if (uiHandler != null)
            uiHandler.sendEmptyMessage(211);
    }

}
