/*
 * Reads the running app's package name and version code through the context kept by AppConfig.
 * Both calls therefore need that context to have been set first, as GameActivityBase.onCreate
 * does.
 */
package com.mimeren.eshore.ctsdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cybelix.game.android.app.AppConfig;

/**
 * The running app's package name and version code.
 */
public final class AppConfiguration {
	private static final AppConfiguration sInstance = new AppConfiguration();
	
	public static AppConfiguration getInstance() {
		return sInstance;
	}
	
	public String getPackageName() {
		return AppConfig.getInstance().getAppContext().getPackageName();
	}
	
	public int getVersionCode() {
		Context context = AppConfig.getInstance().getAppContext();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup gives 0 instead of an exception.
			return 0;
		}
	}
}
