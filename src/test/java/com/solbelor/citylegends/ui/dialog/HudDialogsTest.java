package com.solbelor.citylegends.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.TextView;

import com.solbelor.age.framework.screen.ScreenInfo;
import com.solbelor.citylegends.audio.MusicPlayer;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.building.BuildingFactory;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.camera.MapCamera;
import com.solbelor.citylegends.data.GameConfig;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.report.Report;
import com.solbelor.citylegends.report.Reports;
import com.solbelor.citylegends.ui.DialogHub;
import com.solbelor.citylegends.ui.city.CityPanel;
import com.solbelor.citylegends.ui.selection.TileSelector;
import com.solbelor.citylegends2.R;
import com.solbelor.engine.map.MapEditor;
import com.solbelor.engine.map.MapManager;
import com.solbelor.util.codec.NumberCodec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The HUD's buttons, tapped through CityPanel.onTouchEvent, open the dialogs the game built. */
@RunWith(RobolectricTestRunner.class)
public class HudDialogsTest {

	private Activity activity;

	private static Bitmap image(int w, int h) {
		return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
	}

	private static void tap(int x, int y) {
		assertTrue(CityPanel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0)));
		CityPanel.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Before
	public void showTheHud() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ScreenInfo.setSize(800, 480, true);
		GameState.isPaused = false;
		GameState.isDebug = false;
		GameState.displayMode = 1;
		GameState.numberFormat = new java.text.DecimalFormat("#,###");
		GameConfig.levelExp = new int[] { 0, 100, 300, 600, 1000, 1500, 2100 };
		PlayerStats.cityLevel = 2;
		for (int i = 0; i < 6; i++)
			ResourceCache.portraitTopbars[i] = image(56, 56);
		ResourceCache.happinessBigHappy = image(32, 32);
		ResourceCache.topBar = image(700, 44);
		ResourceCache.handlerUp = image(72, 28);
		ResourceCache.socialButton = ResourceCache.editButton = ResourceCache.messageButton = image(56, 56);
		ResourceCache.enhancementsButton = ResourceCache.settingButton = ResourceCache.helpButton = image(56, 56);
		ResourceCache.inviteFrames = new Bitmap[1];
		ResourceCache.photoButton = image(30, 30);
		ResourceCache.taskButton = image(48, 48);
		TileSelector.initPanels(activity);
		CityPanel.initialize();
	}

	@Test
	public void thePortraitOpensTheProfileWithNameAndLevel() {
		PlayerStats.playerName = "Mayor Ann";
		PlayerStats.stone = 4;
		PlayerStats.iron = 150;
		// Below the menu handle that shares the top-left corner.
		tap(10, 40);
		assertTrue(DialogHub.mainHud.isShowing());
		assertEquals("Mayor Ann", ((TextView) DialogHub.mainHud.findViewById(R.id.show_name)).getText().toString());
		assertEquals("5", ((TextView) DialogHub.mainHud.findViewById(R.id.level)).getText().toString());
		// The HUD draws with the portrait tab of the player's picture.
		CityPanel.draw(new Canvas(image(800, 480)));
	}

	@Test
	public void theTaskButtonShowsTheTaskAndLeadsTheTutorialToTheRoadAndThenTheTaxes() {
		GameState.isDebug = true;
		MapCamera.mode = 5;
		MapCamera.subMode = 100;
		tap(100, 100);
		assertTrue(DialogHub.taskView.isShowing());
		assertEquals(101, MapCamera.subMode);
		// While the road is due the button does nothing; once it is built, on to the taxes.
		DialogHub.taskView.dismiss();
		tap(100, 100);
		assertFalse(DialogHub.taskView.isShowing());
		MapCamera.subMode = 102;
		tap(100, 100);
		assertEquals(6, MapCamera.mode);
		assertEquals(activity.getString(R.string.tutorial_tax_title),
				((TextView) DialogHub.baseDialog.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void aBuildingTakenFromTheStorageBoxGoesToTheServerWithTheEditRound() {
		BuildingFactory.setContext(activity);
		ResourceCache.defaultUnknown1 = image(64, 32);
		MapManager.loadMap(14);
		MapManager.reset();
		Reports.list.clear();
		Reports.add(4, 999);
		DialogHub.energyDialog.show();
		DialogHub.energyDialog.take((Report) Reports.list.get(0));
		assertTrue(Reports.list.isEmpty());
		assertEquals(MapManager.getObjects(), MapEditor.getUpdatedObjects());
	}

	@Test
	public void aHappinessFaceExplainsHappiness() {
		// No population: the happy face, at 620 on the top bar that starts at 58.
		tap(690, 20);
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown == DialogHub.baseDialog && shown.isShowing());
		assertEquals(activity.getString(R.string.title_happiness_vs_population),
				((TextView) shown.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void theSettingsItemSwitchesTheSoundOffForThePlayers() {
		SoundPlayer.init(activity);
		assertTrue(SoundPlayer.soundEnabled);
		tap(10, 10);
		// The menu opened under its 28 px handle: six 56 px items 20 px apart, settings the fifth.
		tap(10, 360);
		assertTrue(DialogHub.settingsDialog.isShowing());
		DialogHub.settingsDialog.soundBox.performClick();
		DialogHub.settingsDialog.musicBox.performClick();
		assertFalse(SoundPlayer.soundEnabled);
		assertFalse(NumberCodec.getBoolean(activity, "PREF_SOUND", true));
		MusicPlayer.musicEnabled = true;
		MusicPlayer.init(activity);
		assertFalse(MusicPlayer.musicEnabled);
		assertTrue(NumberCodec.getBoolean(activity, "PREF_NOTIFICATION", true));
	}

	@Test
	public void theGalleryButtonOfPhotoModeHasTheMapCentredOnLeaving() {
		com.solbelor.engine.map.MapCamera.mapWidth = 1200;
		com.solbelor.engine.map.MapCamera.mapHeight = 900;
		com.solbelor.engine.map.MapCamera.scrollTo(0, 0);
		// Photo mode and straight back: the map stays where it was.
		tap(775, 5);
		tap(30, 380);
		assertEquals(0f, com.solbelor.engine.map.MapCamera.offsetX, 0f);
		// Photo mode, the gallery, back: 2/3 across and 3/4 down the map come to the centre.
		tap(775, 5);
		tap(640, 380);
		tap(30, 380);
		assertEquals(1, GameState.displayMode);
		assertEquals(400f, com.solbelor.engine.map.MapCamera.offsetX, 0f);
		assertEquals(420f, com.solbelor.engine.map.MapCamera.offsetY, 0f);
	}
}
