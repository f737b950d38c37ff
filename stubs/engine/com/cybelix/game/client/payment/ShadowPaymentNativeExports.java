/*
 * Stand-in for the game's native engine (C++, not in this source): a Robolectric shadow of the
 * native method through which PaymentNativeExports hands a login's result to the game. It logs
 * what the game receives and keeps the last call.
 */
package com.cybelix.game.client.payment;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PaymentNativeExports.class)
public class ShadowPaymentNativeExports {
	public static int lastProvider;
	public static boolean lastResult;
	public static String lastUserInfo;
	public static String lastAvatar;
	
	@Implementation
	protected static void onPaymentLoginFinished(int provider, boolean result, String userInfo, String avatar) {
		Log.d("GameEngine", "onPaymentLoginFinished " + provider + " " + result + " " + userInfo + " " + avatar);
		lastProvider = provider;
		lastResult = result;
		lastUserInfo = userInfo;
		lastAvatar = avatar;
	}
}
