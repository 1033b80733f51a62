/*
 * Bundles the views of one match row or card in public fields; it stores exactly the references
 * its constructor receives and does no work itself.
 */
package com.dalvolin.crickett20live.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one match row or card. The header views and the first-innings lines are null in
 * layouts that lack them.
 */
public class MatchItemHolder {
	public TextView seriesName, place, team1Name, team2Name;
	public ImageView team1Icon, team2Icon;
	public TextView status, time, team1DefaultText, team2DefaultText;
	/**
	 * These take Match.getTeam1Score and the like, which give the latest innings, or null before a
	 * side bats.
	 */
	public TextView team1Score, team2Score, team1Over, team2Over;
	public View headerLayout;
	public TextView headerTitle;
	/**
	 * The "more" link of the header, whose target list Match.getDataScope picks.
	 */
	public View headerMore;
	public TextView team1FirstInningsScore, team2FirstInningsScore;

	/**
	 * Nineteen parameters, many of the same type, so a swapped pair still compiles; pass null for
	 * views the layout lacks.
	 */
	public MatchItemHolder(TextView seriesName, TextView place, TextView team1Name,
			TextView team2Name, ImageView team1Icon, ImageView team2Icon, TextView status,
			TextView time, TextView team1DefaultText, TextView team2DefaultText,
			TextView team1Score, TextView team2Score, TextView team1Over, TextView team2Over,
			View headerLayout, TextView headerTitle, View headerMore,
			TextView team1FirstInningsScore, TextView team2FirstInningsScore) {
		this.seriesName = seriesName;
		this.place = place;
		this.team1Name = team1Name;
		this.team2Name = team2Name;
		this.team1Icon = team1Icon;
		this.team2Icon = team2Icon;
		this.status = status;
		this.time = time;
		this.team1DefaultText = team1DefaultText;
		this.team2DefaultText = team2DefaultText;
		this.team1Score = team1Score;
		this.team2Score = team2Score;
		this.team1Over = team1Over;
		this.team2Over = team2Over;
		this.headerLayout = headerLayout;
		this.headerTitle = headerTitle;
		this.headerMore = headerMore;
		this.team1FirstInningsScore = team1FirstInningsScore;
		this.team2FirstInningsScore = team2FirstInningsScore;
	}
}
