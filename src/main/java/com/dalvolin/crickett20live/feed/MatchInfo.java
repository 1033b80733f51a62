package com.dalvolin.crickett20live.feed;

import com.dalvolin.crickett20live.LiveCricketApp;
import com.dalvolin.crickett20live.util.UrlBuilder;

import org.json.JSONObject;

/**
 * The match details of a scorecard ("mdeatils") or commentary ("matchdeatils"), e.g.
 * {"hteamid":"1","hteam":"India","ateamid":"2","ateam":"Australia","status":"Play in Progress",
 * "equation":"India need 32 runs from 18 balls","result":""}. A flag id is the "flag" + team id
 * drawable (0 when absent); a colour is made from the team name.
 */
public class MatchInfo {
	public int homeFlagResId, awayFlagResId, homeColor, awayColor;
	private String homeTeamId, homeTeam, awayTeamId, awayTeam;
	private String status, equation, matchResult;

	public MatchInfo(JSONObject details) {
		homeTeamId = details.optString("hteamid");
		homeTeam = details.optString("hteam");
		awayTeamId = details.optString("ateamid");
		awayTeam = details.optString("ateam");
		status = details.optString("status");
		equation = details.optString("equation");
		matchResult = details.optString("result");
		homeFlagResId = LiveCricketApp.getDrawableId("flag" + homeTeamId);
		awayFlagResId = LiveCricketApp.getDrawableId("flag" + awayTeamId);
		homeColor = UrlBuilder.colorFor(homeTeam);
		awayColor = UrlBuilder.colorFor(awayTeam);
	}

	public String getHomeTeamId() {
		return homeTeamId;
	}

	public String getHomeTeam() {
		return homeTeam;
	}

	public String getAwayTeamId() {
		return awayTeamId;
	}

	public String getAwayTeam() {
		return awayTeam;
	}

	/**
	 * "Match Ended" once the match is over.
	 */
	public String getStatus() {
		return status;
	}

	public String getEquation() {
		return equation;
	}

	public String getMatchResult() {
		return matchResult;
	}
}
