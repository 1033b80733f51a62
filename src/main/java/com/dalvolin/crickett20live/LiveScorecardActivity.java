/*
 * Loads one match's scorecard from the "scorecardUrl" extra through DataRequester and redraws it
 * on every response. The first request uses the device clock; once onMatchResult supplies the
 * server time, timeSynced is set and the request is repeated with that time. onResponse hands a
 * MatchParser's innings set to showScorecard, which empties the container and adds one inflated
 * scorecard_row for each heading, batter, extras line, total and bowler. matchStatus starts as the
 * "match status" extra, can be replaced by the loaded status, and is passed on when the commentary
 * opens.
 */
package com.dalvolin.crickett20live;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvolin.crickett20live.feed.Batsman;
import com.dalvolin.crickett20live.feed.Bowler;
import com.dalvolin.crickett20live.feed.Innings;
import com.dalvolin.crickett20live.feed.InningsTotals;
import com.dalvolin.crickett20live.feed.MatchInnings;
import com.dalvolin.crickett20live.feed.MatchParser;
import com.dalvolin.crickett20live.feed.TimedResponse;
import com.dalvolin.crickett20live.network.ContentParser;
import com.dalvolin.crickett20live.network.DataCallback;
import com.dalvolin.crickett20live.network.DataRequester;
import com.dalvolin.crickett20live.util.UrlBuilder;

/**
 * Scorecard of one match: per innings the batting and bowling rows, extras and total, and the
 * match status. Takes the same extras as CommentaryActivity and passes them on to it.
 */
public class LiveScorecardActivity extends UpdateCheckActivity implements Response.ErrorListener, DataCallback {

	/**
	 * Column ids in display order; addRow puts columns[i] into COLUMNS[i], as with the bowling
	 * heading's O, M, R and W.
	 */
	private static final int[] COLUMNS = {R.id.row_col1, R.id.row_col2, R.id.row_col3, R.id.row_col4};

	private String scorecardUrl;
	private String matchStatus;
	/**
	 * Holds the scorecard rows. showScorecard clears it first, so a refresh never duplicates rows.
	 */
	private LinearLayout container;
	/**
	 * Set once onMatchResult supplies the server time; every later URL is built with it.
	 */
	private boolean timeSynced;

	/**
	 * Shows the refresh indicator, which onResponse and onErrorResponse hide again, and passes
	 * timeSynced to the URL builder together with the timestamp.
	 */
	private void loadScorecard(long timestamp) {
		findViewById(R.id.refresh_indicator).setVisibility(View.VISIBLE);
		DataRequester.sendRequest(UrlBuilder.buildUrl(scorecardUrl, timestamp, timeSynced), new MatchParser(), this, this);
	}

	/**
	 * A null detail hides the second line; columns fill row_col1 onwards.
	 */
	private void addRow(String name, String detail, String... columns) {
		View row = getLayoutInflater().inflate(R.layout.scorecard_row, container, false);
		((TextView) row.findViewById(R.id.row_name)).setText(name);
		TextView detailText = (TextView) row.findViewById(R.id.row_detail);
		if (detail == null)
			detailText.setVisibility(View.GONE);
		else
			detailText.setText(detail);
		// A row takes at most four columns, because indexing past the end of COLUMNS would throw.
		for (int i = 0; i < columns.length; i++)
			((TextView) row.findViewById(COLUMNS[i])).setText(columns[i]);
		container.addView(row);
	}

	/**
	 * Innings are shown in slot order "1" to "4"; a slot MatchInnings left out is skipped.
	 */
	private void showScorecard(MatchInnings inningsSet) {
		container.removeAllViews();
		// Slots are looked up by the string keys "1" to "4"; a two-innings match, for example,
		// draws slots 1 and 2 and skips 3 and 4.
		for (int i = 1; i <= 4; i++) {
			Innings innings = inningsSet.getInnings().get(String.valueOf(i));
			if (innings == null)
				continue;
			// Heading row for each innings, carrying the batting column labels.
			addRow("Innings " + i, null, "R", "B", "4s", "6s");
			if (innings.getBatters() != null) {
				for (Batsman batsman : innings.getBatters())
					addRow(batsman.getName(), batsman.getDismissal(), batsman.getRuns(), batsman.getBalls(), batsman.getFours(), batsman.getSixes());
			}
			if (innings.getExtras() != null)
				addRow("Extras", null, innings.getExtras().getTotal());
			InningsTotals totals = innings.getTotals();
			// Example: overs "18.4", runs "150" and wickets "6" give a Total row with detail "18.4
			// overs" and column "150/6".
			if (totals != null)
				addRow("Total", totals.getOvers() + " overs", totals.getRuns() + "/" + totals.getWickets());
			// The bowling heading and rows appear only when the innings has a bowler list.
			if (innings.getBowlers() != null) {
				addRow("Bowling", null, "O", "M", "R", "W");
				for (Bowler bowler : innings.getBowlers())
					addRow(bowler.getName(), null, bowler.getOvers(), bowler.getMaidens(), bowler.getRuns(), bowler.getWickets());
			}
		}
		// The loaded status replaces the one the starter passed, unless it is empty.
		if (inningsSet.getMatchInfo() != null && !TextUtils.isEmpty(inningsSet.getMatchInfo().getStatus()))
			matchStatus = inningsSet.getMatchInfo().getStatus();
		((TextView) findViewById(R.id.txt_match_status)).setText(matchStatus);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Hides the indicator that loadScorecard showed before the network error is displayed.
		findViewById(R.id.refresh_indicator).setVisibility(View.GONE);
		showNetworkError();
	}

	@Override
	public void onMatchResult(TimedResponse response) {
		// Never cleared, so later menu refreshes with the device clock also pass true.
		timeSynced = true;
		loadScorecard(response.getServerTimestamp());
	}

	@Override
	public void onResponse(ContentParser response) {
		findViewById(R.id.refresh_indicator).setVisibility(View.GONE);
		// A response that is not a MatchParser, or that has no innings set, leaves the previous
		// scorecard and status on screen.
		if (response instanceof MatchParser && ((MatchParser) response).getInningsSet() != null)
			showScorecard(((MatchParser) response).getInningsSet());
	}

	@Override
	protected void onChoicePositive(int choice) {
		// Any positive choice reloads the scorecard with the device clock.
		loadScorecard(System.currentTimeMillis());
	}

	@Override
	public void setupLegacyLayout() {
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void setupActionBar() {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setTitle("Scorecard");
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * Opens the commentary of this match with the extras this screen was started with.
	 */
	public void showCommentary(View v) {
		// Copying the starting intent carries all of its extras, scorecardUrl and commentryUrl
		// included; only the status is replaced with the latest value.
		Intent intent = new Intent(getIntent());
		intent.setClass(this, CommentaryActivity.class);
		intent.putExtra("match status", matchStatus);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_scorecard);
		container = (LinearLayout) findViewById(R.id.scorecard_container);
		scorecardUrl = getIntent().getStringExtra("scorecardUrl");
		// Can be null when the starter passed no status; showScorecard replaces it only with a
		// non-empty loaded status.
		matchStatus = getIntent().getStringExtra("match status");
		((TextView) findViewById(R.id.txt_match_status)).setText(matchStatus);
		loadScorecard(System.currentTimeMillis());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.refresh, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// A manual refresh uses the device clock, together with whatever timeSynced holds.
		if (item.getItemId() == R.id.action_refresh)
			loadScorecard(System.currentTimeMillis());
		return super.onOptionsItemSelected(item);
	}
}
