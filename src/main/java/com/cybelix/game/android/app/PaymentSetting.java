/*
 * Answers provider lookups from two JSON objects of the settings. "providers" is keyed by the
 * provider id as a decimal string, and "providerTypes" maps a type name to an array of ids. load
 * swaps both in at once. Every getter goes through getProvider, which turns an unknown id into an
 * empty object, so unknown ids give null for class names and servers and 0 for request codes
 * instead of throwing.
 */
package com.cybelix.game.android.app;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Each provider's name, classes, request codes and servers, and the provider lists by type, read
 * from the settings.
 */
public final class PaymentSetting {
	/** The id given for a provider that the settings do not name. */
	public static final int NO_PROVIDER = -1;
	
	private static final PaymentSetting sSharedInstance = new PaymentSetting();
	
	private JSONObject mProviders = new JSONObject();
	private JSONObject mProviderTypes = new JSONObject();
	
	public static PaymentSetting getSharedInstance() {
		return sSharedInstance;
	}
	
	/**
	 * A missing section becomes an empty object, so later lookups never meet null. Loading again
	 * replaces the earlier settings rather than merging with them.
	 */
	void load(JSONObject settings) {
		JSONObject providers = settings.optJSONObject("providers");
		JSONObject providerTypes = settings.optJSONObject("providerTypes");
		mProviders = providers != null ? providers : new JSONObject();
		mProviderTypes = providerTypes != null ? providerTypes : new JSONObject();
	}
	
	/**
	 * A null array gives an empty array. An element that is not a number becomes 0 through optInt,
	 * so ["3", "x"] gives [3, 0].
	 */
	static int[] toIntArray(JSONArray array) {
		int[] values = new int[array != null ? array.length() : 0];
		for (int i = 0; i < values.length; i++) {
			values[i] = array.optInt(i);
		}
		return values;
	}
	
	private JSONObject getProvider(int providerId) {
		JSONObject provider = mProviders.optJSONObject(String.valueOf(providerId));
		return provider != null ? provider : new JSONObject();
	}
	
	private String getString(int providerId, String key) {
		// The null default matters: a missing key gives null here, not the empty string that
		// optString(key) would give, so callers can test for it.
		return getProvider(providerId).optString(key, null);
	}
	
	public boolean isValidProvider(int providerId) {
		// An id counts as valid as soon as its key is present, even when its object has no fields.
		return mProviders.has(String.valueOf(providerId));
	}
	
	public int getProviderByName(String name) {
		// Every key must be a decimal id, because each is parsed with Integer.parseInt. The first
		// provider whose "name" matches wins, in the order the JSON object yields its keys.
		Iterator<String> ids = mProviders.keys();
		while (ids.hasNext()) {
			int id = Integer.parseInt(ids.next());
			if (name.equals(getProvider(id).optString("name"))) {
				return id;
			}
		}
		return NO_PROVIDER;
	}
	
	/**
	 * The providers listed under a type such as "DpayProviders"; empty when none are.
	 */
	public int[] getProvidersByType(String type) {
		return toIntArray(mProviderTypes.optJSONArray(type));
	}
	
	public String getLoginClassName(int providerId) {
		return getString(providerId, "loginClass");
	}
	
	public String getPaymentClassName(int providerId) {
		return getString(providerId, "paymentClass");
	}
	
	public String getInitClassName(int providerId) {
		return getString(providerId, "initClass");
	}
	
	public String getOnResumeClassName(int providerId) {
		return getString(providerId, "onResumeClass");
	}
	
	public String getOnPauseClassName(int providerId) {
		return getString(providerId, "onPauseClass");
	}
	
	public String getOnDestroyClassName(int providerId) {
		return getString(providerId, "onDestroyClass");
	}
	
	public String getExtendStrClassName(int providerId) {
		return getString(providerId, "extendStrClass");
	}
	
	public String getOnActivityResultClassName(int providerId) {
		return getString(providerId, "onActivityResultClass");
	}
	
	public String getCallbackServer(int providerId) {
		return getString(providerId, "callbackServer");
	}
	
	public String getNotifyServer(int providerId) {
		return getString(providerId, "notifyServer");
	}
	
	/** The first of the activity request codes that the provider uses. */
	public int getRequestCode(int providerId) {
		// optInt gives 0 when the provider or its "requestCode" is missing.
		return getProvider(providerId).optInt("requestCode");
	}
	
	/** How many request codes, from getRequestCode on, the provider uses. */
	public int getRequestCodeAmount(int providerId) {
		return getProvider(providerId).optInt("requestCodeAmount");
	}
	
	public List<Integer> getRequestCodeList(int providerId) {
		List<Integer> codes = new ArrayList<Integer>();
		// With requestCode 100 and requestCodeAmount 2, the loop adds 100 and 101. An amount that
		// is 0, missing or negative gives an empty list.
		int first = getRequestCode(providerId);
		for (int i = 0; i < getRequestCodeAmount(providerId); i++) {
			codes.add(first + i);
		}
		return codes;
	}
}
