/* Stand-in for the maker's cross-promotion service (com.solbelor.kps): told when the promoted apps are loaded. */
package com.solbelor.kps;

public interface KpsListener {
	/** gems: the gems earned since the last report. */
	void onLoaded(int gems);
}
