package com.cybelix.game.android.app;

import android.content.Context;

/**
 * Holds the application context that the game's helpers use; GameActivityBase sets it at start.
 */
public final class AppConfig {
	private static final AppConfig sInstance = new AppConfig();
	private Context mAppContext;
	
	public static AppConfig getInstance() {
		return sInstance;
	}
	
	/**
	 * Null until setAppContext is called, which GameActivityBase.onCreate does right after
	 * super.onCreate.
	 */
	public Context getAppContext() {
		return mAppContext;
	}
	
	public void setAppContext(Context context) {
		mAppContext = context;
	}
}
