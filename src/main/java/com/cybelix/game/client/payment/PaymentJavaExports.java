package com.cybelix.game.client.payment;

import android.util.SparseArray;

/**
 * The provider classes that the game works with, kept by provider id: kits for login and exit,
 * and payment providers.
 */
public final class PaymentJavaExports {
	/**
	 * One class per provider id; adding again under an id replaces the earlier class.
	 */
	static final SparseArray<Class<?>> KIT_LISTENERS = new SparseArray<Class<?>>();
	static final SparseArray<Class<?>> PAYMENT_LISTENERS = new SparseArray<Class<?>>();
	
	private PaymentJavaExports() {
		// private constructor of utils class
	}
	
	/**
	 * Both maps are static and last as long as the process, so entries stay until cleared here.
	 */
	public static void clearListeners() {
		KIT_LISTENERS.clear();
		PAYMENT_LISTENERS.clear();
	}
	
	public static void addKitListener(int providerId, Class<?> listener) {
		KIT_LISTENERS.put(providerId, listener);
	}
	
	public static void addPaymentListener(int providerId, Class<?> listener) {
		PAYMENT_LISTENERS.put(providerId, listener);
	}
}
