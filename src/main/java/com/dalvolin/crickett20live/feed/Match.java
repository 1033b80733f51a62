package com.dalvolin.crickett20live.feed;

import com.dalvolin.crickett20live.LiveCricketApp;

import org.json.JSONObject;

/**
 * One match of a match list feed; MatchListParser documents the keys.
 */
public class Match {
	private String matchId;
	private int status;
	private String matchStatus;
	private String statusText;
	private int dataScope;
	private String inactiveFlag;
	private String place, date, time;
	private String team1Id, team1Name, team1ShortName;
	private String team2Id, team2Name, team2ShortName;
	private MatchDisplayInfo displayInfo;

	Match(JSONObject match) {
		matchId = match.optString("id");
		status = match.optInt("st");
		matchStatus = match.optString("mst");
		statusText = match.optString("stxt");
		dataScope = match.optInt("scope");
		inactiveFlag = match.optString("inactive");
		place = match.optString("venue");
		date = match.optString("date");
		time = match.optString("time");
		team1Id = match.optString("t1id");
		team1Name = match.optString("t1");
		team1ShortName = match.optString("t1sh");
		team2Id = match.optString("t2id");
		team2Name = match.optString("t2");
		team2ShortName = match.optString("t2sh");
		displayInfo = new MatchDisplayInfo(statusText, match.optString("srs"), team1Name, team2Name,
				match.optString("t1i1"), match.optString("t2i1"), match.optString("t1i2"), match.optString("t2i2"));
	}

	/**
	 * A side's latest innings: the second when it has one, else the first (null before it bats).
	 */
	private static CallSignature latestInnings(CallSignature first, CallSignature second) {
		return second != null ? second : first;
	}

	public String getMatchId() {
		return matchId;
	}

	/**
	 * 1 ongoing, 2 upcoming, 3 completed.
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * The feed's state text, e.g. "Play in Progress" or "Match Ended".
	 */
	public String getMatchStatus() {
		return matchStatus;
	}

	public String getStatusText() {
		return statusText;
	}

	/**
	 * Which list the "more" link of this match's header opens: 3 results, any other value upcoming.
	 */
	public int getDataScope() {
		return dataScope;
	}

	/**
	 * "1" when the match cannot be opened yet; never null.
	 */
	public String getInactiveFlag() {
		return inactiveFlag;
	}

	public String getPlace() {
		return place;
	}

	/**
	 * Month/day/year, read as GMT together with getTime by FixtureDateComparator.
	 */
	public String getDate() {
		return date;
	}

	/**
	 * 24-hour "HH:mm".
	 */
	public String getTime() {
		return time;
	}

	public String getTeam1Name() {
		return team1Name;
	}

	public String getTeam2Name() {
		return team2Name;
	}

	public String getTeam1Score() {
		CallSignature innings = latestInnings(displayInfo.team1FirstInnings, displayInfo.team1SecondInnings);
		return innings != null ? innings.score : null;
	}

	public String getTeam1Overs() {
		CallSignature innings = latestInnings(displayInfo.team1FirstInnings, displayInfo.team1SecondInnings);
		return innings != null ? innings.overs : null;
	}

	public String getTeam2Score() {
		CallSignature innings = latestInnings(displayInfo.team2FirstInnings, displayInfo.team2SecondInnings);
		return innings != null ? innings.score : null;
	}

	public String getTeam2Overs() {
		CallSignature innings = latestInnings(displayInfo.team2FirstInnings, displayInfo.team2SecondInnings);
		return innings != null ? innings.overs : null;
	}

	public MatchDisplayInfo getDisplayInfo() {
		return displayInfo;
	}

	public int getTeam1IconRes() {
		return LiveCricketApp.getDrawableId("flag" + team1Id);
	}

	public int getTeam2IconRes() {
		return LiveCricketApp.getDrawableId("flag" + team2Id);
	}

	public String getTeam1DefaultText() {
		return team1ShortName;
	}

	public String getTeam2DefaultText() {
		return team2ShortName;
	}
}
