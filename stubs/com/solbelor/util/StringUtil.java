/* Stand-in for the maker's utility library (com.solbelor.util): small string helpers. */
package com.solbelor.util;

public final class StringUtil {
	private StringUtil() {
	}

	/** True for null and "". */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/** Joins String.valueOf of each part, with no separator. */
	public static String concat(Object... parts) {
		StringBuilder sb = new StringBuilder();
		for (Object p : parts)
			sb.append(p);
		return sb.toString();
	}
}
