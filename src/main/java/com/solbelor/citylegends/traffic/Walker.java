/*
 * Moves a car sprite across road tiles. The constructor places the car at the centre of its start
 * tile and registers it in that tile's floating texts. It then picks an opening heading and runs
 * findNeighbors. findNeighbors checks four adjacent tiles and drops those blocked by other
 * walkers. It then either aims at the next tile's centre or stops the walker, and turns it back
 * later once the reverse tile is free. switchTile hands the walker to its target tile once posY
 * crosses a threshold, and moveAlongRoad snaps it onto the target centre and searches again.
 */
package com.solbelor.citylegends.traffic;

import android.graphics.Canvas;

import com.solbelor.age.sprite.Frame;
import com.solbelor.age.sprite.Sprite;
import com.solbelor.citylegends.building.FloatingTextBuilding;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.object.base.MapObject;

import java.util.Random;

public final class Walker extends Sprite
{

    /**
     * Order matters: the frame arrays are chosen before findNeighbors runs, because it ends in
     * setAnimation, which adds the strip for the chosen heading.
     */
    public Walker(int walkerKind, String walkerLabel, FloatingTextBuilding tile)
    {
        speed = 1D;
        paused = false;
        stuck = false;
        direction = -1;
        lastTurnTime = 0L;
        progress = 0.0D;
        neighbors = new FloatingTextBuilding[4];
        random = new Random();
        label = "";
        selected = false;
        startTime = 0L;
        endTime = 0L;
        active = true;
        idleFrames = null;
        upFrames = null;
        leftFrames = null;
        rightFrames = null;
        downFrames = null;
        kind = walkerKind;
        label = walkerLabel;
        currentTile = tile;
        targetTile = currentTile;
        // Registering on the tile marks it occupied, both for Spawner's empty-tile search and for
        // the neighbour checks of other walkers.
        currentTile.addFloatingText(this);
        // The start point is the tile's image centre; for example, screenX 100 and imageWidth 64
        // give centerX 132.
        int centerX = (int)(currentTile.screenX + currentTile.imageWidth / 2);
        int centerY = (int)(currentTile.screenY + currentTile.imageHeight / 2);
        startX = centerX;
        targetX = centerX;
        posX = centerX;
        progress = centerX;
        // pickDirection returns only 0, 1 or 2, so a new walker never starts with heading 3 or -1.
        direction = pickDirection(currentTile);
        lastDirection = direction;
        posY = centerY;
        startY = centerY;
        targetY = centerY;
        active = true;
        int tileHeight = currentTile.getHeight();
        limitUp = 0;
        // limitDown is the only non-zero threshold. A tile height of 40 gives 30, so a walker with
        // heading 3 changes tile once posY reaches the tile's screenY plus 30.
        limitDown = (tileHeight * 3) / 4;
        limitLeft = 0;
        limitRight = 0;
        // A kind outside 0 to 2 keeps all five frame arrays null.
        switch (kind)
        {
        default:
            break;

        case 0:
            idleFrames = Spawner.car1Idle;
            upFrames = Spawner.car1Front;
            rightFrames = Spawner.car1Left;
            leftFrames = Spawner.car1Back;
            downFrames = Spawner.car1Right;
            break;

        case 1:
            idleFrames = Spawner.car2Idle;
            upFrames = Spawner.car2Front;
            rightFrames = Spawner.car2Left;
            leftFrames = Spawner.car2Back;
            downFrames = Spawner.car2Right;
            break;

        case 2:
            idleFrames = Spawner.car3Idle;
            upFrames = Spawner.car3Front;
            rightFrames = Spawner.car3Left;
            leftFrames = Spawner.car3Back;
            downFrames = Spawner.car3Right;
            break;
        }
        findNeighbors();
    }

    /**
     * The vertical offset depends on the heading. With direction -1, y keeps its previous
     * value. An inactive walker is placed but not drawn.
     */
    public final void draw(Canvas canvas, float offsetX, float offsetY)
    {
        // The camera offset is truncated to int first; posX 200 and offsetX 50.7 give x = 200 - 50
        // - 10 = 140.
        x = posX - (int)offsetX - 10;
        switch (direction)
        {
        case 0:
            y = posY - (int)offsetY - 20;
            break;

        case 1:
            y = posY - (int)offsetY - 6;
            break;

        case 2:
            y = posY - (int)offsetY + 4;
            break;

        case 3:
            y = posY - (int)offsetY - 22;
            break;
        }
        if (active)
        {
            super.draw(canvas);
        }
    }

