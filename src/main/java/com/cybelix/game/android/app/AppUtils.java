package com.cybelix.game.android.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.List;

/**
 * Device helpers: the SIM's carrier, the app's name and sending an SMS.
 */
public final class AppUtils {
	/** The action of the broadcast sent once an SMS from sendSMS has gone out. */
	public static final String ACTION_SMS_SENT = "com.cybelix.game.android.app.SMS_SENT";
	
	// SIM operator codes (MCC and MNC) of each carrier.
	private static final List<String> CHINA_MOBILE = Arrays.asList("46000", "46002", "46004", "46007", "46008");
	private static final List<String> CHINA_UNICON = Arrays.asList("46001", "46006", "46009");
	private static final List<String> CHINA_TELCOM = Arrays.asList("46003", "46005", "46011");
	
	private AppUtils() {
		// private constructor of utils class
	}
	
	/**
	 * Reads the SIM through the context set in AppConfig, so it needs GameActivityBase to have
	 * started first.
	 */
	private static String getSimOperator() {
		Context context = AppConfig.getInstance().getAppContext();
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return manager.getSimOperator();
	}
	
	/**
	 * True only when the SIM's operator code is one of the listed ones; each call reads the SIM
	 * again.
	 */
	public static boolean isChinaMobile() {
		return CHINA_MOBILE.contains(getSimOperator());
	}
	
	public static boolean isChinaUnicon() {
		return CHINA_UNICON.contains(getSimOperator());
	}
	
	public static boolean isChinaTelcom() {
		return CHINA_TELCOM.contains(getSimOperator());
	}
	
	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}
	
	/**
	 * Sends text to number; once it has gone out, ACTION_SMS_SENT is broadcast to this app with
	 * requestCode as its PendingIntent's request code.
	 */
	public static void sendSMS(Context context, int requestCode, String number, String text) {
		// setPackage keeps the broadcast inside this app.
		Intent sent = new Intent(ACTION_SMS_SENT).setPackage(context.getPackageName());
		// The same request code and intent give back the same PendingIntent, so callers tell their
		// sends apart by requestCode.
		PendingIntent sentIntent = PendingIntent.getBroadcast(context, requestCode, sent, PendingIntent.FLAG_IMMUTABLE);
		SmsManager.getDefault().sendTextMessage(number, null, text, sentIntent, null);
	}
}
