/*
 * Holds short-lived TimedEntry objects in a static list, ticks each one on every update call and
 * drops those whose finished flag is then set. register and update lock the same list, so an entry
 * cannot be added in the middle of a pass.
 */
package com.solbelor.citylegends.task;

import com.solbelor.citylegends.task.items.TimedEntry;

import java.util.ArrayList;
import java.util.LinkedList;

//--------------------------------------
// TaskUpdater holds short-lived timed
// entries and drops them once finished
//--------------------------------------
public final class TaskUpdater {
  private static LinkedList updaters = new LinkedList();
  private static ArrayList finished = new ArrayList();

  public static final void reset() {
    updaters.clear();
    finished.clear();
  }

  public static void register(TimedEntry entry) {
    synchronized (updaters) {
      updaters.add(entry);
    }
  }

  public static void update(long currentTime) {
    synchronized (updaters) {
      // Walking backward records the finished indexes in descending order, so the removals below
      // go from high to low and every index stays valid. For example, finished entries at 4 and 1
      // remove 4 first.
      for (int i = updaters.size() - 1; i >= 0; i--) {
        TimedEntry entry = (TimedEntry) updaters.get(i);
        entry.tick(currentTime);
        if (entry.finished) {
          finished.add(Integer.valueOf(i));
        }
      }

      int changes = finished.size();
      for (int i = 0; i < changes; i++) {
        int idx = ((Integer) finished.get(i)).intValue();
        updaters.remove(idx);
      }
      finished.clear();
    }
  }
}
