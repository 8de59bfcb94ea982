/*
 * Progress listener that createProgressBar attaches to each building's bar. It ties the bar's
 * start and finish to the building's state. onStart sets buildState 0, applies the build bonus,
 * plays the start sound and sends a copy of the building to the server. onFinish sets buildState
 * 1, plays the end sound, relinks same-kind neighbours and reports the finished build to Tracker.
 */
package com.solbelor.citylegends.building;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.helper.Tracker;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.ui.progress.ProgressListener;

final class BuildingCallback implements ProgressListener {
   final BaseBuilding building;

   BuildingCallback(BaseBuilding building) {
      this.building = building;
   }

   @Override
   public final void onFinish() {
      this.building.buildState = 1;
      SoundPlayer.playSound(SoundPlayer.buildEndSound);
      // Passing true makes matching neighbours recompute their joined tiles as well.
      if(this.building instanceof FloatingTextBuilding) {
         ((FloatingTextBuilding)this.building).updateNeighbors(true);
      }

      int type = this.building.type;
      float x = this.building.screenX;
      float y = this.building.screenY;
      int cost;
      // The reported cost is the gem cost when it is non-zero, else the coin cost. For example,
      // gemCost 0 and coinCost 500 report 500 with paidWithGems false.
      if(this.building.gemCost == 0) {
         cost = this.building.coinCost;
      } else {
         cost = this.building.gemCost;
      }

      int population = this.building.population;
      int experience = this.building.experience;
      int workers = this.building.workers;
      boolean paidWithGems;
      if(this.building.gemCost != 0) {
         paidWithGems = true;
      } else {
         paidWithGems = false;
      }

      Tracker.trackBuild(type, x, y, cost, population, experience, workers, paidWithGems);
   }

   @Override
   public final void onStart() {
      this.building.buildState = 0;
      GameHelper.buildingBonus(this.building);
      SoundPlayer.playSound(SoundPlayer.buildStartSound);

      // A failed upload is only printed. The building keeps state 0 locally.
      try {
         NetworkCenter.getInstance().createBuilding(GameHelper.copyFromMapObject(this.building));
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
