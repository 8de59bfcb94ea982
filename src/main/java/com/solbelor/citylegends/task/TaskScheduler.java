/*
 * Keeps a static list of timed product tasks, advances them with update and removes the ones that
 * report finished. scheduleNextAlarm registers one RTC_WAKEUP alarm for the task that ends first.
 * init must run before scheduleNextAlarm, which needs the stored context. The alarm sends the
 * TASK_ALARM broadcast that TaskReceiver handles.
 */
package com.solbelor.citylegends.task;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.solbelor.citylegends.product.ProductInfo;
import com.solbelor.citylegends.task.items.TaskEntry;

import java.util.ArrayList;
import java.util.LinkedList;

//--------------------------------------
// TaskScheduler holds the running timed
// tasks and sets the alarm for the one
// finishing first
//--------------------------------------
public final class TaskScheduler {
  private static LinkedList tasks = new LinkedList();
  private static ArrayList expired = new ArrayList();

  private static Context appContext;

  public static final void init(Context context) {
    tasks.clear();
    expired.clear();
    TaskScheduler.appContext = context;
  }

  public static TaskEntry schedule(ProductInfo product) {
    // schedule starts the task now with active true, while scheduleAt takes a given start time and
    // passes active false.
    return addTask(System.currentTimeMillis(), product, true);
  }

  public static TaskEntry scheduleAt(long startTime, ProductInfo product) {
    return addTask(startTime, product, false);
  }

  private static TaskEntry addTask(long startTime, ProductInfo product,
      boolean active) {
    TaskEntry task = new TaskEntry(startTime, product, active);
    synchronized (tasks) {
      tasks.add(task);
    }
    return task;
  }

  public static void update(long currentTime) {
    synchronized (tasks) {
      int taskCount = tasks.size();

      // Update all tasks
      for (int i = 0; i < taskCount; i++) {
        TimedTask aTask = (TimedTask) tasks.get(i);
        boolean finished = aTask.update(currentTime);
        if (finished) {
          // Mark it for removal
          expired.add(Integer.valueOf(i));
        }
      }

      // Remove expired tasks
      for (int i = expired.size() - 1; i >= 0; i--) {
        int index = ((Integer) expired.get(i)).intValue();
        if (index < tasks.size()) {
          tasks.remove(index);
        }
      }

      // Clear expired list
      expired.clear();
    }
  }

  public static void scheduleNextAlarm() {
    // With no tasks nothing is scheduled, and any earlier alarm is left as it was.
    if (tasks.size() > 0) {
      // Find the one finishing the earliest
      long timeToEnd = ((TimedTask) tasks.get(0)).getEndTime();
      int closestIdx = 0;
      int taskCount = tasks.size();
      for (int i = 1; i < taskCount; i++) {
        TimedTask aTask = (TimedTask) tasks.get(i);
        if (aTask.getEndTime() < timeToEnd) {
          closestIdx = i;
          timeToEnd = aTask.getEndTime();
        }
      }

      // Set alarm for it
      TimedTask closestTask = (TimedTask) tasks.get(closestIdx);

      Intent intent = new Intent("com.solbelor.citylegends.task.TASK_ALARM");
      // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for this action before a new one is
      // made.
      PendingIntent sender = PendingIntent.getBroadcast(appContext, 0, intent,
          PendingIntent.FLAG_CANCEL_CURRENT);

      // Schedule the alarm!
      AlarmManager am = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
      am.set(AlarmManager.RTC_WAKEUP, closestTask.getEndTime(), sender);
    }
  }
}
