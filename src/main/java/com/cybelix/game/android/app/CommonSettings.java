/*
 * Keeps the login, exit and payment provider ids read from the settings in one shared instance.
 * GameActivityBase.loadSettings fills it through load, together with PaymentSetting.
 * getAllProviders checks each id against PaymentSetting, so its answer is right only once both
 * have loaded the same settings. Until load runs, login and exit are NO_PROVIDER and the payment
 * list is empty.
 */
package com.cybelix.game.android.app;

import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Which providers the game uses for login, exit and payment, read from the settings.
 */
public final class CommonSettings {
	private static final CommonSettings sSharedInstance = new CommonSettings();
	
	private int mProviderLogin = PaymentSetting.NO_PROVIDER;
	private int mProviderExit = PaymentSetting.NO_PROVIDER;
	private int[] mProvidersPayment = new int[0];
	private String mPaymentNotifyAppId = "";
	
	public static CommonSettings getSharedInstance() {
		return sSharedInstance;
	}
	
	/**
	 * Each missing key falls back: login and exit to NO_PROVIDER, the payment list to an empty
	 * array, and the notify app id to an empty string, since optString without a default gives "".
	 */
	void load(JSONObject settings) {
		mProviderLogin = settings.optInt("providerLogin", PaymentSetting.NO_PROVIDER);
		mProviderExit = settings.optInt("providerExit", PaymentSetting.NO_PROVIDER);
		mProvidersPayment = PaymentSetting.toIntArray(settings.optJSONArray("providersPayment"));
		mPaymentNotifyAppId = settings.optString("paymentNotifyAppId");
	}
	
	public int getProviderLogin() {
		return mProviderLogin;
	}
	
	public int getProviderExit() {
		return mProviderExit;
	}
	
	public int[] getProvidersPayment() {
		return mProvidersPayment;
	}
	
	public String getPaymentNotifyAppId() {
		return mPaymentNotifyAppId;
	}
	
	/**
	 * Every provider of the payment settings that the game uses for login, exit or payment, each
	 * once.
	 */
	public int[] getAllProviders() {
		// LinkedHashSet drops repeats but keeps first-seen order: login, then exit, then payment.
		// With login 0, exit 0 and payment [3, 9] it holds 0, 3, 9.
		Set<Integer> providers = new LinkedHashSet<Integer>();
		providers.add(mProviderLogin);
		providers.add(mProviderExit);
		for (int provider : mProvidersPayment) {
			providers.add(provider);
		}
		// The array is sized for every collected id, then trimmed to the valid ones. In that
		// example, if the settings define 0 and 3 but not 9, count ends at 2 and the result is [0,
		// 3]. NO_PROVIDER (-1) is dropped the same way unless the providers object has a "-1" key.
		int[] all = new int[providers.size()];
		int count = 0;
		for (int provider : providers) {
			if (PaymentSetting.getSharedInstance().isValidProvider(provider)) {
				all[count++] = provider;
			}
		}
		int[] valid = new int[count];
		System.arraycopy(all, 0, valid, 0, count);
		return valid;
	}
}