    /**
     * Direction 0 uses leftFrames, 1 rightFrames, 2 upFrames and 3 downFrames; direction -1
     * matches no case and keeps the current strip. Each case clears the frame list before adding,
     * so strips never pile up, and then restarts at frame 0.
     */
    public final void setAnimation()
    {
        switch (direction)
        {
        case 0:
            frames.clear();
            super.resetAnimation();
            super.addFrames(leftFrames);
            frameIndex = 0;
            break;

        case 1:
            frames.clear();
            super.resetAnimation();
            super.addFrames(rightFrames);
            frameIndex = 0;
            break;

        case 2:
            frames.clear();
            super.resetAnimation();
            super.addFrames(upFrames);
            frameIndex = 0;
            break;

        case 3:
            frames.clear();
            super.resetAnimation();
            super.addFrames(downFrames);
            frameIndex = 0;
            break;
        }
    }

    /**
     * Collects free road neighbors, meaning type 5 tiles with index 0. The low side must be above
     * index 0 and the high side two steps below size-1.
     */
    public final void findNeighbors()
    {
        // Slot i of neighbors matches heading i: 0 is tileX - 1, 1 is tileY - 1, 2 is tileX + 2
        // and 3 is tileY + 2.
        if (currentTile.tileX - 1 > 0)
        {
            MapObject mapObject = MapManager.getObjectAt(currentTile.tileX - 1, currentTile.tileY);
            if (mapObject != null && mapObject.type == 5 && mapObject.index == 0)
            {
                FloatingTextBuilding neighbor = (FloatingTextBuilding)mapObject;
                neighbors[0] = neighbor;
                // A candidate is refused if it holds two or more walkers, or one walker whose
                // direction equals this slot's index. A single walker with any other heading still
                // lets the tile through. The cast expects every floating text on a road tile to be
                // a Walker.
                if (neighbors[0].floatingTexts.size() > 1 || neighbors[0].floatingTexts.size() == 1 && ((Walker)neighbors[0].floatingTexts.get(0)).direction == 0)
                {
                    neighbors[0] = null;
                }
            } else
            {
                neighbors[0] = null;
            }
        } else
        {
            neighbors[0] = null;
        }
        if (currentTile.tileY - 1 > 0)
        {
            MapObject mapObject = MapManager.getObjectAt(currentTile.tileX, currentTile.tileY - 1);
            if (mapObject != null && mapObject.type == 5 && mapObject.index == 0)
            {
                FloatingTextBuilding neighbor = (FloatingTextBuilding)mapObject;
                neighbors[1] = neighbor;
                if (neighbors[1].floatingTexts.size() > 1 || neighbors[1].floatingTexts.size() == 1 && ((Walker)neighbors[1].floatingTexts.get(0)).direction == 1)
                {
                    neighbors[1] = null;
                }
            } else
            {
                neighbors[1] = null;
            }
        } else
        {
            neighbors[1] = null;
        }
        if (currentTile.tileX + 2 < MapManager.mapSize - 1)
        {
            MapObject mapObject = MapManager.getObjectAt(currentTile.tileX + 2, currentTile.tileY);
            if (mapObject != null && mapObject.type == 5 && mapObject.index == 0)
            {
                FloatingTextBuilding neighbor = (FloatingTextBuilding)mapObject;
                neighbors[2] = neighbor;
                if (neighbors[2].floatingTexts.size() > 1 || neighbors[2].floatingTexts.size() == 1 && ((Walker)neighbors[2].floatingTexts.get(0)).direction == 2)
                {
                    neighbors[2] = null;
                }
            } else
            {
                neighbors[2] = null;
            }
        } else
        {
            neighbors[2] = null;
        }
        if (currentTile.tileY + 2 < MapManager.mapSize - 1)
        {
            MapObject mapObject = MapManager.getObjectAt(currentTile.tileX, currentTile.tileY + 2);
            if (mapObject != null && mapObject.type == 5 && mapObject.index == 0)
            {
                FloatingTextBuilding neighbor = (FloatingTextBuilding)mapObject;
                neighbors[3] = neighbor;
                if (neighbors[3].floatingTexts.size() > 1 || neighbors[3].floatingTexts.size() == 1 && ((Walker)neighbors[3].floatingTexts.get(0)).direction == 3)
                {
                    neighbors[3] = null;
                }
            } else
            {
                neighbors[3] = null;
            }
        } else
        {
            neighbors[3] = null;
        }
        int weights[] = new int[4];
        for (int i = 0; i < 4; i++)
        {
            if (neighbors[i] != null)
            {
                if (i == direction)
                {
                    weights[i] = 100;
                } else
                {
                    weights[i] = 1 + random.nextInt(30);
                }
            }
        }

        // A moving walker keeps its heading if the tile ahead is free. Otherwise it stops in place
        // and hides, and remembers its heading in lastDirection for the turn-back cases below.
        if (direction != -1)
        {
            if (neighbors[direction] == null)
            {
                lastDirection = direction;
                direction = -1;
                targetTile = currentTile;
                active = false;
            } else
            {
                // The target point is the next tile's centre: half of getWidth2 across and half of
                // getHeight down.
                targetTile = neighbors[direction];
                targetX = (int)(targetTile.screenX + targetTile.getWidth2() / 2);
                targetY = (int)(targetTile.screenY + targetTile.getHeight() / 2);
            }
        } else
        {
            // A stopped walker turns back the way it came when that tile is free.
            if (lastDirection == 2 && neighbors[0] != null)
            {
                speed = 1.0D;
                active = true;
                direction = 0;
                targetTile = neighbors[direction];
                targetX = (int)(targetTile.screenX + targetTile.getWidth2() / 2);
                targetY = (int)(targetTile.screenY + targetTile.getHeight() / 2);
            }
            // lastDirection holds one value, so at most one of these four turn-back cases fires;
            // headings 0 and 2 swap, as do 1 and 3. If the reverse tile is not free, the walker
            // stays stopped and hidden.
            if (lastDirection == 0 && neighbors[2] != null)
            {
                speed = 1.0D;
                active = true;
                direction = 2;
                targetTile = neighbors[direction];
                targetX = (int)(targetTile.screenX + targetTile.getWidth2() / 2);
                targetY = (int)(targetTile.screenY + targetTile.getHeight() / 2);
            }
            if (lastDirection == 1 && neighbors[3] != null)
            {
                speed = 1.0D;
                active = true;
                direction = 3;
                targetTile = neighbors[direction];
                targetX = (int)(targetTile.screenX + targetTile.getWidth2() / 2);
                targetY = (int)(targetTile.screenY + targetTile.getHeight() / 2);
            }
            if (lastDirection == 3 && neighbors[1] != null)
            {
                direction = 1;
                speed = 1.0D;
                active = true;
                targetTile = neighbors[direction];
                targetX = (int)(targetTile.screenX + targetTile.getWidth2() / 2);
                targetY = (int)(targetTile.screenY + targetTile.getHeight() / 2);
            }
        }
        // Runs last so that the sprite strip follows the heading just chosen.
        setAnimation();
    }

