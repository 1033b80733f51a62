package com.dalvolin.crickett20live;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

/**
 * Keeps the application context so that code without a Context of its own can reach resources
 * and preferences.
 */
public class LiveCricketApp extends Application {
	private static Context appContext;
	private static boolean exterPlayerInstalled;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static Resources getAppResources() {
		return appContext.getResources();
	}

	public static SharedPreferences getPrefs() {
		return PreferenceManager.getDefaultSharedPreferences(appContext);
	}

	/**
	 * Returns 0 when the app has no drawable of that name.
	 */
	public static int getDrawableId(String name) {
		return getAppResources().getIdentifier(name, "drawable", appContext.getPackageName());
	}

	public static boolean isExterPlayerInstalled() {
		return exterPlayerInstalled;
	}

	public static void setExterPlayerInstalled(boolean installed) {
		exterPlayerInstalled = installed;
	}
}
