/*
 * Checks how NetworkCenter builds its requests and handles replies, using a small HttpServer in
 * this class. The server records each request's last path segment and body, and answers fixed JSON
 * picked by that name. The server and the login (init with imei, version 3) are created once, on
 * the first @Before, and kept in static fields for the whole class. Each test clears the received
 * queue and then reads the requests it caused, in order, with next(). ecLike can be held on
 * likeGate, which keeps it in flight while a test queues more calls, so the test can see the order
 * in which they go out.
 */
package com.solbelor.citylegends.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.solbelor.billing.BillingService;
import com.solbelor.citylegends.model.BuildingInfo;
import com.solbelor.citylegends.model.InitInfo;
import com.solbelor.citylegends.network.transport.ServerState;
import com.solbelor.citylegends.payment.CheckoutPayment;
import com.solbelor.net.error.ServerException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * NetworkCenter against a server on loopback that citylegends.server points every address at:
 * the locator, the logic server the locator names, and the queue of asynchronous calls.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkCenterTest {

	static HttpServer server;
	/**
	 * Each entry is {method, body}. It is filled on the server's threads and drained by next().
	 */
	static final LinkedBlockingQueue<String[]> received = new LinkedBlockingQueue<String[]>();
	/**
	 * A count of 0 lets await return at once. A test sets a new latch with a count of 1 to hold
	 * ecLike, which is why the field is volatile: it is read on the server's threads.
	 */
	static volatile CountDownLatch likeGate = new CountDownLatch(0);

	@Before
	public void startServerAndLogIn() throws Exception {
		// Only the first test builds the server and logs in; later tests reuse both.
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", NetworkCenterTest::answer);
			// A cached pool lets other requests be answered while ecLike is held in answer.
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
			// The property is set before init so that init's locator call comes to this server.
			System.setProperty("citylegends.server", "http://127.0.0.1:" + server.getAddress().getPort());
			String fid = NetworkCenter.init("000000000000007", 3, TestServer.CALLBACK);
			// F7 is the fid that locatorReply puts into the locator's answer.
			assertEquals("F7", fid);
		}
		received.clear();
	}

	static void answer(HttpExchange ex) throws java.io.IOException {
		String path = ex.getRequestURI().getPath();
		// For example, /logic/ecGetInitInfo gives ecGetInitInfo.
		String method = path.substring(path.lastIndexOf('/') + 1);
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		// The request is recorded before any wait, so next("ecLike") sees it while it is still
		// held.
		received.add(new String[] { method, body });
		if ("ecLike".equals(method)) {
			try {
				// A timeout does not fail here; the reply is sent either way after at most 5 s.
				likeGate.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		String reply;
		int code = 200;
		// Any .txt path gets a 404 with an empty body.
		if (method.endsWith(".txt")) {
			code = 404;
			reply = "";
		} else if ("locateLogicServer".equals(method)) {
			reply = TestServer.locatorReply(ex, "F7");
		} else if ("ecGetInitInfo".equals(method)) {
			reply = "{\"gameStatus\":200,\"user\":{\"fid\":\"F7\",\"coins\":120},\"debug\":true}";
		} else if (method.matches("ecGet(Wall|News)Messages")) {
			reply = "";
		} else if ("ecGetFriendInitInfo".equals(method)) {
			// Any status other than 200 should make the client throw.
			reply = "{\"gameStatus\":500}";
		} else {
			reply = "{\"gameStatus\":200}";
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		// In HttpExchange a length of -1 means no body, while 0 would mean a chunked body.
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	static JSONObject next(String method) throws Exception {
		// If nothing arrives within 5 s, r is null and assertEquals fails on the method before
		// r[1] is read.
		String[] r = received.poll(5, TimeUnit.SECONDS);
		assertEquals(method, r == null ? null : r[0]);
		return new JSONObject(r[1]);
	}

	@Test
	public void loginReturnsTheServersCity() throws Exception {
		InitInfo info = NetworkCenter.getInstance().getInitInfo();
		assertEquals(120, info.stats.coins);
		assertTrue(info.debug);
		JSONObject sent = next("ecGetInitInfo");
		assertEquals("000000000000007", sent.getString("imei"));
		assertEquals(3, sent.getInt("versionCode"));
		// The stand-in token library answers 16 hex digits for uid and stamp.
		assertTrue(sent.getString("token").matches("[0-9a-f]{16}"));
	}

	@Test
	public void aStatusOtherThan200Throws() throws Exception {
		try {
			NetworkCenter.getInstance().getFriendInitInfo("000000000000002");
			fail();
		} catch (ServerException expected) {
		}
		assertEquals("000000000000002", next("ecGetFriendInitInfo").getString("toWhoUid"));
	}

	@Test
	public void anEmptyAnswerGivesNoMessages() throws Exception {
		ServerState.newsMessages = null;
		assertTrue(NetworkCenter.getInstance().getWallMessages("000000000000003").isEmpty());
		assertTrue(NetworkCenter.getInstance().getNewsMessages().isEmpty());
	}

	@Test
	public void claimedGemsReachTheServer() throws Exception {
		NetworkCenter.getInstance().claimGems(5);
		JSONObject sent = next("ecIncreaseCoins");
		// claimGems sends ecIncreaseCoins with increaseType 7 and the amount it was given.
		assertEquals(7, sent.getInt("increaseType"));
		assertEquals(5, sent.getInt("amount"));
	}

	@Test
	public void queuedCallsGoOutUrgentFirst() throws Exception {
		NetworkCenter nc = NetworkCenter.getInstance();
		// Closing the gate holds ecLike inside answer, and the test relies on that keeping the
		// sender waiting, so the next two calls stay queued behind it.
		likeGate = new CountDownLatch(1);
		nc.likeUser("000000000000002");
		// This waits until ecLike is in flight before the other calls are queued.
		next("ecLike");
		BuildingInfo b = new BuildingInfo();
		b.uuid = "b1";
		nc.createBuilding(b);
		nc.finishProduct("p1");
		likeGate.countDown();
		// finishProduct was queued after createBuilding but goes out first.
		assertEquals("p1", next("ecFinishProduct").getString("uuid"));
		assertEquals("b1", next("ecCreateBuilding").getJSONObject("building").getString("uuid"));
	}

	@Test
	public void checkoutCreditsGemsOnlyWhenPaid() throws Exception {
		Intent intent = new Intent().putExtra("buy_gems_index", 2);
		// Without payment the activity finishes in onCreate, and poll() without a timeout finds
		// nothing was sent.
		assertTrue(Robolectric.buildActivity(CheckoutPayment.class, intent).create().get().isFinishing());
		assertNull(received.poll());
		BillingService.setPaid(true);
		try {
			Robolectric.buildActivity(CheckoutPayment.class, intent).create();
		} finally {
			// This is reset in finally so later tests see an unpaid billing state even if create
			// throws.
			BillingService.setPaid(false);
		}
		JSONObject sent = next("ecBuyGems");
		// type carries the buy_gems_index extra (2).
		assertEquals(2, sent.getInt("type"));
		assertEquals("GCO", sent.getString("transactionID"));
	}
}
