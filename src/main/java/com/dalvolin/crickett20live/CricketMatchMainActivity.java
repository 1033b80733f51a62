/*
 * Runs the main screen. onCreate reads the AppConfig from the "config" extra, sets up the
 * SERIES/TEAMS choice pager and its tabs, and requests the match list of the selected series.
 * Answers come back through this activity as DataCallback and Volley error listener: onMatchResult
 * gives the server time, sets timeSynced and repeats the request with that time; onResponse puts a
 * parsed MatchListParser into the match pager; onErrorResponse shows the network error. A child
 * click in either choice list stores the item and starts LiveMatchListActivity with a Bundle of
 * config values, while openMatch starts LiveScorecardActivity with flat extras.
 */
package com.dalvolin.crickett20live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvolin.crickett20live.adapters.LeagueTeamsAdapter;
import com.dalvolin.crickett20live.adapters.MatchPagerAdapter;
import com.dalvolin.crickett20live.feed.AppConfig;
import com.dalvolin.crickett20live.feed.Match;
import com.dalvolin.crickett20live.feed.MatchListParser;
import com.dalvolin.crickett20live.feed.Series;
import com.dalvolin.crickett20live.feed.Team;
import com.dalvolin.crickett20live.feed.TimedResponse;
import com.dalvolin.crickett20live.network.ContentParser;
import com.dalvolin.crickett20live.network.DataCallback;
import com.dalvolin.crickett20live.network.DataRequester;
import com.dalvolin.crickett20live.pagerindicator.SlidingTabLayout;
import com.dalvolin.crickett20live.storage.LeagueStorageTask;
import com.dalvolin.crickett20live.storage.TeamStorageTask;
import com.dalvolin.crickett20live.util.UrlBuilder;

/**
 * Main screen. On top the match cards of the config's selected series; below a SERIES and a TEAMS
 * tab, where choosing an item stores it and opens its match list.
 */
public class CricketMatchMainActivity extends RateAppActivity implements Response.ErrorListener, DataCallback, ExpandableListView.OnChildClickListener {

	/**
	 * Set from the "config" extra in onCreate before the first load; every request URL and every
	 * intent extra built here takes its values from it.
	 */
	private AppConfig config;
	/**
	 * Only the upper match-card pager is kept as a field; the lower choice pager stays local to
	 * onCreate because nothing touches it after setup.
	 */
	private ViewPager matchPager;
	/**
	 * Set once onMatchResult supplies the server time; every later URL is built with it.
	 */
	private boolean timeSynced;

	/**
	 * Requests the selected series' results with MatchListParser(11), the same type code
	 * openMatchList uses for a series. With no series selected nothing is requested and the pager
	 * keeps its current cards. The timestamp is the device clock until onMatchResult has supplied
	 * the server time.
	 */
	private void loadMatches(long timestamp) {
		Series series = config.getSelectedSeries();
		if (series != null)
			DataRequester.sendRequest(UrlBuilder.buildSeriesResultsUrl(series.getId(), timestamp, timeSynced),
					new MatchListParser(11), this, this);
	}

	/**
	 * Packs everything the match list screen needs into one Bundle under "arguments". matchesType
	 * 11 marks a series and 12 a team; LiveMatchListActivity adds the points-table tab only for
	 * 11. The commentary and scorecard URLs come from static AppConfig getters, the other values
	 * from this screen's config.
	 */
	private void openMatchList(int matchesType, String id, String name, String listUrl) {
		Bundle arguments = new Bundle();
		arguments.putString("tag", name);
		arguments.putInt("MATCHES_TYPE", matchesType);
		arguments.putString("MATCHES_GENERAL_ID", id);
		arguments.putString("MATCHES_LIST_URL", listUrl);
		arguments.putString("CRICKETDATAURL", config.getDataUrl());
		arguments.putString("CRICKETMETAURL", config.getMetaUrl());
		arguments.putInt("CRICKETTVSTATUS", config.getTvStatus());
		arguments.putString("commentryUrl", AppConfig.getCommentaryUrl());
		arguments.putString("scorecardUrl", AppConfig.getScorecardUrl());
		arguments.putBoolean("appinstalled", config.isAppInstalled());
		arguments.putBoolean("isonlyconstant", config.isOnlyRun());
		arguments.putString("intersialad", config.getInterstitialAd());
		arguments.putBoolean("IS_DISPLAYTOPAD", config.isTopAdDisplayed());
		Intent intent = new Intent();
		intent.setClass(this, LiveMatchListActivity.class);
		intent.putExtra("arguments", arguments);
		startActivity(intent);
	}

