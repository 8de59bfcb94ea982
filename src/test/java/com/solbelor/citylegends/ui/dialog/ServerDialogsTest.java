/*
 * Robolectric tests that drive the profile rename, task collection and friend request dialogs
 * against a loopback HTTP server started fresh for each test. The server's handler records every
 * call's method name and body in a blocking queue and answers with fixed JSON. Tests pull the call
 * they expect with next() and use waitFor() to pump the main looper until a worker thread's result
 * has been applied. Each test sets the static game state it reads before building the panels.
 */
package com.solbelor.citylegends.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbelor.citylegends.data.GameConfig;
import com.solbelor.citylegends.database.GameDatabase;
import com.solbelor.citylegends.model.ItemData;
import com.solbelor.citylegends.model.Task;
import com.solbelor.citylegends.network.TestServer;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.player.TaskManager;
import com.solbelor.citylegends.sync.CityRecord;
import com.solbelor.citylegends.thread.Request;
import com.solbelor.citylegends.thread.RequestQueue;
import com.solbelor.citylegends.ui.DialogHub;
import com.solbelor.citylegends.ui.selection.TileSelector;
import com.solbelor.citylegends2.R;
import com.sun.net.httpserver.HttpExchange;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dialogs that answer the game server (on loopback, through citylegends.server): rename, task, friend request. */
@RunWith(RobolectricTestRunner.class)
public class ServerDialogsTest {

	private TestServer server;
	/**
	 * Written on the server's handler thread and drained on the test thread. Each entry is {method
	 * name, request body}.
	 */
	private final LinkedBlockingQueue<String[]> received = new LinkedBlockingQueue<String[]>();

	/** This test logs in to a server of its own; stopping it puts back the login the tests before left. */
	@Before
	public void logInOnLoopback() throws Exception {
		server = TestServer.start(this::answer);
		// Setup fails here if the login against the new server returns null.
		assertNotNull(TestServer.login("000000000000009"));
	}

	@After
	public void logBackIn() {
		server.stop();
	}

	/**
	 * The method is the path's last segment, so "/a/b/ecFinishTask" gives "ecFinishTask". Every
	 * call gets {"gameStatus":200} except the locator and ecFinishTask, whose reply carries a next
	 * task with id 8.
	 */
	private void answer(HttpExchange ex) throws java.io.IOException {
		String path = ex.getRequestURI().getPath();
		String method = path.substring(path.lastIndexOf('/') + 1);
		// The whole body is read and decoded before replying, so the queue holds exactly what the
		// client sent.
		received.add(new String[] { method, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) });
		String reply = "{\"gameStatus\":200}";
		if ("locateLogicServer".equals(method))
			reply = TestServer.locatorReply(ex, "F9");
		else if ("ecFinishTask".equals(method))
			reply = "{\"gameStatus\":200,\"task\":{\"id\":8,\"type\":3,\"target\":500}}";
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		// Headers must precede the body and carry its byte length. A name ending in ".txt" gets
		// 404, but the same body is still written.
		ex.sendResponseHeaders(method.endsWith(".txt") ? 404 : 200, bytes.length);
		// Closing the response body completes the exchange.
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	/** The next call the server got with this method name, skipping others. */
	private JSONObject next(String method) throws Exception {
		// Each poll waits up to 5 s. Calls with other names are dropped for good, so a later
		// next() cannot see them.
		String[] call;
		do {
			call = received.poll(5, TimeUnit.SECONDS);
		} while (call != null && !method.equals(call[0]));
		// A null call means the queue stayed empty for 5 s; the method name becomes the failure
		// message.
		assertNotNull(method, call);
		return new JSONObject(call[1]);
	}

