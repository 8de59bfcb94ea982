/* Stand-in for the maker's utility library (com.solbelor.util): build flags. */
package com.solbelor.util;

public final class Config {
	/** true: promoted games open in the market app; false: as a direct .apk download. */
	public static boolean useMarket = true;

	private Config() {
	}
}
