package com.dalvolin.crickett20live.feed;

import android.text.TextUtils;

import com.dalvolin.crickett20live.util.UrlBuilder;

/**
 * What a match row or card shows beyond the names. An innings text such as "145/3(20.0)" becomes
 * a CallSignature with score "145/3" and overs "(20.0)"; an innings not played is null.
 */
public class MatchDisplayInfo {
	public String status, seriesName;
	public CallSignature team1FirstInnings, team2FirstInnings, team1SecondInnings, team2SecondInnings;
	public int team1Color, team2Color;

	MatchDisplayInfo(String status, String seriesName, String team1Name, String team2Name,
			String team1Innings1, String team2Innings1, String team1Innings2, String team2Innings2) {
		this.status = status;
		this.seriesName = seriesName;
		this.team1FirstInnings = toSignature(team1Innings1);
		this.team2FirstInnings = toSignature(team2Innings1);
		this.team1SecondInnings = toSignature(team1Innings2);
		this.team2SecondInnings = toSignature(team2Innings2);
		this.team1Color = UrlBuilder.colorFor(team1Name);
		this.team2Color = UrlBuilder.colorFor(team2Name);
	}

	private static CallSignature toSignature(String innings) {
		return TextUtils.isEmpty(innings) ? null : new CallSignature(innings);
	}
}
