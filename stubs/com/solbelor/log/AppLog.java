/* Stand-in for the maker's logging library (com.solbelor.log): debug lines to logcat, tagged by class. */
package com.solbelor.log;

import android.util.Log;

public final class AppLog {
	public static final Logger logger = new Logger();

	private AppLog() {
	}

	public static final class Logger {
		public void log(Class<?> source, String message) {
			Log.d(source.getSimpleName(), message);
		}
	}
}
