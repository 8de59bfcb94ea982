/*
 * Stand-in for the maker's tile map engine (com.solbelor.engine): what changed on the map during
 * one edit round (from the first building picked up in edit mode to MapManager.reset): the uuids
 * of the objects taken off the map, and the objects moved, by uuid.
 */
package com.solbelor.engine.map;

import com.solbelor.engine.map.object.base.MapObject;

import java.util.ArrayList;
import java.util.HashMap;

public final class MapEditor {
   static boolean editing;
   private static final ArrayList<String> deletedIds = new ArrayList<String>();
   private static final HashMap editCache = new HashMap();

   public static ArrayList<String> getDeletedIds() {
      return deletedIds;
   }

   /** uuid to object, for the objects moved in this round. */
   public static HashMap getEditCache() {
      return editCache;
   }

   /** The moved objects (the edit cache's values). */
   public static ArrayList getUpdatedObjects() {
      return new ArrayList(editCache.values());
   }

   static void moved(MapObject o) {
      editCache.put(o.uuid, o);
   }

   static void removed(MapObject o) {
      if(editing) {
         deletedIds.add(o.uuid);
      }
   }

   static void clear() {
      deletedIds.clear();
      editCache.clear();
      editing = false;
   }
}
