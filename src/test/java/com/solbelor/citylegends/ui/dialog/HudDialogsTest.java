/*
 * Tests the HUD on an 800x480 screen by tapping through CityPanel.onTouchEvent and checking the
 * dialogs, modes and stats that each tap changes. @Before builds an activity, sets the GameState
 * and PlayerStats fields the HUD reads, and fills ResourceCache with blank bitmaps whose sizes set
 * where the widgets and their hit areas fall. TileSelector.initPanels must run before
 * CityPanel.initialize. These are static fields shared across tests, so each test sets the values
 * it depends on. One test also runs a real game server through TestServer and checks that the
 * server's stats match the local ones after the map purchases.
 */
package com.solbelor.citylegends.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.view.MotionEvent;
import android.widget.TextView;

import com.solbelor.age.framework.screen.ScreenInfo;
import com.solbelor.citylegends.audio.MusicPlayer;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.camera.MapCamera;
import com.solbelor.citylegends.data.GameConfig;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.model.InitInfo;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.network.TestServer;
import com.solbelor.engine.map.MapManager;
import com.solbelor.age.widget.Sprite;
import com.solbelor.citylegends.ui.selection.DialogHelper;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.ui.DialogHub;
import com.solbelor.citylegends.ui.city.CityPanel;
import com.solbelor.citylegends.ui.selection.TileSelector;
import com.solbelor.citylegends2.R;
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

	/**
	 * Blank images: only their width and height matter to the layout.
	 */
	private static Bitmap image(int w, int h) {
		return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
	}

	private static void tap(int x, int y) {
		// The DOWN must be taken by the HUD; the UP 10 ms later completes the tap.
		assertTrue(CityPanel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0)));
		CityPanel.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Before
	public void showTheHud() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ScreenInfo.setSize(800, 480, true);
		GameState.isPaused = false;
		GameState.inTutorial = false;
		GameState.displayMode = 1;
		GameState.numberFormat = new java.text.DecimalFormat("#,###");
		// Seven thresholds; the profile below shows a level of 4 as "5".
		GameConfig.levelExp = new int[] { 0, 100, 300, 600, 1000, 1500, 2100 };
		PlayerStats.portrait = 2;
		for (int i = 0; i < 6; i++)
			ResourceCache.portraitTopbars[i] = image(56, 56);
		ResourceCache.happinessBigHappy = image(32, 32);
		ResourceCache.topBar = image(700, 44);
		ResourceCache.handlerUp = image(72, 28);
		ResourceCache.bottomSlideBar = image(460, 68);
		ResourceCache.selectBuildingIcon = image(64, 64);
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
		PlayerStats.level = 4;
		PlayerStats.iron = 150;
		tap(10, 40);
		assertTrue(DialogHub.profileDialog.isShowing());
		assertEquals("Mayor Ann", ((TextView) DialogHub.profileDialog.findViewById(R.id.show_name)).getText().toString());
		assertEquals("5", ((TextView) DialogHub.profileDialog.findViewById(R.id.level)).getText().toString());
		// The HUD draws with the portrait tab of the player's picture.
		CityPanel.draw(new Canvas(image(800, 480)));
	}

	@Test
	public void theTaskButtonShowsTheTaskAndLeadsTheTutorialToTheRoadAndThenTheTaxes() {
		GameState.inTutorial = true;
		MapCamera.mode = 5;
		MapCamera.subMode = 100;
		// In tutorial mode 5 at sub-step 100, the task button shows the task and moves the
		// sub-step on to 101.
		tap(174, 94);
		assertTrue(DialogHub.taskView.isShowing());
		assertEquals(101, MapCamera.subMode);
		// While the road is due the button does nothing; once it is built, on to the taxes.
		DialogHub.taskView.dismiss();
		tap(174, 94);
		assertFalse(DialogHub.taskView.isShowing());
		// Sub-step 102 is reached once the road is built; the next tap moves to mode 6 and shows
		// the tax tutorial in baseDialog.
		MapCamera.subMode = 102;
		tap(174, 94);
		assertEquals(6, MapCamera.mode);
		assertEquals(activity.getString(R.string.tutorial_tax_title),
				((TextView) DialogHub.baseDialog.findViewById(R.id.title)).getText().toString());
	}

	private static boolean shown(String widget) throws Exception {
		// Reads a private static Sprite of CityPanel by its field name.
		return ((Sprite) TestServer.field(CityPanel.class, widget).get(null)).isVisible();
	}

	@Test
	public void theTopBarFaceFollowsEveryChangeOfTheStats() throws Exception {
		// 50 people and no happiness: the sad face as soon as the stats change
		PlayerStats.population = 50;
		PlayerStats.happiness = 0;
		// Creating a gain is a change of stats, which must refresh the face right away. With 50
		// people, happiness 0 shows icon 1 and happiness 100 shows icon 3.
		GameHelper.createGainFromAmount(10);
		assertTrue(shown("resourceIcon1"));
		assertFalse(shown("resourceIcon3"));
		PlayerStats.happiness = 100;
		GameHelper.createGainFromAmount(10);
		assertTrue(shown("resourceIcon3"));
		assertFalse(shown("resourceIcon1"));
	}

	@Test
	public void theCityMenuOpensInABarAtTheBottomBesideTheBuildButton() {
		// With a handler set, the help item posts message 5. With the handler null, the tap at
		// 42,427 opens the edit dialog.
		GameState.uiHandler = new Handler(Looper.getMainLooper());
		// the handle at the bottom's centre, then help, the last of the six items in the bar above it
		tap(400, 466);
		// Six 56 px items 20 px apart make a 436 px bar. Centred on 400, it starts at 182, so item
		// n's centre is at 210 + 76(n-1): 514 for the fifth item and 590 for the sixth.
		tap(590, 418);
		assertTrue(GameState.uiHandler.hasMessages(5));
		GameState.uiHandler = null;
		tap(42, 427);
		assertTrue(DialogHelper.editDialog.isShowing());
	}

	/** Buys the offered map size with the button, and waits until the game has grown the map. */
	private static void buy(Button button, int size) throws Exception {
		button.performClick();
		// Waits up to 250 x 20 ms = 5 s, idling the main looper each time so the work the purchase
		// posted can run.
		for (int i = 0; i < 250 && PlayerStats.mapSize != size; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(size, PlayerStats.mapSize);
	}

	@Test
	public void eachLargerMapHasItsOwnPriceWhichTheGameAndTheServerCharge() throws Exception {
		// The server is stopped in finally, which also restores the login and the server setting
		// that other tests use.
		TestServer server = TestServer.start();
		try {
			TestServer.login("000000000000112");
			InitInfo city = NetworkCenter.getInstance().getInitInfo();
			PlayerStats.coins = city.stats.coins;
			PlayerStats.food = city.stats.food;
			// The map is set to size 14 both in the stats and in MapManager, so the dialog offers
			// the step to 15.
			PlayerStats.mapSize = 14;
			MapManager.loadMap(14);
			UpgradeDialog land = DialogHub.upgradePanel;
			land.open();
			assertEquals("3000 coins", land.coinsButton.getText().toString());
			assertEquals("2 gems", land.gemsButton.getText().toString());
			// without the coins the not-enough dialog shows and nothing is charged
			land.coinsButton.performClick();
			assertTrue(DialogHub.baseDialog.isShowing());
			assertEquals(14, PlayerStats.mapSize);
			buy(land.gemsButton, 15);
			land.open();
			assertEquals("8000 coins", land.coinsButton.getText().toString());
			buy(land.gemsButton, 16);
			// The gem prices add up: 2 gems for size 15 and 4 for size 16.
			assertEquals(city.stats.food - 2 - 4, PlayerStats.food);
			InitInfo kept = NetworkCenter.getInstance().getInitInfo();
			// The server's stored stats must match the ones the game changed locally.
			assertEquals(PlayerStats.food, kept.stats.food);
			assertEquals(PlayerStats.coins, kept.stats.coins);
		} finally {
			server.stop();
		}
	}

	@Test
	public void aHappinessFaceExplainsHappiness() {
		// No population: the happy face, at 620 on the top bar that starts at 58.
		tap(690, 20);
		// The happiness help is shown in the shared baseDialog, so the test checks the latest
		// dialog is that one and that it is showing.
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown == DialogHub.baseDialog && shown.isShowing());
		assertEquals(activity.getString(R.string.title_happiness_vs_population),
				((TextView) shown.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void theSettingsItemSwitchesTheSoundOffForThePlayers() {
		SoundPlayer.init(activity);
		// Sound starts enabled; true is the default the preference read falls back to.
		assertTrue(SoundPlayer.soundEnabled);
		tap(400, 466);
		// The menu opened in the bar above its handle: six 56 px items 20 px apart, settings the fifth.
		tap(514, 418);
		assertTrue(DialogHub.settingsDialog.isShowing());
		DialogHub.settingsDialog.soundBox.performClick();
		DialogHub.settingsDialog.musicBox.performClick();
		assertFalse(SoundPlayer.soundEnabled);
		// Turning sound off is saved under PREF_SOUND.
		assertFalse(NumberCodec.getBoolean(activity, "PREF_SOUND", true));
		MusicPlayer.musicEnabled = true;
		MusicPlayer.init(activity);
		// MusicPlayer.init reads the saved setting and turns music off again, even though the
		// field was set to true just before.
		assertFalse(MusicPlayer.musicEnabled);
		// The notification preference is left untouched by the two boxes.
		assertTrue(NumberCodec.getBoolean(activity, "PREF_NOTIFICATION", true));
	}

	@Test
	public void theGalleryButtonOfPhotoModeHasTheMapCentredOnLeaving() {
		com.solbelor.engine.map.MapCamera.mapWidth = 1200;
		com.solbelor.engine.map.MapCamera.mapHeight = 900;
		// A 1200x900 map scrolled to its corner, so any later offset comes from leaving photo
		// mode.
		com.solbelor.engine.map.MapCamera.scrollTo(0, 0);
		// Photo mode and straight back: the map stays where it was.
		tap(775, 5);
		tap(30, 380);
		// Leaving photo mode without the gallery leaves the offset at 0.
		assertEquals(0f, com.solbelor.engine.map.MapCamera.offsetX, 0f);
		// Photo mode, the gallery, back: 2/3 across and 3/4 down the map come to the centre.
		tap(775, 5);
		tap(640, 380);
		tap(30, 380);
		assertEquals(1, GameState.displayMode);
		// Across: 2/3 of 1200 is 800, less half of the 800 px screen gives an offset of 400.
		assertEquals(400f, com.solbelor.engine.map.MapCamera.offsetX, 0f);
		assertEquals(420f, com.solbelor.engine.map.MapCamera.offsetY, 0f);
	}

	@Test
	public void aVisitedCitysNameTooWideOnlyWithItsLastLetterKeepsItsText() {
		android.graphics.Paint paint = com.solbelor.citylegends.player.PaintCache.largeWhitePaint;
		String name = "Mayor Cy's City";
		// The width fits everything but the last letter, rounded up to a whole pixel, and the full
		// name must still come back.
		int width = (int) Math.ceil(paint.measureText(name, 0, name.length() - 1));
		assertEquals(name, GameHelper.truncateToWidth(name, paint, width));
	}
}
