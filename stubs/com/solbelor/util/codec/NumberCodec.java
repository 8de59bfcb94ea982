/*
 * Stand-in for the maker's utility library (com.solbelor.util): the number codec that turns ints
 * and longs into the bytes StringCodec stores, and every preference get/put of the game. All
 * preferences live in one private SharedPreferences file and every write is committed at once.
 */
package com.solbelor.util.codec;

import android.content.Context;
import android.content.SharedPreferences;

public final class NumberCodec {
	private static final String PREFS = "game_prefs";

	private NumberCodec() {
	}

	/** Big-endian, 4 bytes. */
	public static byte[] fromInt(int value) {
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}

	/** Big-endian, 8 bytes. */
	public static byte[] fromLong(long value) {
		byte[] b = new byte[8];
		for (int i = 7; i >= 0; i--) {
			b[i] = (byte) value;
			value >>>= 8;
		}
		return b;
	}

	public static int toInt(byte[] b) {
		return (int) toNumber(b, 4);
	}

	public static long toLong(byte[] b) {
		return toNumber(b, 8);
	}

	private static long toNumber(byte[] b, int size) {
		if (b.length != size)
			throw new IllegalArgumentException("expected " + size + " bytes, got " + b.length);
		long v = 0;
		for (byte x : b)
			v = (v << 8) | (x & 0xff);
		return v;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String key, boolean def) {
		return prefs(context).getBoolean(key, def);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static int getInt(Context context, String key, int def) {
		return prefs(context).getInt(key, def);
	}

	/** -1 when the key was never written. */
	public static int getInt(Context context, String key) {
		return getInt(context, key, -1);
	}

	public static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	/** Sets the value, as putInt does. */
	public static void update(Context context, String key, int value) {
		putInt(context, key, value);
	}

	public static int readInt(Context context, String key, int def) {
		return getInt(context, key, def);
	}

	public static void writeInt(Context context, String key, int value) {
		putInt(context, key, value);
	}

	/** -1 when the key was never written, a value no file length has. */
	public static long getLong(Context context, String key) {
		return prefs(context).getLong(key, -1L);
	}

	public static void putLong(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).commit();
	}
}
