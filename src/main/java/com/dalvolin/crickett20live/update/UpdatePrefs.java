/*
 * Reads and writes update version strings and timestamps in the private preferences file
 * UPDATE_PREF. Each method does nothing, or returns null, when the key or context is null.
 */
package com.dalvolin.crickett20live.update;

import android.content.Context;
import android.content.SharedPreferences;

public class UpdatePrefs {

	public static String getPref(Context context, String key) {
		SharedPreferences sh = null;
		if (key != null && context != null) {
			sh = context.getSharedPreferences("UPDATE_PREF", Context.MODE_PRIVATE);
			return sh.getString(key, null);
		}
		return null;
	}

	public static void setTimestamp(Context context, String key, long timeStamp) {
		SharedPreferences sh = null;
		if (key != null && context != null) {
			sh = context.getSharedPreferences("UPDATE_PREF", Context.MODE_PRIVATE);
			// The timestamp key is the version key plus "time", so key v is stored as vtime and
			// never overwrites the version string.
			sh.edit().putLong(key + "time", timeStamp).commit();
		}
	}

	public static void setPref(Context context, String key, String version) {
		SharedPreferences sh = null;
		if (key != null && context != null) {
			sh = context.getSharedPreferences("UPDATE_PREF", Context.MODE_PRIVATE);
			sh.edit().putString(key, version).commit();
		}
	}

}
