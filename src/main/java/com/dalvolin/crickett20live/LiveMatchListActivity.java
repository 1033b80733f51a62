/*
 * Hosts one or two pages built from the "arguments" Bundle that
 * CricketMatchMainActivity.openMatchList packs. onCreate reads the Bundle before it creates the
 * pager adapter, and the adapter's getCount and getItem read it again on demand. isSeries decides
 * both the page count and whether the sliding tabs are shown. The first page gets the whole Bundle
 * unchanged; the second gets a new Bundle holding only the id and the tag.
 */
package com.dalvolin.crickett20live;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalvolin.crickett20live.fragment.MatchListFragment;
import com.dalvolin.crickett20live.fragment.StandingsFragment;
import com.dalvolin.crickett20live.pagerindicator.SlidingTabLayout;
import com.dalvolin.crickett20live.util.DeviceSdk;

/**
 * Match list of a series or team: the "arguments" extra goes unchanged to a MatchListFragment. A
 * series list (MATCHES_TYPE 11) gets a second tab with the series' points table.
 */
public class LiveMatchListActivity extends UpdateCheckActivity {

	/**
	 * Null until onCreate reads the "arguments" extra, which happens after the base onCreate has
	 * run.
	 */
	private Bundle arguments;

	private boolean isSeries() {
		// A Bundle without MATCHES_TYPE reads as 1, which is not a series, so only the match page
		// is shown.
		return arguments.getInt("MATCHES_TYPE", 1) == 11;
	}

	@Override
	public void setupLegacyLayout() {
	}

	/**
	 * The first call, from the base onCreate, comes before arguments is read and sets no title.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void setupActionBar() {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			if (arguments != null)
				actionBar.setTitle(arguments.getString("tag"));
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_match_list);
		// Read before the pager and its adapter are created, because both getCount and getItem
		// read it.
		arguments = getIntent().getBundleExtra("arguments");
		ViewPager pager = (ViewPager) findViewById(R.id.pager_match_list);
		pager.setAdapter(new MatchListPagerAdapter(getSupportFragmentManager()));
		SlidingTabLayout tabs = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
		// A team list has a single page, so the tab strip is hidden instead of bound to the pager.
		if (isSeries()) {
			tabs.setDistributeEvenly(true);
			tabs.setSelectedIndicatorColors(getResources().getColor(R.color.green));
			tabs.setViewPager(pager);
		} else
			tabs.setVisibility(View.GONE);
		// Called again now that arguments is set, so the title becomes the tag; the up button is
		// enabled a second time as well.
		if (DeviceSdk.isHoneycomb())
			setupActionBar();
	}

	private class MatchListPagerAdapter extends FragmentPagerAdapter {
		MatchListPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return isSeries() ? 2 : 1;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Position 1 is reached only for a series, where getCount returns 2.
			return position == 0 ? "MATCHES" : "POINTS TABLE";
		}

		@Override
		public Fragment getItem(int position) {
			if (position == 0) {
				MatchListFragment matches = new MatchListFragment();
				matches.setArguments(arguments);
				return matches;
			}
			Bundle standingsArguments = new Bundle();
			// The series id is put under competitionId. The key
			// "Constants.INTENT_EXTRA_LEAGUE_NAME" is a literal string here, not a reference to a
			// constant.
			standingsArguments.putString("competitionId", arguments.getString("MATCHES_GENERAL_ID"));
			standingsArguments.putString("Constants.INTENT_EXTRA_LEAGUE_NAME", arguments.getString("tag"));
			StandingsFragment standings = new StandingsFragment();
			standings.setArguments(standingsArguments);
			return standings;
		}
	}
}
