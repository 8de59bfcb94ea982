/*
 * Robolectric tests of the one-time gem offers in the free coins list, run against a loopback
 * TestServer with its default handler. Setup logs in, builds the panels, then copies the server's
 * settings and food into static state through login(). use() opens the list and applies the offer
 * with a given amount; message() and pressOk() read and confirm the follow-up dialog. Each test
 * checks the gems land in food, the settings key is gone after the next login, and the offer
 * vanishes from the list.
 */
package com.solbelor.citylegends.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.solbelor.citylegends.model.InitInfo;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.network.TestServer;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.share.ShareItem;
import com.solbelor.citylegends.share.ShareManager;
import com.solbelor.citylegends.ui.DialogHub;
import com.solbelor.citylegends.ui.selection.TileSelector;
import com.solbelor.citylegends2.R;
import com.solbelor.util.codec.NumberCodec;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The free coins list's offers that the login's settings make: rating the game and visiting a page, for gems, once. */
@RunWith(RobolectricTestRunner.class)
public class ServerOffersTest {
	private TestServer server;
	private Activity activity;

	@Before
	public void logIn() throws Exception {
		server = TestServer.start();
		assertNotNull(TestServer.login("000000000000042"));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		TileSelector.initPanels(activity);
		// Runs after the panels exist, so the settings are in place before any dialog opens.
		login();
	}

	@After
	public void logOut() {
		server.stop();
	}

	/**
	 * Fetches fresh init info from the server on every call. Only the settings and food are
	 * copied, but the whole info is returned so callers can read coins and settings.
	 */
	private InitInfo login() throws Exception {
		InitInfo info = NetworkCenter.getInstance().getInitInfo();
		GameState.settings = info.settings;
		PlayerStats.food = info.stats.food;
		return info;
	}

	/** Opens the free coins list and uses its item of that amount. */
	private void use(int amount) {
		DialogHub.infoDialog.show();
		DialogHub.infoDialog.use(item(amount));
		// Runs the work the offer posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ShareItem item(int amount) {
		// First item whose amount matches, or null. Tests use the null to show an offer has been
		// removed.
		for (Object item : ShareManager.shareItems)
			if (((ShareItem) item).amount == amount)
				return (ShareItem) item;
		return null;
	}

	private static String message() {
		return ((TextView) DialogHub.baseDialog.findViewById(R.id.message)).getText().toString();
	}

	private static void pressOk() {
		DialogHub.baseDialog.findViewById(R.id.btnOk).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void ratingTheGamePaysItsGemsOnce() throws Exception {
		use(200);
		pressOk();
		assertEquals("You received 5 gems!", message());
		pressOk();
		// The account starts with 10 food, and the rating adds 5.
		assertEquals(10 + 5, PlayerStats.food);

		// a second rating pays nothing; the coins queued after it tell that both have arrived
		int coins = login().stats.coins;
		NetworkCenter.getInstance().getRateDiamond();
		NetworkCenter.getInstance().addCash();
		InitInfo next = login();
		// Up to 100 × 20 ms, roughly 2 s, re-logging in until the coin count moves.
		for (int i = 0; i < 100 && next.stats.coins == coins; i++) {
			Thread.sleep(20);
			next = login();
		}
		// Still 15, so the second rating paid nothing.
		assertEquals(15, next.stats.food);
		assertFalse(new JSONObject(next.settings).has("rateGems"));
		DialogHub.infoDialog.show();
		assertEquals(null, item(200));
	}

	@Test
	public void theVisitedPagePaysItsGemsOnce() throws Exception {
		use(300);
		assertEquals("Visit our page and get 3 gems!", message());
		pressOk();
		// The visit's gems are first stored locally under HTTP_GEMS.
		assertEquals(3, NumberCodec.getInt(activity, "HTTP_GEMS"));
		DialogHub.infoDialog.show();
		assertEquals(null, item(300));

		// the city screen claims them
		NetworkCenter.getInstance().claimGems(3);
		InitInfo next = login();
		// 10 starting food + the 3 claimed gems = 13.
		assertEquals(13, next.stats.food);
		assertFalse(new JSONObject(next.settings).has("link"));
	}
}
