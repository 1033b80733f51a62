/*
 * Persists the user's selected Team as a JSON string in the app preferences and reads it back. The
 * task stores its first Team in the background through saveSelectedTeam. loadSelectedTeam and
 * parseTeam rebuild it from the same four keys. Parse and store failures print a stack trace and
 * leave null or nothing saved.
 */
package com.dalvolin.crickett20live.storage;

import android.os.AsyncTask;

import com.dalvolin.crickett20live.LiveCricketApp;
import com.dalvolin.crickett20live.feed.Team;

import org.json.JSONObject;

public class TeamStorageTask extends AsyncTask<Team, Void, Void> {

	private static final String CONFIGUARATION_INFO_IN_SELECTED_TEAM_JSON = "TeamsStorageTask.CONFIGUARATION_INFO_IN_SELECTED_TEAM_JSON";

	public static Team loadSelectedTeam() {
		Team team = null;

		try {
			team = parseTeam(LiveCricketApp.getPrefs().getString(CONFIGUARATION_INFO_IN_SELECTED_TEAM_JSON, null));
		} catch (Exception e) {
		}
		return team;
	}

	public static void saveSelectedTeam(String json) {
		LiveCricketApp.getPrefs().edit().putString(CONFIGUARATION_INFO_IN_SELECTED_TEAM_JSON,
				json).commit();

	}

	public static Team parseTeam(String data) {
		Team result = null;
		if (data != null) {
			try {
				JSONObject json = new JSONObject(data);
				// The constructor takes id, national flag and name, and the display name is set
				// afterwards from SHORT_NAME; a missing key prints the trace and returns null.
				result  = new Team(json.getString("id"), json.getBoolean("IS_NATINOL"),
						json.getString("name"));
				result.setDisplayName(json.getString("SHORT_NAME"));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return result;

	}

	protected Void storeTeam(Team... params) {
		try {
			// Only the first Team is saved; an empty argument list throws here and is caught
			// below.
			Team team = params[0];
			JSONObject json = new JSONObject();
			json.put("id", team.getId());
			json.put("name", team.getName());
			json.put("SHORT_NAME", team.getDisplayName());
			json.put("IS_NATINOL", team.isNational());
			saveSelectedTeam(json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}


	@Override
	protected Void doInBackground(Team... params) {
		return storeTeam(params);
	}

}
