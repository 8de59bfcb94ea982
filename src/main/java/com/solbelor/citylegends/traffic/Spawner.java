/*
 * Keeps the car population for two display modes, A and B. refreshCountA and refreshCountB rebuild
 * their road tile list by visiting every map object, drop the existing walkers and set a target
 * count. Each spawnWalkers call then adds at most one Walker for the current display mode, on a
 * random empty road tile, until that target is met. loadSprites fills the shared frame arrays that
 * each Walker takes by reference, so it must run before the first spawn.
 */
package com.solbelor.citylegends.traffic;

import com.solbelor.age.sprite.Frame;
import com.solbelor.age.animation.FrameFactory;
import com.solbelor.citylegends.building.FloatingTextBuilding;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.engine.map.MapManager;

import java.util.ArrayList;
import java.util.Random;

public final class Spawner
{

    /**
     * When false, the refresh and spawn methods return at once, leaving lists and targets as they
     * were.
     */
    public static boolean enabled = true;
    /**
     * Walker targets per mode, set by the refresh methods; spawnWalkers stops adding once the
     * matching walker list reaches this size.
     */
    public static int targetCountA = 0;
    public static int targetCountB = 0;

    /**
     * The A lists serve display mode 1 and are filled by RoadCollector; the B lists serve mode 3
     * and are filled by VisitedRoadCollector.
     */
    public static ArrayList walkersA = new ArrayList();
    public static ArrayList roadTilesA = new ArrayList();
    public static ArrayList walkersB = new ArrayList();
    public static ArrayList roadTilesB = new ArrayList();
    /**
     * A walker built while these are still null keeps null frame strips.
     */
    public static Frame car1Idle[] = null;
    public static Frame car1Front[] = null;
    public static Frame car1Back[] = null;
    public static Frame car1Left[] = null;
    public static Frame car1Right[] = null;
    public static Frame car2Idle[] = null;
    public static Frame car2Front[] = null;
    public static Frame car2Back[] = null;
    public static Frame car2Left[] = null;
    public static Frame car2Right[] = null;
    public static Frame car3Idle[] = null;
    public static Frame car3Front[] = null;
    public static Frame car3Back[] = null;
    public static Frame car3Left[] = null;
    public static Frame car3Right[] = null;
    public static Random random = new Random();

    public static void loadSprites()
    {
        // Idle strips take one frame from the front images; moving strips take three.
        car1Idle = FrameFactory.createFrames(ResourceCache.car1FrontFrames, 1);

        car1Front = FrameFactory.createFrames(ResourceCache.car1FrontFrames, 3);
        car1Left = FrameFactory.createFrames(ResourceCache.car1LeftFrames, 3);
        car1Back = FrameFactory.createFrames(ResourceCache.car1BackFrames, 3);
        car1Right = FrameFactory.createFrames(ResourceCache.car1RightFrames, 3);
        car2Idle = FrameFactory.createFrames(ResourceCache.car2FrontFrames, 1);
        car2Front = FrameFactory.createFrames(ResourceCache.car2FrontFrames, 3);
        car2Left = FrameFactory.createFrames(ResourceCache.car2LeftFrames, 3);
        car2Back = FrameFactory.createFrames(ResourceCache.car2BackFrames, 3);
        car2Right = FrameFactory.createFrames(ResourceCache.car2RightFrames, 3);
        car3Idle = FrameFactory.createFrames(ResourceCache.car3FrontFrames, 1);
        car3Front = FrameFactory.createFrames(ResourceCache.car3FrontFrames, 3);
        car3Left = FrameFactory.createFrames(ResourceCache.car3LeftFrames, 3);
        car3Back = FrameFactory.createFrames(ResourceCache.car3BackFrames, 3);
        car3Right = FrameFactory.createFrames(ResourceCache.car3RightFrames, 3);
    }

    // One walker per five road tiles, at most five.
    public static void refreshCountA()
    {
        if (!enabled)
        {
            return;
        }
        if (enabled)
        {
            // The list is cleared before the visit because the collector only appends. The
            // collector also empties each tile's floating texts, so the old walkers are dropped
            // along with the list.
            roadTilesA.clear();
            MapManager.forEachObject(new RoadCollector());
            walkersA.clear();
        }
        // Worked values: 23 tiles give 23 / 5 = 4 walkers, 40 tiles give 8, capped to 5, and 1 to
        // 4 tiles still give 1.
        if (roadTilesA.size() >= 5)
        {
            targetCountA = roadTilesA.size() / 5;
            if (targetCountA > 5)
            {
                targetCountA = 5;
            }
        } else
        if (roadTilesA.size() > 0)
        {
            targetCountA = 1;
        } else
        {
            targetCountA = 0;
        }
    }

    public static void spawnWalkers()
    {
        if (!enabled)
        {
            return;
        }
        // Mode 1 spawns from the A lists with names, and mode 3 from the B lists with labels; any
        // other mode spawns nothing.
        if (GameState.displayMode == 1)
        {
            if (walkersA.size() < targetCountA)
            {
                synchronized (walkersA)
                {
                    int tileCount = roadTilesA.size();
                    if (tileCount != 0)
                    {
                        // kind 0 to 2 picks one of the three car sprite sets in Walker, and
                        // labelIndex 0 to 19 matches the 20-slot LabelTable arrays.
                        int kind = random.nextInt(3);
                        int labelIndex = random.nextInt(20);
                        int tileIndex;
                        // Draws random tiles until it finds one with no floating texts. An empty
                        // list means no walker stands there, since each Walker adds itself to its
                        // tile's floating texts.
                        do
                        {
                            tileIndex = random.nextInt(tileCount);
                        } while (((FloatingTextBuilding)roadTilesA.get(tileIndex)).floatingTexts.size() != 0);
                        walkersA.add(new Walker(kind, LabelTable.names[labelIndex], (FloatingTextBuilding)roadTilesA.get(tileIndex)));
                    }
                }
            }
        } else
        if (GameState.displayMode == 3 && walkersB.size() < targetCountB)
        {
            synchronized (walkersB)
            {
                int tileCount = roadTilesB.size();
                if (tileCount != 0)
                {
                    int kind = random.nextInt(3);
                    int labelIndex = random.nextInt(20);
                    int tileIndex;
                    do
                    {
                        tileIndex = random.nextInt(tileCount);
                    } while (((FloatingTextBuilding)roadTilesB.get(tileIndex)).floatingTexts.size() != 0);
                    walkersB.add(new Walker(kind, LabelTable.labels[labelIndex], (FloatingTextBuilding)roadTilesB.get(tileIndex)));
                }
            }
        }
    }

    // One walker per five road tiles, at most five.
    public static void refreshCountB()
    {
        if (!enabled)
        {
            return;
        }
        if (enabled)
        {
            // Same rebuild as refreshCountA, but over roadTilesB and walkersB.
            roadTilesB.clear();
            MapManager.forEachObject(new VisitedRoadCollector());
            walkersB.clear();
        }
        if (roadTilesB.size() >= 5)
        {
            targetCountB = roadTilesB.size() / 5;
            if (targetCountB > 5)
            {
                targetCountB = 5;
            }
        } else
        if (roadTilesB.size() > 0)
        {
            targetCountB = 1;
        } else
        {
            targetCountB = 0;
        }
    }
}
