package com.solbelor.citylegends;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.camera.MapCamera;
import com.solbelor.citylegends.helper.Tracker;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.task.TaskScheduler;
import com.solbelor.citylegends.task.TaskUpdater;
import com.solbelor.citylegends.traffic.Spawner;
import com.solbelor.citylegends.ui.city.CityPanel;
import com.solbelor.citylegends.ui.popup.list.ListPanel;
import com.solbelor.citylegends.ui.selection.TileSelector;
import com.solbelor.citylegends.ui.touchzone.TouchZones;
import com.solbelor.engine.map.MapController;
import com.solbelor.engine.map.MapView;

/**
 * The city screen. Every 40 ms (run, a tick on the main looper while the game is in front) the
 * timers advance and the view asks to be drawn again; each drawing is one frame of the map, the
 * cars, the floating amounts, the selection, the tutorial pointer, the touch zones, the photo
 * frame and the HUD.
 * A touch goes to the edit menu's storage button and the HUD first, then to the touch zones,
 * then to the map.
 */
final class GameView extends View implements Runnable
{
	static final int TICK_MILLIS = 40;
	/** The touch zones took the finger that is down. */
	private boolean zoneTouched;

	GameView(Context context)
	{
		super(context);
	}

	@Override
	public void run()
	{
		long now = System.currentTimeMillis();
		TaskScheduler.update(now);
		TaskUpdater.update(now);
		invalidate();
		postDelayed(this, TICK_MILLIS);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawColor(GameState.backgroundColor);
		Spawner.spawnWalkers();
		MapView.draw(canvas);
		Tracker.update();
		Tracker.draw(canvas, com.solbelor.engine.map.MapCamera.offsetX, com.solbelor.engine.map.MapCamera.offsetY);
		TileSelector.draw(canvas);
		// The pointer walks the player through the tutorial only.
		if (GameState.inTutorial)
		{
			MapCamera.update();
			MapCamera.draw(canvas, com.solbelor.engine.map.MapCamera.offsetX,
					com.solbelor.engine.map.MapCamera.offsetY);
		}
		TouchZones.draw(canvas);
		// Photo mode (display modes 4 and 5) frames the city; the frame holds the images of its
		// buttons, which are only touch areas of the HUD.
		if (GameState.displayMode == 4 || GameState.displayMode == 5)
		{
			canvas.drawBitmap(ResourceCache.photoModeBg, 0, 0, null);
		}
		CityPanel.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (ListPanel.touch(event) || CityPanel.onTouchEvent(event))
		{
			return true;
		}
		int x = (int) event.getX();
		int y = (int) event.getY();
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
		{
			zoneTouched = TouchZones.touch(x, y);
		}
		if (!zoneTouched && MapController.onTouchEvent(event, GameState.displayMode == 2))
		{
			// a tap on the map brings the selection back after the build menu's Done
			TileSelector.setEnabled(true);
			GameState.setTapped(event.getX(), event.getY());
			TileSelector.handleTouch(x, y);
		}
		return true;
	}
}
