package com.dalvolin.crickett20live.update;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the "UPDATE_PREF" store; every call is a no-op, or returns null, when context
 * or key is null.
 */
public class UpdatePrefs {

	public static String getPref(Context context, String selectQuery) {
		SharedPreferences sh = null;
		if (selectQuery != null && context != null) {
			sh = context.getSharedPreferences("UPDATE_PREF", Context.MODE_PRIVATE);
			return sh.getString(selectQuery, null);
		}
		return null;
	}

	public static void setTimestamp(Context context, String selectQuery, long timeStamp) {
		SharedPreferences sh = null;
		if (selectQuery != null && context != null) {
			sh = context.getSharedPreferences("UPDATE_PREF", Context.MODE_PRIVATE);
			// Stored under the key plus "time", so a key "v" keeps its timestamp at "vtime" beside
			// its version.
			sh.edit().putLong(selectQuery + "time", timeStamp).commit();
		}
	}

	public static void setPref(Context context, String selectQuery, String version) {
		SharedPreferences sh = null;
		if (selectQuery != null && context != null) {
			sh = context.getSharedPreferences("UPDATE_PREF", Context.MODE_PRIVATE);
			sh.edit().putString(selectQuery, version).commit();
		}
	}

}
