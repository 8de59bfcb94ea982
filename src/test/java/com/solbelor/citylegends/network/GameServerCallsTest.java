/*
 * Drives the game's NetworkCenter calls against a GameServer that TestServer starts for each test.
 * TestServer also points citylegends.server at that server and sets aside any login that is
 * already open. Players are separate devices: TestServer.login replaces the process-wide login
 * with the given imei, so a test can switch between players in the middle of a scenario. Queued
 * calls leave on another thread, so tests poll with eventually until the change shows in
 * getInitInfo, getFriendInitInfo or getInitMessages. Calls with no eventually after them are
 * asserted directly. Expected numbers come from the client's own tables (GameConfig,
 * BalanceTables, Boosts), so the server's charges are checked against the values the game uses.
 */
package com.solbelor.citylegends.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.solbelor.citylegends.network.TestServer.login;

import com.solbelor.citylegends.cache.CacheEntry;
import com.solbelor.citylegends.cache.DataLoader;
import com.solbelor.citylegends.cache.StreamSaver;
import com.solbelor.citylegends.camera.MapCamera;
import com.solbelor.citylegends.data.BalanceTables;
import com.solbelor.citylegends.data.Boosts;
import com.solbelor.citylegends.data.GameConfig;
import com.solbelor.citylegends.model.BuildingInfo;
import com.solbelor.citylegends.model.FriendInitInfo;
import com.solbelor.citylegends.model.InitInfo;
import com.solbelor.citylegends.model.InitMessages;
import com.solbelor.citylegends.model.ItemData;
import com.solbelor.citylegends.model.PlayerData;
import com.solbelor.citylegends.model.Product;
import com.solbelor.citylegends.model.StorageItem;
import com.solbelor.citylegends.model.Task;
import com.solbelor.citylegends.model.UpgradeInfo;
import com.solbelor.citylegends.network.transport.Transport;
import com.solbelor.net.error.ServerException;
import com.solbelor.stage.MetaFile;
import com.solbelor.balance.BalanceConfig;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's calls through NetworkCenter against the game server stand-in, each player a login of
 * its own; what a call changed is read back the way the game reads it (login, visit, inbox).
 */
@RunWith(RobolectricTestRunner.class)
public class GameServerCallsTest {

	/**
	 * Holds the content-pack files downloaded in the last test; JUnit deletes them after each
	 * test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	TestServer server;

	@Before
	public void startServer() throws Exception {
		// A new server for each test, so a city made in one test never shows up in another.
		server = TestServer.start();
	}

	@After
	public void stopServer() {
		// Restores the earlier login and the citylegends.server setting; without this, later test
		// classes would talk to a stopped server.
		server.stop();
	}

	/**
	 * Looked up on every use rather than stored, because TestServer.login clears
	 * NetworkCenter.instance before each new init, and a stored reference would still belong to
	 * the previous login.
	 */
	static NetworkCenter nc() {
		return NetworkCenter.getInstance();
	}

	interface Check {
		/**
		 * Declares Exception so lambdas can call NetworkCenter methods that throw checked
		 * exceptions such as ServerException.
		 */
		boolean holds() throws Exception;
	}

