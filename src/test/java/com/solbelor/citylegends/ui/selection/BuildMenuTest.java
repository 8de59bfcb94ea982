package com.solbelor.citylegends.ui.selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.solbelor.citylegends.data.Modifiers;
import com.solbelor.citylegends.report.Report;
import com.solbelor.citylegends.report.Reports;
import com.solbelor.citylegends.traffic.Spawner;
import com.solbelor.citylegends.ui.DialogHub;
import com.solbelor.citylegends.ui.dialog.BuildingInfoDialog;
import com.solbelor.citylegends.ui.dialog.WarehouseDialog;
import com.solbelor.citylegends.ui.popup.list.ListPanel;
import com.solbelor.engine.map.MapEditor;
import static org.junit.Assert.assertSame;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.solbelor.age.animation.FrameFactory;
import com.solbelor.age.framework.screen.ScreenInfo;
import com.solbelor.citylegends.building.BuildingFactory;
import com.solbelor.citylegends.building.FloatingTextBuilding;
import com.solbelor.citylegends.building.IncomeTimer;
import com.solbelor.citylegends.building.TaskBubble;
import com.solbelor.citylegends.building.table.BuildingMenuData;
import com.solbelor.citylegends.building.table.FactoryMenuData;
import com.solbelor.citylegends.building.table.HouseTable;
import com.solbelor.citylegends.building.table.ParkTable;
import com.solbelor.citylegends.building.table.TileBitmaps;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.data.BalanceTables;
import com.solbelor.citylegends.database.GameDatabase;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.product.ProductRegistry;
import com.solbelor.citylegends.setup.GameInit;
import com.solbelor.citylegends.task.TaskScheduler;
import com.solbelor.citylegends.ui.city.CityPanel;
import com.solbelor.citylegends.ui.menu.list.MenuList;
import com.solbelor.citylegends.ui.model.BuildingRegistry;
import com.solbelor.citylegends2.R;
import com.solbelor.engine.map.MapCamera;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.tile.TilePlotter;

import com.solbelor.citylegends.network.TestServer;
import com.solbelor.citylegends.network.transport.Transport;

import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Building from the build menu, laying roads, and starting goods in a market. */
@RunWith(RobolectricTestRunner.class)
public class BuildMenuTest {
	private TestServer server;
	private Activity activity;

