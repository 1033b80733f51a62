package com.dalvolin.crickett20live.feed;

import org.json.JSONObject;

/**
 * The "teaminfo" of an innings: the batting side first, e.g.
 * {"t1id":"1","t1":"India","t1sh":"IND","t2":"Australia","t2sh":"AUS"}. An absent short name is
 * null, and InningsSummary.updateFavourites fills in absent names.
 */
public class FavouriteTeams {
	public String team1Code, team2Code;
	private String teamId;
	String team1Name, team2Name;

	public FavouriteTeams(JSONObject teamInfo) {
		teamId = teamInfo.optString("t1id");
		team1Name = MatchParser.optStringOrNull(teamInfo, "t1");
		team2Name = MatchParser.optStringOrNull(teamInfo, "t2");
		team1Code = MatchParser.optStringOrNull(teamInfo, "t1sh");
		team2Code = MatchParser.optStringOrNull(teamInfo, "t2sh");
	}

	/**
	 * The id of team 1.
	 */
	public String getTeamId() {
		return teamId;
	}

	public String getTeam1Name() {
		return team1Name;
	}

	public String getTeam2Name() {
		return team2Name;
	}
}
