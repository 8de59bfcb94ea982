/*
 * Tracks the single active Task and its progress, and decides when it is complete. setCurrentTask
 * installs a task, resets progress and runs checkTaskProgress, which measures progress in a way
 * chosen by the task's type and latches taskCompleted once the target is met. Types 2, 5, 7 and 8
 * are counters: the advanceOnType methods raise the count, saveProgress keeps it in GameDatabase
 * under the task id, and callers must run checkTaskProgress afterwards. Every progress change
 * refreshes the quest dialog through updateTaskView, and fetchTask finishes the task on the
 * server.
 */
package com.solbelor.citylegends.player;

import android.os.Looper;

import com.solbelor.citylegends.building.SimpleBuilding;
import com.solbelor.citylegends.database.GameDatabase;
import com.solbelor.citylegends.model.Task;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.ui.DialogHub;
import com.solbelor.citylegends.ui.city.CityPanel;
import com.solbelor.citylegends.ui.dialog.QuestDialog;
import com.solbelor.net.error.ServerException;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.object.base.MapObject;
import com.solbelor.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;

public final class TaskManager
{
    public static Task currentTask = null;
    public static int taskProgress = 0;
    /**
     * Set true by checkTaskProgress; only setCurrentTask sets it back to false, and while it is
     * true checkTaskProgress does nothing.
     */
    private static boolean taskCompleted = false;

    public static void setCurrentTask(Task task)
    {
        currentTask = task;
        if (currentTask == null)
        {
            taskCompleted = false;
            updateTaskView(false);
        } else
        {
            taskProgress = 0;
            // For counter types, saving 0 restores a count kept from an earlier run: with 3
            // stored, 0 is not saved and taskProgress becomes 3.
            if (currentTask.type == 2 || currentTask.type == 5 || currentTask.type == 7 || currentTask.type == 8)
                saveProgress(taskProgress);
            taskCompleted = false;
            updateTaskView(false);
            CityPanel.onPause();
            checkTaskProgress();
        }
    }

    public static void checkTaskProgress()
    {
        if (taskCompleted || currentTask == null)
            return;
        switch (currentTask.type)
        {
        case 2:
        case 5:
        case 7:
        case 8:
            if (taskProgress >= currentTask.target)
                taskCompleted = true;
            break;

        case 1:
            boolean flag = false;
            // While displayMode is 3 nothing is counted and taskProgress keeps its old value.
            // Every map object is cast to SimpleBuilding, so the list must hold only those.
            if (GameState.displayMode != 3)
            {
                ArrayList arraylist = MapManager.getObjects();
                int count = 0;
                if (arraylist != null)
                {
                    for (Iterator iterator = arraylist.iterator(); iterator.hasNext();)
                    {
                        MapObject mapobject = (MapObject)iterator.next();
                        SimpleBuilding simplebuilding = (SimpleBuilding)mapobject;
                        if (simplebuilding.type == currentTask.buildingType && simplebuilding.index == currentTask.buildingLevel)
                            count++;
                    }
                }
                taskProgress = count;
                if (taskProgress >= currentTask.target)
                    flag = true;
            }
            if (flag)
                taskCompleted = true;
            break;

        case 3:
            taskProgress = PlayerStats.experience;
            if (PlayerStats.experience >= currentTask.target)
                taskCompleted = true;
            break;

        // Type 6 only compares the current taskProgress with the target; this method never raises
        // it.
        case 6:
            if (taskProgress >= currentTask.target)
                taskCompleted = true;
            break;

        case 9:
            taskProgress = PlayerStats.food;
            if (PlayerStats.food >= currentTask.target)
                taskCompleted = true;
            break;

        case 10:
            taskProgress = PlayerStats.population;
            if (PlayerStats.population >= currentTask.target)
                taskCompleted = true;
            break;

        case 11:
            boolean flag1 = false;
            // Completes as soon as fid is non-empty, with progress fixed at 1.
            if (StringUtil.isNotEmpty(PlayerStats.fid))
            {
                taskProgress = 1;
                flag1 = true;
            }
            if (flag1)
                taskCompleted = true;
            break;

        case 4:
            // Progress is friendCount plus one, so no friends count as 1.
            taskProgress = 1 + PlayerStats.friendCount;
            if (taskProgress >= currentTask.target)
                taskCompleted = true;
            break;

        default:
            // An unknown type drops the task; taskCompleted stays false, so the view is refreshed
            // as not completed.
            currentTask = null;
            break;
        }
        if (taskCompleted)
        {
            updateTaskView(true);
            CityPanel.onPause();
        } else
            updateTaskView(false);
    }

    /**
     * The task view is a dialog, changed on the UI thread only: a check from another thread (the
     * request thread's taxes and bonuses, a login) hands it over through GameState.uiHandler.
     */
    private static void updateTaskView(final boolean completed)
    {
        // The dialog is read once into a final local, so the Runnable updates that instance; off
        // the main thread with no uiHandler set, the update is dropped.
        final QuestDialog view = DialogHub.taskView;
        if (view == null)
            return;
        Runnable update = new Runnable()
        {
            public void run()
            {
                if (completed)
                    view.showCompleted();
                else
                    view.refresh();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper())
            update.run();
        else if (GameState.uiHandler != null)
            GameState.uiHandler.post(update);
    }

    /**
     * currentTask must be non-null. The stored counter is deleted before the server call, so it is
     * gone even when that call fails; a JSONException or ServerException gives null, and flag is
     * passed straight to finishCurrentTask.
     */
    public static Task fetchTask(boolean flag)
    {
        Task task;
        try
        {
            if (currentTask.type == 2 || currentTask.type == 5 || currentTask.type == 7 || currentTask.type == 8)
                GameDatabase.deleteTask(currentTask.id);
            task = NetworkCenter.getInstance().finishCurrentTask(flag);
            return task;
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            return null;
        }
        catch (ServerException clientexception)
        {
            clientexception.printStackTrace();
        }
        return null;
    }

    /**
     * Keeps the larger of i and the stored count: a larger i is written to GameDatabase, otherwise
     * taskProgress is raised to the stored value.
     */
    private static void saveProgress(int i)
    {
        int j = GameDatabase.getTaskCount(currentTask.id);
        if (j < i)
            GameDatabase.saveTask(currentTask.id, i);
        else
            taskProgress = j;
    }

    /**
     * It does not check completion; checkTaskProgress must be called for that.
     */
    private static void advanceProgress()
    {
        // Increment first, then save: with taskProgress 2 and 5 stored, the count becomes 3, 5 is
        // not below it, and taskProgress is set to 5.
        saveProgress(++taskProgress);
        updateTaskView(false);
    }

    /**
     * Each advanceOnType method acts only when the current task has that exact type, so calls made
     * for other types are ignored.
     */
    public static void advanceOnType2()
    {
        if (currentTask != null && currentTask.type == 2)
            advanceProgress();
    }

    public static void advanceOnType5()
    {
        if (currentTask != null && currentTask.type == 5)
            advanceProgress();
    }

    public static void advanceOnType7()
    {
        if (currentTask != null && currentTask.type == 7)
            advanceProgress();
    }

    public static void advanceOnType8()
    {
        if (currentTask != null && currentTask.type == 8)
            advanceProgress();
    }

    public static boolean isTaskCompleted()
    {
        return taskCompleted;
    }
}
