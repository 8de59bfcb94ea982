/*
 * Starts a local TestServer that records any body posted to /submitgameerror. It answers locator
 * requests with TestServer.locatorReply and everything else with a gameStatus of 200. After a
 * login, the test removes the house table so that loadAllSafe fails. It then waits for the error
 * report and checks its errorInfo prefix.
 */
package com.solbelor.citylegends.cache2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solbelor.citylegends.building.table.HouseTable;
import com.solbelor.citylegends.network.TestServer;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A load that fails other than for memory goes to the error report server. */
@RunWith(RobolectricTestRunner.class)
public class LoadErrorReportTest {

	@Test
	public void aLoadThatFailsIsReported() throws Exception {
		// The queue lets the test wait, with a timeout, for a report that arrives through the
		// handler.
		LinkedBlockingQueue<String> reports = new LinkedBlockingQueue<String>();
		TestServer server = TestServer.start(ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			if (ex.getRequestURI().getPath().endsWith("/submitgameerror"))
				reports.add(body);
			byte[] reply = (ex.getRequestURI().getPath().endsWith("/locateLogicServer") ? TestServer.locatorReply(ex, "F8")
					: "{\"gameStatus\":200}").getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, reply.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(reply);
			}
		});
		try {
			assertNotNull(TestServer.login("000000000000008"));
			Application app = RuntimeEnvironment.getApplication();
			// the house table is missing: the managers can't be built
			Object houses = HouseTable.entries;
			// The table is restored in the finally block, so later tests get it back even if the
			// assertion fails.
			HouseTable.entries = null;
			try {
				assertFalse(ResourceCache.loadAllSafe(app, app.getResources()));
			} finally {
				HouseTable.entries = (Object[][]) houses;
			}
			String report = reports.poll(5, TimeUnit.SECONDS);
			assertNotNull(report);
			// The report body is JSON, and its errorInfo must begin with "loadAllSafe|".
			assertTrue(new JSONObject(report).getString("errorInfo").startsWith("loadAllSafe|"));
		} finally {
			server.stop();
		}
	}
}
