package com.solbelor.citylegends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solbelor.citylegends.cache2.CityBitmaps;
import com.solbelor.citylegends.data.GameConfig;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.helper.ResourceManager;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.network.TestServer;
import com.solbelor.citylegends.network.transport.Transport;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.shop.GridCell;
import com.solbelor.citylegends.shop.SpawnTables;
import com.solbelor.citylegends.task.TaskReceiver;
import com.solbelor.citylegends.ui.DialogHub;
import com.solbelor.citylegends.ui.city.CityPanel;
import com.solbelor.citylegends2.R;
import com.solbelor.engine.map.MapManager;
import com.solbelor.server.GameServer;
import com.solbelor.util.codec.NumberCodec;

import java.text.MessageFormat;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The game started from the launcher as a player starts it: the title page, the loading screen
 * against the game server stand-in on loopback, and the city screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/** The sample city of the server stand-in that this device logs in to. */
	static final String DEVICE = "000000000000001";

	private final Application app = RuntimeEnvironment.getApplication();
	private GameServer game;
	private TestServer server;
	private ActivityController<GameActivity> cityScreen;

	/** A fresh start on an 800x480 landscape screen with a storage card; the login is process-wide, so the one before is kept aside. */
	@Before
	public void startServer() throws Exception {
		RuntimeEnvironment.setQualifiers("w800dp-h480dp-land-mdpi");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app.getSharedPreferences("device_token", Context.MODE_PRIVATE).edit().putString("token", DEVICE).commit();
		game = GameServer.start(0);
		server = TestServer.start(game);
	}

	@After
	public void stopServer() throws Exception {
		NetworkCenter.stop();
		// the calls this game queued and did not send are not the next login's
		Object queue = TestServer.field(Transport.class, "queue").get(null);
		synchronized (queue) {
			((java.util.List<?>) queue).clear();
			TestServer.field(Transport.class, "urgentCount").set(null, 0);
		}
		server.stop();
	}

	/** The title page from the launcher intent, tapped: the loading screen it opens. */
	private Activity loadingScreen() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity title = Robolectric.buildActivity(FirstPage.class, launch).setup().get();
		title.findViewById(R.id.first_page_title).performClick();
		Intent next = shadowOf(title).getNextStartedActivity();
		assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(LoadingActivity.class, next).setup().get();
	}

	/** Lets the loading threads and the main looper run until the activity starts another or a dialog shows. */
	private static Intent waitFor(Activity activity, boolean untilDialog) throws Exception {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null || untilDialog && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
				return next;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("the loading screen got stuck");
	}

	private GameActivity city() throws Exception {
		Intent next = waitFor(loadingScreen(), false);
		assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
		cityScreen = Robolectric.buildActivity(GameActivity.class, next).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return cityScreen.get();
	}

	@Test
	public void theLauncherOpensThePlayersCityFromTheServer() throws Exception {
		GameActivity game = city();

		assertTrue(GameState.uiHandler instanceof GameActivityHandler);
		assertEquals(2400, PlayerStats.coins);
		// 420 XP reach level 7 of the level table (the level counts from 0)
		assertEquals(6, PlayerStats.level);
		assertEquals(7, MapManager.getObjects().size());
		assertTrue(NumberCodec.getBoolean(game, "IS_ON_FRONT", false));
	}

	@Test
	public void friendRequestsAndPresentsWaitingAtLoginReachTheInbox() throws Exception {
		app.getSharedPreferences("device_token", Context.MODE_PRIVATE).edit().putString("token", "000000000000002").commit();
		city();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof NetworkStateThread)
				t.join();

		assertEquals(1, GameState.eventQueue.size());
		assertEquals(1, GameState.pendingRequests.size());
		assertTrue(GameState.isLoggedIn && GameState.hasPendingSaves);
	}

	@Test
	public void theGamesButtonOpensThePromotedGame() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity title = Robolectric.buildActivity(FirstPage.class, launch).setup().get();
		title.findViewById(R.id.first_page_game_ad).performClick();
		assertEquals("market://search?q=pname:com.solbelor.samplegame", shadowOf(title).getNextStartedActivity().getDataString());
	}

	@Test
	public void aFailedSyncShowsThePromotedGamesUntilTapped() throws Exception {
		city();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof LoadingListThread)
				t.join();
		new NetworkEventListener().onSyncError();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(DialogHub.flashAdDialog.isShowing());

		((android.view.ViewGroup) DialogHub.flashAdDialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!DialogHub.flashAdDialog.isShowing());
	}

	@Test
	public void imagesAskedForAfterTheLoadStillComeFromThePack() throws Exception {
		city();
		CityBitmaps.smallHouse1Front = null;
		CityBitmaps.loadBitmaps();
		assertNotNull(CityBitmaps.smallHouse1Front);
	}

	@Test
	public void aPhotoIsSavedAndTheAlbumOpensIt() {
		// a plain view: drawing the game view would build the touch zones with this start's images
		ResourceManager.view = new android.view.View(app);
		ResourceManager.preload();
		ResourceManager.capture();
		ResourceManager.open();
		Intent album = shadowOf(app).getNextStartedActivity();
		assertEquals("image/*", album.getType());
		assertTrue(album.getDataString().startsWith("content://media/"));
	}

	@Test
	public void theCoinShopOffersThoseOfTheContentPackOnceAtEachLoading() throws Exception {
		// offers from before the pack came, listed by an earlier loading
		GameConfig.purchaseOffers = new int[][] { { 1, 1 } };
		SpawnTables.load();
		city();

		assertEquals(3, SpawnTables.cells.size());
		assertEquals(2500, ((GridCell) SpawnTables.cells.get(0)).row);
	}

	@Test
	public void theBackKeyAsksWhetherToLeave() throws Exception {
		GameActivity game = city();
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(DialogHub.resumeFrontDialog.isShowing());
		assertTrue(!game.isFinishing());
	}

	@Test
	public void aNetworkErrorWhileLoadingOffersToTryAgain() throws Exception {
		System.setProperty("citylegends.server", "http://127.0.0.1:1");
		Activity loading = loadingScreen();
		assertNull(waitFor(loading, true));
		AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.info_network_error), shadowOf(error).getMessage().toString());

		// the network is back: try again
		System.setProperty("citylegends.server", server.url());
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent next = waitFor(loading, false);
		assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
		// the notices the loading screen fetches as it opens the city come before the login goes
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof NetworkStateThread)
				t.join();
	}

	@Test
	public void gemsLeftUnclaimedAreClaimedWhenTheCityOpens() throws Exception {
		GameHelper.addPrefGems(app, 5);
		NumberCodec.putInt(app, "HTTP_GEMS", 3);
		GameActivity game = city();
		for (int i = 0; i < 50 && PlayerStats.food != 20; i++) {
			Thread.sleep(20);
		}

		assertEquals(12 + 5 + 3, PlayerStats.food);
		assertTrue(GameHelper.getPrefGems(game) <= 0);
		assertEquals(0, NumberCodec.getInt(game, "HTTP_GEMS"));
		assertEquals(20, NetworkCenter.getInstance().getInitInfo().stats.food);
	}

	@Test
	public void theSaleReminderWaitsUntilTheCityIsNoLongerInFront() throws Exception {
		GameActivity game = city();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent alarm = new Intent("com.solbelor.citylegends.task.TASK_ALARM");
		new TaskReceiver().onReceive(app, alarm);
		assertEquals(0, shadowOf(notifications).size());

		cityScreen.pause();
		new TaskReceiver().onReceive(app, alarm);
		Notification reminder = shadowOf(notifications).getNotification(128);
		assertNotNull(reminder);
		assertEquals(app.getString(R.string.finish_selling), shadowOf(reminder).getContentTitle().toString());
		assertEquals(LoadingActivity.class.getName(),
				shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void aSecondDaysLoginPaysTheDailyReward() throws Exception {
		// the one-time gems alert was seen
		GameHelper.clearGemsAlert(app);
		city();
		game.passDays(1);
		city();
		TextView title = (TextView) DialogHub.baseDialog.findViewById(R.id.title);
		assertEquals(MessageFormat.format(app.getString(R.string.title_daily_rewords), "2"), title.getText().toString());
		DialogHub.baseDialog.findViewById(R.id.btnOk).performClick();

		assertEquals(2400 + 200, PlayerStats.coins);
		assertEquals(2400 + 200, NetworkCenter.getInstance().getInitInfo().stats.coins);
	}

	@Test
	public void theShopsDiscountIsAnnouncedAndItsPricesCut() throws Exception {
		// the one-time gems alert was seen
		GameHelper.clearGemsAlert(app);
		city();
		TextView message = (TextView) DialogHub.baseDialog.findViewById(R.id.message);
		assertEquals(MessageFormat.format(app.getString(R.string.info_discount), "20.0"), message.getText().toString());
		DialogHub.baseDialog.findViewById(R.id.btnOk).performClick();

		assertTrue(DialogHub.gemShopDialog.isShowing());
		ListView packs = (ListView) DialogHub.gemShopDialog.findViewById(R.id.pay_item);
		View first = packs.getAdapter().getView(0, null, packs);
		assertEquals("$1.59", ((TextView) first.findViewById(R.id.pay_price)).getText().toString());
	}

	private static void tap(float x, float y) {
		CityPanel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		CityPanel.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void photoModeShowsTheBannerAdAndLeavingItHidesIt() throws Exception {
		GameActivity screen = city();
		assertEquals(View.GONE, screen.adView.getVisibility());
		// the camera button, top right
		tap(785, 15);
		assertEquals(View.VISIBLE, screen.adView.getVisibility());
		// back to the game, bottom left
		tap(70, 410);
		assertEquals(View.GONE, screen.adView.getVisibility());
	}

	@Test
	public void aLoadingThatStopsWithoutTheResourcesIsFatal() throws Exception {
		LoadingActivity loading = (LoadingActivity) loadingScreen();
		// the login is done before the test's end stops it
		((Thread) TestServer.field(LoadingActivity.class, "networkThread").get(loading)).join();
		// the loading thread is not running, and the resources did not load
		TestServer.field(LoadingActivity.class, "initThread").set(loading, new LoadingInitThread(loading));
		LoadingActivity.resourcesLoaded = false;
		loading.run();

		assertTrue(DialogHub.baseDialog.isShowing());
		TextView message = (TextView) DialogHub.baseDialog.findViewById(R.id.message);
		assertEquals(app.getString(R.string.system_fatal_error), message.getText().toString());
		// any close of it ends the process, the tests' too
		DialogHub.baseDialog.setOnDismissListener(null);
	}
}