	/** Runs the UI thread until the answer of a worker thread has been handled. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// About 500 × 10 ms, roughly 5 s. Idling the main looper runs whatever the worker thread
		// posted.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void theNewNameGoesToTheServerAndShowsInTheProfile() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GameState.numberFormat = new java.text.DecimalFormat("#,###");
		GameConfig.levelExp = new int[] { 0, 100, 300 };
		PlayerStats.level = 0;
		PlayerStats.playerName = "Mayor Ann";
		TileSelector.initPanels(activity);
		DialogHub.profileDialog.show();
		DialogHub.profileDialog.findViewById(R.id.btn_change_name).performClick();
		assertTrue(DialogHub.nameDialog.isShowing());
		// The surrounding spaces are expected to be trimmed: the server and the profile both see
		// "Mayor Bob".
		DialogHub.nameDialog.nameEdit.setText("  Mayor Bob ");
		((android.view.ViewGroup) DialogHub.nameDialog.findViewById(R.id.list_buttons)).getChildAt(0).performClick();

		// Blocks until the rename request has reached the server.
		assertEquals("Mayor Bob", next("ecUpdateProfile").getString("displayName"));
		assertEquals("Mayor Bob", PlayerStats.playerName);
		assertEquals("Mayor Bob", ((TextView) DialogHub.profileDialog.findViewById(R.id.show_name)).getText().toString());
	}

	@Test
	public void aDoneTaskIsCollectedAndTheNextOneSet() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GameConfig.levelExp = new int[] { 0, 100, 300 };
		PlayerStats.level = 0;
		PlayerStats.coins = 100;
		PlayerStats.experience = 40;
		TileSelector.initPanels(activity);
		Task task = new Task();
		task.id = 7;
		task.type = 3;
		task.target = 30;
		task.coinReward = 50;
		// Asserted right after the call, so the task dialog opens synchronously here.
		TaskManager.setCurrentTask(task);
		// Reaching the target opens the task with its reward to collect.
		assertTrue(DialogHub.taskView.isShowing());
		DialogHub.taskView.collectButton.performClick();
		assertTrue(next("ecFinishTask").getBoolean("isFinishedOrSkip"));
		// The reply's task (id 8) replaces the current one off the test thread, so the test waits
		// for the swap.
		waitFor(() -> TaskManager.currentTask != task);
		assertEquals(8, TaskManager.currentTask.id);
		// 100 starting coins + coinReward 50 = 150.
		assertEquals(150, PlayerStats.coins);
		assertFalse(DialogHub.taskView.isShowing());
	}

	@Test
	public void aTaskDoneOnTheRequestThreadShowsOnTheUiThread() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TileSelector.initPanels(activity);
		GameDatabase.open(activity);
		// Results from the request thread are posted through this handler onto the main looper
		// that waitFor() idles.
		GameState.uiHandler = new Handler(Looper.getMainLooper());
		Task task = new Task();
		task.type = 2;
		task.target = 3;
		TaskManager.setCurrentTask(task);
		// three collected taxes go through the game's request thread, which counts them
		RequestQueue queue = new RequestQueue();
		queue.start();
		// Three type-1 requests meet the task's target of 3.
		for (int i = 0; i < 3; i++) {
			Request tax = new Request();
			tax.type = 1;
			tax.key = "house-" + i;
			queue.enqueue(tax);
		}
		waitFor(() -> DialogHub.taskView.isShowing());
		assertTrue(DialogHub.taskView.collectButton.isShown());
		assertTrue(queue.isAlive());
		queue.shutdown();
		// The handler is static, so it is cleared to keep it from reaching later tests.
		GameState.uiHandler = null;
	}

	@Test
	public void anAcceptedFriendRequestLeavesTheInbox() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TileSelector.initPanels(activity);
		ItemData request = new ItemData();
		request.id = 5;
		request.type = 2;
		request.title = "000000000000002";
		request.content = "Mayor Cid";
		// A fresh queue holds exactly one record, which becomes the inbox's row 0.
		GameState.eventQueue = new LinkedList();
		GameState.eventQueue.add(new CityRecord(request));
		GameState.isLoggedIn = true;
		DialogHub.shopDialog.show();
		ShopDialog inbox = DialogHub.shopDialog;
		ViewGroup row = (ViewGroup) inbox.adapter.getView(0, null, (ViewGroup) inbox.findViewById(R.id.list_items));
		assertEquals("Mayor Cid", ((TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(0)).getText().toString());
		// Accept is the row's first button.
		row.getChildAt(2).performClick();
		JSONObject sent = next("ecHandleAddFriendRequest");
		assertTrue(sent.getBoolean("isAccept"));
		// The request's title is sent back as the friend's uid.
		assertEquals("000000000000002", sent.getJSONArray("toWhoUids").getString(0));
		waitFor(() -> inbox.adapter.getCount() == 0);
		assertFalse(GameState.isLoggedIn);
	}
}
