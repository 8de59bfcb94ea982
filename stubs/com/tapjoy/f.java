/*
 * Stand-in for the two calls the gems shop makes into a third-party ad offer-wall SDK (free gems
 * for completing offers). That SDK can't be had and there are no offers here, so both calls do
 * nothing.
 */
package com.tapjoy;

public final class f {
	private f() {
	}

	public static void a() {
	}

	public static void b() {
	}
}