	/**
	 * A placed building and started goods are sent to the game server: log in to one on loopback
	 * that accepts everything, in place of any login the tests before left (put back after).
	 */
	private void logIn() throws Exception {
		server = TestServer.start(ex -> {
			byte[] reply = TestServer.locatorReply(ex, "F11").getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, reply.length);
			ex.getResponseBody().write(reply);
			ex.close();
		});
		assertNotNull(TestServer.login("000000000000011"));
	}

	@After
	public void logBackIn() throws Exception {
		// the calls this test queued go to its own server first
		LinkedList<?> queue = (LinkedList<?>) TestServer.field(Transport.class, "queue").get(null);
		for (int i = 0; i < 100 && !queue.isEmpty(); i++) {
			Thread.sleep(50);
		}
		server.stop();
	}

	@Before
	public void setUp() throws Exception {
		logIn();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		BuildingFactory.setContext(activity);
		GameDatabase.open(activity);
		// The tables name their rows (the parks' names, which come with their animations, are left
		// to the unknown-building text); every building and road then shows one 128x96 picture.
		GameState.activeItems = new ArrayList();
		HouseTable.loadEntries();
		FactoryMenuData.load();
		BuildingMenuData.load();
		TileBitmaps.fillTiles();
		for (int[] row : BalanceTables.districtLevels) {
			row[0] = R.string.unknown_building;
		}
		Bitmap image = Bitmap.createBitmap(128, 96, Bitmap.Config.ARGB_8888);
		for (Object[][] table : new Object[][][] { HouseTable.entries, FactoryMenuData.entries, BuildingMenuData.entries, ParkTable.entries }) {
			for (Object[] row : table) {
				Arrays.fill(row, image);
			}
		}
		for (Bitmap[] row : TileBitmaps.tiles) {
			Arrays.fill(row, image);
		}
		ResourceCache.taxFrame = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		ResourceCache.taxFrames = new Bitmap[] { ResourceCache.taxFrame };
		ResourceCache.taxSprites = FrameFactory.createFrames(ResourceCache.taxFrames, 2);
		ProductRegistry.build();
		BuildingRegistry.init();
		MenuList.init();

		ScreenInfo.setSize(800, 480, true);
		ResourceCache.inviteFrames = new Bitmap[1];
		ResourceCache.selectBuildingIcon = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		ResourceCache.okButton = ResourceCache.okButtonAlt = ResourceCache.selectBuildingIcon;
		ResourceCache.storageBox = ResourceCache.storageBoxOpen = ResourceCache.selectBuildingIcon;
		GameState.isPaused = false;
		GameState.inTutorial = false;
		GameState.displayMode = 1;
		GameState.selectedCol = -1;
		GameState.selectedRow = -1;
		TileSelector.setEnabled(false);
		GameState.numberFormat = new DecimalFormat(",###");
		PlayerStats.coins = 1000;
		PlayerStats.level = 0;
		MapManager.loadMap(14);
		GameInit.initMap();
		CityPanel.initialize();
		DialogHelper.init(activity);
		TaskPanel.init(activity);
		OptionPanel.init();
		ResourceCache.houseNameBg = Bitmap.createBitmap(160, 30, Bitmap.Config.ARGB_8888);
		DialogHub.buildingInfoDialog = new BuildingInfoDialog(activity);
		DialogHub.warehouseDialog = new WarehouseDialog(activity);
		ResourceCache.editMenuBg = Bitmap.createBitmap(200, 64, Bitmap.Config.ARGB_8888);
		ResourceCache.editMenuStorage = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
		Reports.list.clear();
	}

	/** Taps the middle of a map cell, the way the game view hands a tap to TileSelector. */
	private static void tap(int col, int row) {
		float x = TilePlotter.toScreenX(col, row) + MapManager.tileHalfWidth - MapCamera.offsetX;
		float y = TilePlotter.toScreenY(col, row) + MapManager.tileHalfHeight / 2f - MapCamera.offsetY;
		GameState.setTapped(x, y);
		TileSelector.handleTouch((int) x, (int) y);
	}

	/** A tap on the HUD at screen point (x, y). */
	private static void tapHud(int x, int y) {
		assertTrue(CityPanel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0)));
		CityPanel.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The build button (at 10,395), then a card of a tab. */
	private static void pick(int tab, int position) {
		tapHud(20, 405);
		assertTrue(DialogHelper.editDialog.isShowing());
		((BuildMenuDialog) DialogHelper.editDialog).selectTab(tab);
		GridView cards = (GridView) DialogHelper.editDialog.findViewById(R.id.cards);
		cards.performItemClick(null, position, position);
	}

	@Test
	public void aHousePickedInTheBuildMenuGoesOnTheTappedCellAndIsPaidFor() {
		int price = BalanceTables.buildingLevels[0][4];
		pick(MenuList.HOME, 0);
		assertFalse(DialogHelper.editDialog.isShowing());
		assertNotNull(DialogHelper.pendingBuilding);

		// the first tap carries the house there, the second one, inside its footprint, builds it
		tap(6, 6);
		assertTrue(DialogHelper.canPlace);
		assertNull(MapManager.getObjectAt(6, 6));
		tap(7, 7);

		assertTrue(MapManager.getObjectAt(6, 6) instanceof IncomeTimer);
		assertEquals(0, ((IncomeTimer) MapManager.getObjectAt(6, 6)).index);
		assertEquals(1000 - price, PlayerStats.coins);
		assertNull(DialogHelper.pendingBuilding);
		assertFalse(CityPanel.buildMode);
	}

	@Test
	public void roadsAreLaidOnChosenCellsOnlyWhileTheBuildMenuHasTheRoadPicked() {
		// two taps on a free cell outside the build menu build nothing
		tap(4, 4);
		tap(4, 4);
		assertNull(MapManager.getObjectAt(4, 4));
		Spawner.refreshCountA();
		assertEquals(0, Spawner.targetCountA);

		// the road is the decorations tab's first card (unlocked from the start)
		pick(MenuList.DECORATIONS, 0);
		assertNull(DialogHelper.pendingBuilding);
		tap(4, 4);
		tap(4, 4);
		tap(8, 4);
		tap(8, 4);
		assertTrue(MapManager.getObjectAt(5, 5) instanceof FloatingTextBuilding);
		assertEquals(0, MapManager.getObjectAt(5, 5).index);
		// the new road has its car at once
		assertEquals(1, Spawner.targetCountA);
		assertTrue(MapManager.getObjectAt(8, 4) instanceof FloatingTextBuilding);

		// Done (at 730,380) ends it
		tapHud(740, 390);
		assertFalse(CityPanel.buildMode);
		tap(10, 10);
		tap(10, 10);
		assertNull(MapManager.getObjectAt(10, 10));
	}

	@Test
	public void goodsStartedFromTheProductDialogRunAndAreSoldOnTheNextTap() {
		TaskBubble market = (TaskBubble) BuildingFactory.create(2, 0, 2, 2, false, "market-1");
		MapManager.addObject(market);
		TaskPanel.setTask(market);
		TaskPanel.show();
		Dialog products = ShadowDialog.getLatestDialog();
		((GridView) products.findViewById(R.id.cards)).performItemClick(null, 0, 0);

		// the goods cost coins (column 3 of their boost row) and sell for more (column 2)
		int[] goods = ProductRegistry.boosts[0];
		assertNotNull(market.getRequest());
		assertEquals(91, market.state);
		assertEquals(0, market.getRequest().status);
		assertEquals(1000 - goods[3], PlayerStats.coins);

		// a tap while it runs shows the time left
		TaskPanel.show();
		TextView time = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.market_time);
		assertTrue(time.getText().toString().contains("00:0"));

		TaskScheduler.update(System.currentTimeMillis() + ProductRegistry.boosts[0][5] * 1000L + 1000L);
		assertEquals(1, market.getRequest().status);
		TaskPanel.show();
		assertNull(market.getRequest());
		assertEquals(90, market.state);
		assertEquals(1000 - goods[3] + goods[2], PlayerStats.coins);
	}

	/** A house of 50 people at cell (6, 6), bought earlier. */
	private static IncomeTimer house() {
		IncomeTimer house = (IncomeTimer) BuildingFactory.create(1, 0, 6, 6, false, "house-1");
		MapManager.placeObject(house);
		PlayerStats.population = house.population;
		return house;
	}

	/** A tap on the selected building's label, drawn over it. */
	private static void tapLabel(IncomeTimer house) {
		TileSelector.setEnabled(true);
		TileSelector.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
		float x = house.screenX + house.imageWidth / 2f - MapCamera.offsetX;
		float y = house.screenY - MapCamera.offsetY - ResourceCache.houseNameBg.getHeight() / 2f;
		GameState.setTapped(x, y);
		TileSelector.handleTouch((int) x, (int) y);
	}

	@Test
	public void aSelectedBuildingIsSoldFromItsLabelOnceTheSaleIsConfirmed() {
		IncomeTimer house = house();
		int refund = Modifiers.computePenalty(1, 0).coins;
		tap(6, 6);
		tapLabel(house);
		LinearLayout buttons = (LinearLayout) DialogHub.buildingInfoDialog.findViewById(R.id.list_buttons);
		assertTrue(DialogHub.buildingInfoDialog.isShowing());

		// Cancel keeps it
		buttons.getChildAt(1).performClick();
		assertSame(house, MapManager.getObjectAt(6, 6));
		assertEquals(1000, PlayerStats.coins);

		// OK sells it for the refund
		tapLabel(house);
		buttons.getChildAt(0).performClick();
		assertFalse(DialogHub.buildingInfoDialog.isShowing());
		assertNull(MapManager.getObjectAt(6, 6));
		assertEquals(1000 + refund, PlayerStats.coins);
		assertEquals(0, PlayerStats.population);
	}

	/** A touch on the game view at screen point (x, y), as GameView hands it to the edit menu first. */
	private static boolean touchEditMenu(int action, float x, float y) {
		return ListPanel.touch(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void aCarriedBuildingGoesIntoTheStorageBoxAndCountsAgainWhenTakenOut() {
		IncomeTimer house = house();
		GameState.displayMode = 2;
		MapManager.reset();
		MapManager.pickUp(house, 6, 6);
		ListPanel.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
		MapManager.releaseSelected();

		// the storage button at the right end of the edit menu over the house
		float x = house.screenX + house.imageWidth / 2f - MapCamera.offsetX + 100 - 8 - 24;
		float y = house.screenY - MapCamera.offsetY - 64 + 32;
		assertTrue(touchEditMenu(MotionEvent.ACTION_DOWN, x, y));
		assertTrue(touchEditMenu(MotionEvent.ACTION_UP, x, y));
		assertNull(MapManager.getObjectAt(6, 6));
		assertEquals(Arrays.asList("house-1"), MapEditor.getDeletedIds());
		assertEquals(1, ((Report) Reports.list.get(0)).content);
		assertEquals(0, PlayerStats.population);

		// taken out again from the box the box button opens (at 656,380), it goes back with the
		// edit round and counts for the population
		CityPanel.showToggleButtons();
		tapHud(680, 400);
		ListView box = (ListView) DialogHub.warehouseDialog.findViewById(R.id.list_items);
		((LinearLayout) box.getAdapter().getView(0, null, box)).getChildAt(2).performClick();
		assertTrue(Reports.list.isEmpty());
		assertEquals(MapManager.getObjects(), MapEditor.getUpdatedObjects());
		assertEquals(house.population, PlayerStats.population);

		// the box closed, the button's next tap opens it again
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(DialogHub.warehouseDialog.isShowing());
		tapHud(680, 400);
		assertTrue(DialogHub.warehouseDialog.isShowing());
	}
}