    /**
     * Fires only while the walker still heads for another tile and posY has passed the current
     * tile's screenY plus the threshold for its heading; only posY is tested. With heading 3,
     * screenY 200 and limitDown 30, the handover comes at posY 230. The walker is then added to
     * the target tile's floating texts, and paused is set.
     */
    public final void switchTile()
    {
        if (currentTile != targetTile && (direction == 0 && posY <= currentTile.screenY + limitRight || direction == 2 && posY >= currentTile.screenY + limitLeft || direction == 1 && posY <= currentTile.screenY + limitUp || direction == 3 && posY >= currentTile.screenY + limitDown))
        {
            paused = true;
            currentTile = targetTile;
            currentTile.addFloatingText(this);
        }
    }

    /**
     * Once the walker owns its target tile and posY has reached targetY for its heading, start and
     * position snap to the target centre and findNeighbors picks the next tile. The position
     * itself is not stepped here.
     */
    public final void moveAlongRoad()
    {
        if (currentTile == targetTile && (direction == 0 && posY <= targetY || direction == 2 && posY >= targetY || direction == 1 && posY <= targetY || direction == 3 && posY >= targetY))
        {
            startX = targetX;
            startY = targetY;
            posX = startX;
            posY = startY;
            if (random.nextInt(100) <= 200 || direction == 1 && direction == 3)
            {
                findNeighbors();
            }
            random.nextInt(100);
        }
    }

