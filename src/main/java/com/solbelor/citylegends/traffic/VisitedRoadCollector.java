package com.solbelor.citylegends.traffic;

import com.solbelor.citylegends.building.FloatingTextBuilding;
import com.solbelor.engine.map.TileVisitor;
import com.solbelor.engine.map.object.base.MapObject;

/**
 * A visitor for MapManager.forEachObject. Each FloatingTextBuilding with index 0 is emptied and added
 * to Spawner.roadTilesB. Nulls and other objects are skipped.
 */
final class VisitedRoadCollector
    implements TileVisitor
{

    VisitedRoadCollector()
    {
    }

    @Override
    public final void accept(MapObject mapObject)
    {
        if (mapObject == null || !(mapObject instanceof FloatingTextBuilding))
        {
            return;
        } else
        {
            FloatingTextBuilding building = (FloatingTextBuilding)mapObject;
            if (building.index == 0)
            {
                // Clearing here means no tile still lists a walker from pool B, which
                // refreshCountB has just discarded.
                building.clearFloatingTexts();
                Spawner.roadTilesB.add(building);
                return;
            }
        }
    }
}
