/*
 * Checks that TaskScheduler marks a market's product ready exactly when its duration has passed.
 * ConfigTable must be loaded and TaskScheduler initialized before ProductRegistry.find and
 * schedule. update is then called with a time 1 ms before the deadline and with the deadline
 * itself.
 */
package com.solbelor.citylegends.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.solbelor.citylegends.data.table.ConfigTable;
import com.solbelor.citylegends.product.ProductInfo;
import com.solbelor.citylegends.product.ProductRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A market's product is ready once its boost row's duration has passed. */
@RunWith(RobolectricTestRunner.class)
public class ProductTimerTest {

	@Test
	public void aProductIsReadyAfterItsDuration() {
		ConfigTable.load();
		TaskScheduler.init(RuntimeEnvironment.getApplication());
		ProductInfo product = ProductRegistry.find(0, 1, "market-1", null, 0);
		assertNotNull(product.id);
		TaskScheduler.schedule(product);
		// The duration in seconds is column 5 of boost row 1. For a duration of 60 s, status is
		// still 0 at startTime + 59999 and becomes 1 at startTime + 60000.
		long seconds = ProductRegistry.boosts[1][5];

		TaskScheduler.update(product.startTime + seconds * 1000L - 1);
		assertEquals(0, product.status);
		TaskScheduler.update(product.startTime + seconds * 1000L);
		assertEquals(1, product.status);
	}
}