    // Picks the starting heading from how many road tiles lie along each axis.
    private static int pickDirection(FloatingTextBuilding tile)
    {
        int column = tile.tileX;
        int row = tile.tileY;
        int columnBefore = 0;
        int columnAfter = 0;
        int rowBefore = 0;
        int rowAfter = 0;
        // Looks up to three tiles out in each of the four directions, stepping two tiles at a
        // time, and counts the tiles of type 5 with index 0.
        for (int step = 1; step <= 3; step++)
        {
            if (column - step * 2 >= 0)
            {
                MapObject mapObject = MapManager.getObjectAt(column - step * 2, row);
                if (mapObject != null && mapObject.type == 5 && mapObject.index == 0)
                {
                    columnBefore++;
                }
            }
            if (step * 2 + column < MapManager.mapSize - 1)
            {
                MapObject mapObject = MapManager.getObjectAt(step * 2 + column, row);
                if (mapObject != null && mapObject.type == 5 && mapObject.index == 0)
                {
                    columnAfter++;
                }
            }
            if (row - step * 2 >= 0)
            {
                MapObject mapObject = MapManager.getObjectAt(column, row - step * 2);
                if (mapObject != null && mapObject.type == 5 && mapObject.index == 0)
                {
                    rowBefore++;
                }
            }
            if (step * 2 + row < MapManager.mapSize - 1)
            {
                MapObject mapObject = MapManager.getObjectAt(column, step * 2 + row);
                if (mapObject != null && mapObject.type == 5 && mapObject.index == 0)
                {
                    rowAfter++;
                }
            }
        }

        // Counting the start tile, four along the column axis give heading 2; otherwise four along
        // the row axis give 1, and anything less gives 0. For example, 2 before and 1 after give 2
        // + 1 + 1 = 4, so heading 2. The column axis is tested first, so it wins ties.
        if (columnAfter + columnBefore + 1 >= 4)
        {
            return 2;
        }
        return rowBefore + rowAfter + 1 >= 4 ? 1 : 0;
    }

    public double speed;
    /**
     * Set when switchTile hands the walker to its target tile; nothing in this class sets it back
     * to false.
     */
    public boolean paused;
    public boolean stuck;
    public int kind;
    public FloatingTextBuilding currentTile;
    public FloatingTextBuilding targetTile;
    /**
     * Current pixel point of the walker, the tile centre at creation; draw subtracts the camera
     * offset from it.
     */
    public int posX;
    public int posY;
    public int startX;
    public int startY;
    public int targetX;
    public int targetY;
    /**
     * Heading remembered when the walker stops, read by the turn-back cases in findNeighbors.
     */
    int lastDirection;
    /**
     * -1 while stopped, otherwise 0 to 3, which indexes neighbors and selects the sprite strip and
     * draw offset.
     */
    public int direction;
    public long lastTurnTime;
    public double progress;
    /**
     * Four candidate tiles, rebuilt by each findNeighbors call; null means blocked or past the map
     * edge.
     */
    public FloatingTextBuilding neighbors[];
    private Random random;
    public String label;
    public boolean selected;
    public long startTime;
    public long endTime;
    /**
     * False hides the walker in draw; it is set false on stopping and true on turning back.
     */
    public boolean active;
    /**
     * Per-heading posY thresholds for switchTile; only limitDown is non-zero, and it is set from
     * the tile height.
     */
    private int limitUp;
    private int limitDown;
    private int limitLeft;
    private int limitRight;
    protected Frame idleFrames[];
    protected Frame upFrames[];
    protected Frame leftFrames[];
    protected Frame rightFrames[];
    protected Frame downFrames[];
}
