/*
 * Persists the user's selected Series as a JSON string in the app preferences and reads it back.
 * Running the task stores its first Series off the main thread. loadSelectedLeague reads the
 * string, and parseLeague rebuilds the Series from the same keys. Failures inside the try blocks
 * are swallowed, so reads yield null instead of throwing.
 */
package com.dalvolin.crickett20live.storage;

import android.os.AsyncTask;

import com.dalvolin.crickett20live.LiveCricketApp;
import com.dalvolin.crickett20live.feed.Series;

import org.json.JSONObject;

public class LeagueStorageTask extends AsyncTask<Series, Void, Void> {

	/**
	 * Preference key under which the serialized league is kept; a missing entry reads as null, and
	 * parseLeague then returns null.
	 */
	private static final String CONFIGUARATION_INFO_IN_SELECTED_LEAGUE_JSON = "LeaguesStorageTask.CONFIGUARATION_INFO_IN_SELECTED_LEAGUE_JSON";

	public static Series loadSelectedLeague() {
		Series league = null;

		try {
			league = parseLeague(LiveCricketApp.getPrefs().getString(CONFIGUARATION_INFO_IN_SELECTED_LEAGUE_JSON, null));
		} catch (Exception e) {
		}

		return league;
	}

	public static Series parseLeague(String data) {
		Series result = null;
		if (data != null) {
			try {
				JSONObject json = new JSONObject(data);
				// Any missing key or wrong type throws and leaves result null; the constructor
				// takes name before id, unlike the order in which storeLeague writes them.
				result = new Series(json.getString("name"),
						json.getString("id"),
						json.getString("COMPETION_SHORT_NAME"),
						json.getString("sdate"),
						json.getString("edate"), json.getInt("type"), json.getInt("COMPETION_STATE"));
			} catch (Exception e) {
			}

		}
		return result;

	}

	public static void saveSelectedLeague(String json) {
		// commit writes synchronously; storeLeague reaches it from the background thread.
		LiveCricketApp.getPrefs().edit().putString(CONFIGUARATION_INFO_IN_SELECTED_LEAGUE_JSON,
				json).commit();

	}

	protected Void storeLeague(Series... params) {
		// Only the first Series is stored, and this line sits outside the try, so execute needs at
		// least one argument.
		Series league = params[0];
		try {
			JSONObject json = new JSONObject();
			// The keys must match those read in parseLeague, so a saved league reads back the same.
			json.put("id", league.getId());
			json.put("COMPETION_SHORT_NAME", league.getShortName());
			json.put("name", league.getName());
			json.put("edate", league.getEndDate());
			json.put("sdate", league.getStartDate());
			json.put("type", league.getType());
			json.put("COMPETION_STATE", league.getState());
			saveSelectedLeague(json.toString());
		} catch (Exception e) {
		}
		return null;

	}

	@Override
	protected Void doInBackground(Series... params) {
		return storeLeague(params);
	}

}
