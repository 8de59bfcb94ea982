/*
 * Collects pending friend requests as CityRecords keyed by string and sends all their keys to
 * NetworkCenter in one accept or reject call. On success the sent records are removed from
 * GameState.eventQueue and the whole map is cleared. On any exception the map is kept and a
 * network error is reported. It also maps portrait indexes 0 to 5 to cached bitmaps.
 */
package com.solbelor.citylegends.sync;

import android.graphics.Bitmap;

import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.network.NetworkCenter;

import java.util.HashMap;
import java.util.Iterator;

public final class SyncQueue {
  public static HashMap pendingRequests = new HashMap();

  /**
   * Any index outside 0 to 5 falls back to the same portrait as index 1.
   */
  public static Bitmap bitmapForIndex(int i) {
    Bitmap image = null;
    switch (i) {
    case 0:
      image = ResourceCache.portraitAsiaGirl;
      break;
    case 1:
      image = ResourceCache.portraitAsiaBoy;
      break;
    case 2:
      image = ResourceCache.portraitWhiteGirl;
      break;
    case 3:
      image = ResourceCache.portraitWhiteBoy;
      break;
    case 4:
      image = ResourceCache.portraitBlackGirl;
      break;
    case 5:
      image = ResourceCache.portraitBlackBoy;
      break;
    default:
      image = ResourceCache.portraitAsiaBoy;
    }
    return image;
  }

  public static void put(String key, CityRecord record) {
    if (pendingRequests != null) {
      // An existing key is never replaced, so the first record put under a key wins.
      if (!pendingRequests.containsKey(key)) {
        pendingRequests.put(key, record);
      }
    }
  }

  public static CityRecord get(String key) {
    if (pendingRequests != null) {
      return (CityRecord) pendingRequests.get(key);
    } else {
      return null;
    }
  }

  public static void remove(String key) {
    if (pendingRequests != null) {
      if (pendingRequests.containsKey(key)) {
        pendingRequests.remove(key);
      }
    }
  }

  /**
   * Returns the number of keys sent, or -1 on failure. An empty map still sends an empty array and
   * returns 0 on success.
   */
  public static int submitAdds() {
    String keys[] = keyArray();
    int keyCount = keys.length;
    int result = sendAdd(keys);
    if (result == 1) {
      clearSubmitted(keys);
    } else {
      keyCount = -1;
    }
    return keyCount;
  }

  /**
   * Unlike submitAdds, this returns 1 on success rather than the key count, and -1 on failure.
   */
  public static int submitRemovals() {
    String keys[] = keyArray();
    int result = sendRemove(keys);
    if (result == 1) {
      clearSubmitted(keys);
    } else {
      result = -1;
    }
    return result;
  }

  /**
   * Each record is looked up before the map is cleared, since get reads from that same map.
   * Removal from eventQueue goes through CityRecord.equals and so matches by recordId. Once
   * eventQueue is empty, isLoggedIn is reset to false.
   */
  private static void clearSubmitted(String[] keys) {
    for (int i = 0; i < keys.length; i++) {
      CityRecord record = get(keys[i]);
      if (record != null) {
        GameState.eventQueue.remove(record);
      }
    }
    pendingRequests.clear();
    if (GameState.eventQueue.size() == 0) {
      GameState.isLoggedIn = false;
    }
  }

  /**
   * Any exception counts as failure. The error is printed and notifyNetworkError is called instead
   * of rethrowing.
   */
  private static int sendAdd(String[] keys) {
    int result = -1;
    try {
      NetworkCenter.getInstance().acceptFriendRequests(keys);
      result = 1;
    } catch (Exception e) {
      e.printStackTrace();
      GameState.notifyNetworkError();
    }
    return result;
  }

  private static int sendRemove(String[] keys) {
    int result = -1;
    try {
      NetworkCenter.getInstance().rejectFriendRequests(keys);
      result = 1;
    } catch (Exception e) {
      e.printStackTrace();
      GameState.notifyNetworkError();
    }
    return result;
  }

  /**
   * The keys come out in HashMap iteration order, which follows no fixed sequence.
   */
  private static String[] keyArray() {
    int count = pendingRequests.size();
    String[] keys = new String[count];
    int idx = 0;
    Iterator iter = pendingRequests.keySet().iterator();
    while (iter.hasNext()) {
      keys[idx++] = (String) iter.next();
    }
    return keys;
  }

  public static boolean isEmpty() {
    return pendingRequests.size() == 0;
  }

  public static void clear() {
    if (pendingRequests != null) {
      pendingRequests.clear();
    }
  }
}
