/*
 * Runs one background thread that takes Request objects from callers and applies them in batches
 * about every 100 ms. Callers add requests to a pending list. The thread moves them to an active
 * list under the same lock, then handles each one without holding it. Type 1 and type 2 requests
 * update GameHelper and TaskManager, and type 1 also updates the database. Requests of any other
 * type are removed without effect.
 */
package com.solbelor.citylegends.thread;

import com.solbelor.citylegends.player.TaskManager;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.database.GameDatabase;

import java.util.Iterator;
import java.util.LinkedList;

public final class RequestQueue extends Thread {

	private static RequestQueue instance = null;
	protected LinkedList activeRequests = new LinkedList();
	protected LinkedList pendingRequests = new LinkedList();
	protected boolean stopped = false;

	public RequestQueue() {
		stopped = false;
	}

	public static RequestQueue getInstance() {
		if (instance == null) {
			instance = new RequestQueue();
			instance.start();
		}

		return instance;
	}

	/**
	 * run exits after its current pass, and later enqueue calls are dropped; clearing instance
	 * makes the next getInstance start a new thread.
	 */
	public final void shutdown() {
		stopped = true;
		if (instance != null) {
			instance = null;
		}

	}

	public final void enqueue(Request request) {
		if (stopped) {
			return;
		}

		synchronized (this) {
			pendingRequests.add(request);
		}
	}

	@Override
	public final void run() {

		long t = System.currentTimeMillis();

		while (!stopped) {

			// check every 1/10th of a second
			long now;
			// Busy-waits until 100 ms after t; now keeps the end time, so the next wait starts
			// where this one ended.
			for (now = t; now < t + 100L; now = System.currentTimeMillis()) {
			}

			// grab all pending requests as a group
			synchronized (this) {
				// Copying under the lock and handling outside it keeps enqueue callers from
				// blocking while requests are processed.
				activeRequests.addAll(pendingRequests);
				pendingRequests.clear();
			}

			for (Iterator iter = activeRequests.iterator(); iter.hasNext();) {

				Request request = (Request) iter.next();

				if (request.type == 1) {
					GameHelper.addProgress(request.index);
					GameDatabase.updateTaxStartTime(request.key, request.time);
					TaskManager.advanceOnType2();
					TaskManager.checkTaskProgress();
				} else if (request.type == 2) {
					GameHelper.addProgress(request.index);
					TaskManager.advanceOnType5();
					TaskManager.checkTaskProgress();
				}

				// Each request is removed once handled, so the active list is empty before the
				// next batch.
				iter.remove();

			}

			t = now;

		}

	}

}