	/**
	 * Same extras as a tap in MatchListFragment; an inactive match only shows its status.
	 */
	public void openMatch(Match match) {
		// The flag is compared as a string, ignoring case; any value other than "1" lets the match
		// open.
		if (match.getInactiveFlag().equalsIgnoreCase("1")) {
			Toast.makeText(this, "Match " + match.getStatusText(), Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.setClass(this, LiveScorecardActivity.class);
		intent.putExtra("team2", new Team(match.getTeam2Name(), match.getTeam2Score(), match.getTeam2Overs()));
		intent.putExtra("team1", new Team(match.getTeam1Name(), match.getTeam1Score(), match.getTeam1Overs()));
		// The scorecard and commentary addresses are per match: UrlBuilder.buildMatchUrl joins
		// each static base URL with the match id.
		intent.putExtra("scorecardUrl", UrlBuilder.buildMatchUrl(AppConfig.getScorecardUrl(), match.getMatchId()));
		intent.putExtra("commentryUrl", UrlBuilder.buildMatchUrl(AppConfig.getCommentaryUrl(), match.getMatchId()));
		intent.putExtra("CRICKETDATAURL", config.getDataUrl());
		intent.putExtra("CRICKETMETAURL", config.getMetaUrl());
		intent.putExtra("CRICKETTVSTATUS", config.getTvStatus());
		// The key contains a space; LiveScorecardActivity reads the status under exactly "match
		// status".
		intent.putExtra("match status", match.getMatchStatus());
		intent.putExtra("appinstalled", config.isAppInstalled());
		intent.putExtra("isonlyconstant", config.isOnlyRun());
		intent.putExtra("intersialad", config.getInterstitialAd());
		intent.putExtra("IS_DISPLAYTOPAD", config.isTopAdDisplayed());
		startActivity(intent);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		showNetworkError();
	}

	@Override
	public void onMatchResult(TimedResponse response) {
		// Never cleared, so every later reload, including refreshes from the menu with
		// System.currentTimeMillis, passes true to the URL builder.
		timeSynced = true;
		loadMatches(response.getServerTimestamp());
	}

	/**
	 * A new adapter each time, so the pager rebuilds every card.
	 */
	@Override
	public void onResponse(ContentParser response) {
		// Any other ContentParser type is ignored, so only a parsed match list reaches the pager.
		if (response instanceof MatchListParser) {
			MatchPagerAdapter adapter = new MatchPagerAdapter(this);
			adapter.setMatches(((MatchListParser) response).getMatches());
			matchPager.setAdapter(adapter);
		}
	}

	@Override
	protected void onChoicePositive(int choice) {
		// The choice value is ignored: any positive choice reloads the match cards with the device
		// clock and leaves timeSynced as it was.
		loadMatches(System.currentTimeMillis());
	}

	/**
	 * A chosen series or team is stored as the selection and its match list opened.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// The child's type, not the page it came from, picks the branch. A child of any other type
		// does nothing, but the click is still reported as handled by the return of true.
		Object item = parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
		if (item instanceof Series) {
			Series series = (Series) item;
			new LeagueStorageTask().execute(series);
			// Built with the device clock and timeSynced false, unlike loadMatches, so the opened
			// list never gets the server time obtained on this screen.
			openMatchList(11, series.getId(), series.getName(),
					UrlBuilder.buildSeriesResultsUrl(series.getId(), System.currentTimeMillis(), false));
		} else if (item instanceof Team) {
			Team team = (Team) item;
			new TeamStorageTask().execute(team);
			openMatchList(12, team.getId(), team.getName(),
					UrlBuilder.buildTeamResultsUrl(team.getId(), System.currentTimeMillis(), false));
		}
		return true;
	}

	/**
	 * Left empty: the whole layout comes from onCreate.
	 */
	@Override
	public void setupLegacyLayout() {
	}

	/**
	 * The main screen sets no action bar title or up button.
	 */
	@Override
	public void setupActionBar() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cricket_match_main);
		// The starter must supply an AppConfig under "config"; loadMatches at the end of onCreate
		// and every handler use it.
		config = (AppConfig) getIntent().getSerializableExtra("config");
		matchPager = (ViewPager) findViewById(R.id.pager_matches);
		ViewPager choicePager = (ViewPager) findViewById(R.id.pager_choice);
		// The choice pages are plain views rather than fragments, so instantiateItem rebuilds a
		// page whenever the pager needs it again.
		choicePager.setAdapter(new ChoicePagerAdapter());
		SlidingTabLayout tabs = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
		tabs.setDistributeEvenly(true);
		tabs.setSelectedIndicatorColors(getResources().getColor(R.color.green));
		tabs.setViewPager(choicePager);
		// The first load uses the device clock, with timeSynced still false.
		loadMatches(System.currentTimeMillis());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.matches_menu_with_live, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both handled items break out of the switch, so every item, handled or not, also reaches
		// the base class, whose return value is used.
		switch (item.getItemId()) {
			case R.id.action_tv:
				Intent intent = new Intent();
				// The TV list gets only the data and meta URLs and the ad settings;
				// LiveVideoListActivity repacks them for its fragment.
				intent.setClass(this, LiveVideoListActivity.class);
				intent.putExtra("CRICKETDATAURL", config.getDataUrl());
				intent.putExtra("CRICKETMETAURL", config.getMetaUrl());
				intent.putExtra("intersialad", config.getInterstitialAd());
				intent.putExtra("IS_DISPLAYTOPAD", config.isTopAdDisplayed());
				startActivity(intent);
				break;
			case R.id.action_refresh:
				loadMatches(System.currentTimeMillis());
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Page 0 lists the series (MatchTeamsController), page 1 the teams (SeriesTeamsController).
	 */
	private class ChoicePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Fixed at two pages. getPageTitle and instantiateItem treat position 0 as SERIES and
			// any other position as TEAMS.
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return position == 0 ? "SERIES" : "TEAMS";
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// Pages are matched by their root view, which instantiateItem returns as the page
			// object.
			return view == obj;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page gets its own inflated list and a new adapter constructed with null data,
			// which is then passed to the controller for that position.
			View view = getLayoutInflater().inflate(R.layout.team_select_layout, container, false);
			ExpandableListView listView = (ExpandableListView) view.findViewById(R.id.team_select_list);
			LeagueTeamsAdapter adapter = new LeagueTeamsAdapter(CricketMatchMainActivity.this, null, null);
			listView.setAdapter(adapter);
			// Both pages report child clicks to this activity's onChildClick.
			listView.setOnChildClickListener(CricketMatchMainActivity.this);
			if (position == 0)
				new MatchTeamsController().setup(adapter, view, false, listView);
			else
				new SeriesTeamsController().setup(adapter, view, listView);
			// The page view has to be added to the container here; destroyItem removes the same
			// view.
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
