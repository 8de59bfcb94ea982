/*
 * Building with no extra detail, so state 1 shows only its image and progress bar.
 */
package com.solbelor.citylegends.building;

import android.graphics.Canvas;

public class SimpleBuilding extends BaseBuilding {
   @Override
   protected void drawDetail(Canvas canvas, float offsetX, float offsetY) {}
}
