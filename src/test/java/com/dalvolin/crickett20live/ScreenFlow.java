package com.dalvolin.crickett20live;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;

import org.robolectric.Robolectric;

/**
 * Reaches a screen through the app's own taps: config, main screen, SERIES tab, match row.
 */
abstract class ScreenFlow extends FeedTestBase {
	/** The Intent the main screen builds when "T20 World Cup" (series 101) is tapped. */
	static Intent seriesList() {
		ConfigLoaderActivity loader = Robolectric.buildActivity(ConfigLoaderActivity.class).setup().get();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextStarted(loader)) != null);
		CricketMatchMainActivity main = launch(next[0]);
		ExpandableListView series = (ExpandableListView) main.findViewById(R.id.team_select_list);
		waitFor(() -> series.getExpandableListAdapter().getGroupCount() > 0);
		series.performItemClick(null, 1, 0);
		return nextStarted(main);
	}

	/** The match list's list once it shows count rows. */
	static ListView matchRows(LiveMatchListActivity screen, int count) {
		ListView list = (ListView) screen.findViewById(R.id.live_match_list);
		waitFor(() -> list.getAdapter().getCount() == count);
		return list;
	}

	/** The Intent a tap on match 5001 (row 1 of series 101's list) builds. */
	static Intent scorecard() {
		LiveMatchListActivity screen = launch(seriesList());
		matchRows(screen, 3).performItemClick(null, 1, 1);
		return nextStarted(screen);
	}

	/** The scorecard's COMMENTARY button, the last view of its layout. */
	static Button commentaryButton(LiveScorecardActivity screen) {
		ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		return (Button) root.getChildAt(root.getChildCount() - 1);
	}

	/** The Intent the scorecard of match 5001 builds when COMMENTARY is tapped. */
	static Intent commentary() {
		LiveScorecardActivity screen = launch(scorecard());
		commentaryButton(screen).performClick();
		return nextStarted(screen);
	}
}
