/*
 * Stand-in for the maker's tile map engine (com.solbelor.engine): the visitor that
 * MapManager.forEachObject hands every map object to, once each.
 */
package com.solbelor.engine.map;

import com.solbelor.engine.map.object.base.MapObject;

public interface TileVisitor {
   void accept(MapObject object);
}
