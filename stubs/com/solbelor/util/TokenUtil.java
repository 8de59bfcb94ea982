/*
 * Stand-in for the maker's utility library (com.solbelor.util): the device id the game logs in
 * with. A random id is made on first use and kept in private preferences, so it is the same on
 * every call and every run of this install.
 */
package com.solbelor.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class TokenUtil {
	private static final String PREFS = "device_token";
	private static final String KEY = "token";

	private TokenUtil() {
	}

	public static synchronized String getToken(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String token = prefs.getString(KEY, null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY, token).commit();
		}
		return token;
	}
}
