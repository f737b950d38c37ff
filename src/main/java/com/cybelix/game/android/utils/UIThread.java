package com.cybelix.game.android.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main (UI) thread.
 */
public final class UIThread {
	private UIThread() {
		// private constructor of utils class
	}
	
	/**
	 * Always posts, never runs inline, even when called on the UI thread.
	 */
	public static void run(Runnable runnable) {
		runDelayed(runnable, 0);
	}
	
	public static void runDelayed(Runnable runnable, long delayMillis) {
		// The main looper is used whatever thread calls, so runnables run on the UI thread.
		new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
	}
}
