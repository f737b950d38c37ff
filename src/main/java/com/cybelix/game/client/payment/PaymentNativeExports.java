package com.cybelix.game.client.payment;

import com.cybelix.game.android.utils.Log;

/**
 * Results handed to the game's native engine.
 */
public final class PaymentNativeExports {
	private static final String TAG = "PaymentNativeExports";
	
	private PaymentNativeExports() {
		// private constructor of utils class
	}
	
	/**
	 * Hands a login's result to the game; userInfo is "uid|nick". Nothing is handed on while the
	 * engine's library is not loaded.
	 */
	public static void onPaymentLoginFinishedSafe(int provider, boolean result, String userInfo, String avatar) {
		// UnsatisfiedLinkError comes when the native method is not registered, as under unit
		// tests; it is logged and the result dropped.
		try {
			onPaymentLoginFinished(provider, result, userInfo, avatar);
		} catch (UnsatisfiedLinkError e) {
			Log.w(TAG, "game engine not loaded: " + e);
		}
	}
	
	private static native void onPaymentLoginFinished(int provider, boolean result, String userInfo, String avatar);
}