	/** Queued calls go out on the transport's thread: wait until their effect shows. */
	static void eventually(Check check) throws Exception {
		// The deadline is 5 s, checked every 20 ms. The check runs before the deadline assertion,
		// so a condition that already holds passes without any sleep.
		long end = System.currentTimeMillis() + 5000;
		while (!check.holds()) {
			assertTrue(System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	@Test
	public void aFirstLoginGetsANewCityInTheTutorial() throws Exception {
		login("000000000000101");
		InitInfo first = nc().getInitInfo();
		// Only the first reply for a new city has debug set; the second getInitInfo, at the end of
		// this test, gets false.
		assertTrue(first.debug);
		assertEquals(GameConfig.startCash, first.stats.coins);
		assertEquals(GameConfig.startPoints, first.stats.food);
		// the market the tutorial's second step points at
		assertEquals(1, first.buildings.size());
		BuildingInfo market = (BuildingInfo) first.buildings.get(0);
		// A new city starts with a single building of kind 2, placed on MapCamera.homeTile.
		assertEquals(2, market.kind);
		assertEquals(MapCamera.homeTile[0], market.tileX);
		assertEquals(MapCamera.homeTile[1], market.tileY);
		assertEquals(1, first.task.id);
		assertFalse(nc().getInitInfo().debug);
	}

	@Test
	public void aVisitShowsTheSampleCityAndCountsALike() throws Exception {
		login("000000000000102");
		// A fixed sample city that the server provides to every player, with 7 buildings and the
		// tutorial flag set.
		FriendInitInfo visit = nc().getFriendInitInfo("123456789012345");
		assertEquals("Mayor Ben", visit.playerData.cityName);
		assertTrue(visit.isTutorial);
		assertEquals(7, visit.buildings.size());
		nc().likeUser("123456789012345");
		// The like is queued, so the test visits again until the visit's rank reads 1.
		eventually(() -> nc().getFriendInitInfo("123456789012345").playerData.rank == 1);
		try {
			// An unknown uid makes the call throw ServerException instead of returning an empty
			// visit.
			nc().getFriendInitInfo("999999999999999");
			fail();
		} catch (ServerException expected) {
		}
	}

	@Test
	public void aBuildingBoughtIsChargedAndASoldOneRefunded() throws Exception {
		login("000000000000103");
		BuildingInfo house = new BuildingInfo();
		house.uuid = "h1";
		house.kind = 1;
		house.tileX = 2;
		house.tileY = 3;
		house.level = 1;
		nc().createBuilding(house);
		// beside the new city's market
		eventually(() -> nc().getInitInfo().buildings.size() == 2);
		InitInfo info = nc().getInitInfo();
		// The price is read from row 0, column 4 of buildingLevels; the test expects the server to
		// charge exactly this amount for a level-1 building of kind 1.
		int cost = BalanceTables.buildingLevels[0][4];
		assertEquals(GameConfig.startCash - cost, info.stats.coins);
		// The new house comes second, after the city's starting market, with the tileY it was sent
		// with.
		assertEquals(3, ((BuildingInfo) info.buildings.get(1)).tileY);
		nc().sellBuilding("h1");
		eventually(() -> nc().getInitInfo().buildings.size() == 1);
		// The refund is the price times GameConfig.multiplier, cut to an int. For example, a price
		// of 75 with a multiplier of 0.5 gives (int) 37.5 = 37, so the coins end at startCash - 75
		// + 37.
		assertEquals(GameConfig.startCash - cost + (int) (cost * GameConfig.multiplier), nc().getInitInfo().stats.coins);
	}

	@Test
	public void goodsArePaidWhenStartedAndPayWhenSoldAsTheGameCountsThem() throws Exception {
		login("000000000000110");
		Product goods = new Product();
		// A new city has exactly one building, so index 0 is the market that the goods are made
		// in.
		goods.buildingId = ((BuildingInfo) nc().getInitInfo().buildings.get(0)).uuid;
		goods.id = "g1";
		nc().createProduct(goods);
		eventually(() -> ((BuildingInfo) nc().getInitInfo().buildings.get(0)).product != null);
		// the tutorial's goods are sped up for gems
		nc().speedUpProduct("g1");
		// Status 1 is what the speed-up leaves on the product; finishProduct is sent only after it
		// shows.
		eventually(() -> ((BuildingInfo) nc().getInitInfo().buildings.get(0)).product.status == 1);
		nc().finishProduct("g1");
		// Going by the assertions, column 3 of the boost row is the coins paid at the start,
		// column 2 the coins paid at the sale, and column 1 the experience earned.
		int[] row = Boosts.boostData[0];
		eventually(() -> nc().getInitInfo().stats.coins == GameConfig.startCash - row[3] + row[2]);
		InitInfo info = nc().getInitInfo();
		assertEquals(row[1], info.stats.experience);
		// The only gem charge in this flow is the speed-up, and the test expects it to equal
		// GameConfig.slotCount.
		assertEquals(GameConfig.startPoints - GameConfig.slotCount, info.stats.food);
	}

	@Test
	public void anAcceptedFriendRequestMakesThemFriends() throws Exception {
		// a new player has a friend id from the first login on, by which another adds them
		String fid = login("000000000000104");
		// The second login replaces the first one, so addFriend is sent as player 105.
		login("000000000000105");
		nc().addFriend(fid);
		try {
			// An fid the server does not know makes addFriend throw.
			nc().addFriend("F999");
			fail();
		} catch (ServerException expected) {
		}
		// Logging in again with the same imei returns the same fid, so the server keeps one fid
		// for each device.
		assertEquals(fid, login("000000000000104"));
		InitMessages inbox = nc().getInitMessages();
		// busy is true while the friend request waits in the inbox; after the accept it reads
		// false.
		assertTrue(inbox.busy);
		ItemData request = (ItemData) inbox.promotionData.get(0);
		assertEquals(2, request.type);
		// The request's title is what acceptFriendRequests takes. The call is not followed by
		// eventually, so the friend list is read right after it.
		nc().acceptFriendRequests(new String[] { request.title });
		List friends = nc().getInitInfo().players;
		assertEquals("000000000000105", ((PlayerData) friends.get(0)).cityTitle);
		assertFalse(nc().getInitMessages().busy);
	}

	@Test
	public void anAcceptedPresentGoesToTheStorageBox() throws Exception {
		login("000000000000106");
		nc().getInitInfo();
		login("000000000000107");
		// The two numbers come back as the stored item's id (1) and type (2).
		nc().sendPresent("000000000000106", 1, 2);
		login("000000000000106");
		ItemData present = (ItemData) nc().getInitMessages().promotionData.get(0);
		assertEquals(7, present.type);
		nc().acceptPresentRequests(new long[] { present.id });
		StorageItem stored = (StorageItem) nc().getInitInfo().reports.get(0);
		assertEquals(1, stored.id);
		assertEquals(2, stored.type);
		assertEquals(1, stored.content);
		try {
			// The same present id can be accepted only once; the second accept throws.
			nc().acceptPresentRequests(new long[] { present.id });
			fail();
		} catch (ServerException expected) {
		}
	}

	@Test
	public void aWallPostShowsOnThatWallUntilDeleted() throws Exception {
		login("000000000000108");
		// writeOnWall returns the id that the post carries when the wall is read back. The post's
		// title is the writer's imei.
		long mid = nc().writeOnWall("123456789012345", "Nice city");
		ItemData post = (ItemData) nc().getWallMessages("123456789012345").get(0);
		assertEquals(mid, post.id);
		assertEquals("Nice city", post.content);
		assertEquals("000000000000108", post.title);
		long own = nc().writeOnWall("", "Hello");
		assertEquals(own, ((ItemData) nc().getWallMessages("").get(0)).id);
		nc().deleteWallMessage(own);
		assertTrue(nc().getWallMessages("").isEmpty());
	}

	@Test
	public void aFinishedQuestPaysAndTheNextComes() throws Exception {
		login("000000000000109");
		Task first = nc().getInitInfo().task;
		// finishCurrentTask returns the next task directly, and the reward of the finished task is
		// already counted in the next getInitInfo.
		Task next = nc().finishCurrentTask(true);
		assertEquals(first.id + 1, next.id);
		InitInfo info = nc().getInitInfo();
		assertEquals(next.id, info.task.id);
		assertEquals(GameConfig.startCash + first.coinReward, info.stats.coins);
		assertEquals(first.expReward, info.stats.experience);
	}

	@Test
	public void aQuitLeftQueuedByTheLastGameDoesNotEndTheNextGamesCalls() throws Exception {
		login("000000000000111");
		// the game quits and pauses before its sender takes the quit
		Object queue = TestServer.field(Transport.class, "queue").get(null);
		// quit and pause both run while this thread holds the queue's monitor, so any code that
		// synchronizes on the same object waits until both are done.
		synchronized (queue) {
			nc().quit();
			NetworkCenter.pause();
		}
		// the game opens again: its calls reach the server (rating pays 5 gems)
		NetworkCenter.resume();
		nc().getRateDiamond();
		// Food rises by the 5 gems only if getRateDiamond reached the server despite the quit left
		// from before.
		eventually(() -> nc().getInitInfo().stats.food == GameConfig.startPoints + 5);
	}

	@Test
	public void theListedContentPackLoadsANewHouse() throws Exception {
		// This call runs without any login; it uses only the citylegends.server setting that
		// TestServer.start made.
		UpgradeInfo pack = NetworkCenter.fetchUpgradeInfo("000000000000110");
		assertEquals(1, pack.version);
		String dir = folder.getRoot().getPath();
		// The three downloads are saved under the file names that MetaFile and DataLoader are
		// given below.
		StreamSaver.writeStream(NetworkCenter.openStream(pack.metaUrl), dir + "/classMeta.dat");
		StreamSaver.writeStream(NetworkCenter.openStream(pack.dataUrls.get(0)), dir + "/dataMeta1.dat");
		StreamSaver.writeStream(NetworkCenter.openStream(pack.dataUrls.get(1)), dir + "/dataImg1.dat");
		MetaFile meta = new MetaFile(dir + "/classMeta.dat");
		meta.load();
		// the built-in tables (a start may have replaced BalanceTables' already), plus one house
		assertEquals(new BalanceConfig().hdTable.length + 1, meta.getBalanceConfig().hdTable.length);
		assertEquals(new BalanceConfig().pdTable.length, meta.getBalanceConfig().pdTable.length);
		assertArrayEquals(GameConfig.levelExp, meta.getGameSettings().expTable);
		// DataLoader returns a map keyed by name; the "_home" list holds the pack's house first.
		CacheEntry house = (CacheEntry) ((List) DataLoader.load(dir + "/dataMeta1.dat", dir + "/dataImg1.dat").get("_home")).get(0);
		assertEquals("Garden House", house.name);
		assertEquals(2, house.frames.size());
		assertEquals(128, house.image.getWidth());
	}
}
