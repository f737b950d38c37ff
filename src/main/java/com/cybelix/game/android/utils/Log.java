package com.cybelix.game.android.utils;

/**
 * The game's log, written through android.util.Log.
 */
public final class Log {
	/**
	 * The tag that d(String) uses when the caller gives none.
	 */
	private static final String TAG = "Game";
	
	private Log() {
		// private constructor of utils class
	}
	
	public static void v(String tag, String msg) {
		android.util.Log.v(tag, msg);
	}
	
	public static void w(String tag, String msg) {
		android.util.Log.w(tag, msg);
	}
	
	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
	
	public static void d(String msg) {
		d(TAG, msg);
	}
}
