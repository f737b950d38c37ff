package com.cybelix.game.android.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * Static helpers that open a URL, preferring the packages in DOLPHIN_PACKAGE_NAMES and falling
 * back to any other activity that handles ACTION_VIEW.
 */
public class LinkUtils {
	private static final String TAG = "LinkUtils";
	
	/**
	 * Checked in array order; the first installed package wins.
	 */
	public static final String[] DOLPHIN_PACKAGE_NAMES = new String[] { "com.mimeren.browser.xf", };
	
	private LinkUtils() {
		// private constructor of utils class
	}
	
	/**
	 * Open url in Dolphin. If no Dolphin, the first other browser found is used.
	 * @param context
	 * @param url
	 * @return If there is any available browser found, return true, otherwise false.
	 */
	public static boolean openUrl(Context context, String url) {
		boolean success = false;
		Intent intent = getOpenUrlIntent(context, url);
		if (intent != null) {
			context.startActivity(intent);
			success = true;
		}
		return success;
	}
	
	/**
	 * Open url in Dolphin. If no Dolphin, the browser chooser may be shown.
	 * @param context
	 * @param url
	 * @return If there is any available browser found, return true, otherwise false.
	 */
	public static boolean openUrlWithChooser(Context context, String url) {
		boolean success = false;
		Intent intent = getDolphinIntent(context, url);
		if (intent == null) {
			intent = getNonDolphinIntent(context, url, false);
		}
		if (intent != null) {
			context.startActivity(intent);
			success = true;
		}
		return success;
	}
	
	/**
	 * Open url in dolphin.
	 * @param context
	 * @param url
	 * @return If Dolphin is found, return true, otherwise false.
	 */
	public static boolean openUrlWithDolphin(Context context, String url) {
		boolean success = false;
		Intent intent = getDolphinIntent(context, url);
		if (intent != null) {
			context.startActivity(intent);
			success = true;
		}
		return success;
	}
	
	/**
	 * Returns null when the URL is empty or null, or when no activity can view it.
	 */
	public static Intent getOpenUrlIntent(Context context, String url) {
		Intent intent = getDolphinIntent(context, url);
		if (intent == null) {
			intent = getNonDolphinIntent(context, url, true);
		}
		return intent;
	}
	
	public static Intent getDolphinIntent(Context context, String url) {
		Intent intent = null;
		Uri uri = parseUri(url);
		if (uri != null) {
			PackageManager manager = context.getPackageManager();
			for (String packageName : DOLPHIN_PACKAGE_NAMES) {
				try {
					ApplicationInfo info = manager.getApplicationInfo(packageName, 0);
					if (info != null) {
						intent = manager.getLaunchIntentForPackage(packageName);
						// Null when the package has no launcher activity: the next one is tried.
						if (intent == null) {
							continue;
						}
						intent.setData(uri);
						intent.setAction(Intent.ACTION_VIEW);
						// The context may not be an Activity, so a new task is required to start
						// from it.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Log.v(TAG, "use " + packageName + " to open url " + url);
						break;
					}
				} catch (PackageManager.NameNotFoundException e) {
					Log.w(TAG, "Package not found: " + e);
				}
			}
		}
		return intent;
	}
	
	/**
	 * With chooseFirstBrowser false the intent stays implicit, so the system may show a chooser.
	 */
	public static Intent getNonDolphinIntent(Context context, String url, boolean chooseFirstBrowser) {
		Intent intent = null;
		Uri uri = parseUri(url);
		if (uri != null) {
			intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PackageManager packageManager = context.getPackageManager();
			List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
			// With no handler, null is returned so callers report false instead of starting an
			// activity that would fail.
			if (list == null || list.size() == 0) {
				// no browser to handle this url
				intent = null;
			} else if (chooseFirstBrowser) {
				// find the first one that is not myself
				for (ResolveInfo info : list) {
					ActivityInfo activity = info.activityInfo;
					ApplicationInfo application = activity.applicationInfo;
					// Skips this app's own activities so the link is not routed back into the
					// game.
					if (!application.packageName.equals(context.getPackageName())) {
						// set ComponentName so no chooser will be shown
						ComponentName name = new ComponentName(
								application.packageName, activity.name);
						intent.setComponent(name);
						break;
					}
				}
			}
		}
		return intent;
	}
	
	/**
	 * Null and "" both give null; any other text goes to Uri.parse without validation.
	 */
	public static Uri parseUri(String url) {
		return TextUtils.isEmpty(url) ? null : Uri.parse(url);
	}
}
