/*
 * Walks from the config loader to the main screen and checks its match cards, its series and team
 * choosers, and its back handling. The config loader's started Intent is launched as the main
 * screen, and the cards pager is then read through page, which finds built pages by their position
 * tag. choose finds, among the choice pager's pages, the expandable list whose children are of the
 * given type. It taps the first child of that list's second group and returns the arguments of the
 * match-list Intent. The test then waits until the choice can be loaded back from storage. Back
 * shows a rating dialog while the screen stays open.
 */
package com.dalvolin.crickett20live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dalvolin.crickett20live.feed.Series;
import com.dalvolin.crickett20live.feed.Team;
import com.dalvolin.crickett20live.storage.LeagueStorageTask;
import com.dalvolin.crickett20live.storage.TeamStorageTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainScreenTest extends FeedTestBase {
	/** Cards of the selected series open scorecards; a chosen series or team is stored and listed. */
	@Test
	public void cardsChoicesAndBack() {
		ConfigLoaderActivity loader = Robolectric.buildActivity(ConfigLoaderActivity.class).setup().get();
		Intent[] next = new Intent[1];
		// The loader starts the main screen only after its config request answers, so the loop
		// waits for that Intent.
		waitFor(() -> (next[0] = nextStarted(loader)) != null);
		CricketMatchMainActivity main = launch(next[0]);

		ViewPager cards = (ViewPager) main.findViewById(R.id.pager_matches);
		// The adapter and page 0 appear only after the feed answers, so waiting on the adapter
		// alone could read an unbuilt pager.
		waitFor(() -> cards.getAdapter() != null && page(cards, 0) != null);
		// Earliest first: 5002 England v Australia.
		assertEquals(3, cards.getAdapter().getCount());
		View card = page(cards, 0);
		assertEquals("England", ((TextView) card.findViewById(R.id.txt_team1_name)).getText().toString());
		assertEquals("Australia", ((TextView) card.findViewById(R.id.team2_name)).getText().toString());
		// A tap on a card starts the scorecard with the URL built from that card's match id.
		card.performClick();
		Intent scorecard = nextStarted(main);
		assertEquals(LiveScorecardActivity.class.getName(), scorecard.getComponent().getClassName());
		assertEquals("http://feeds.crickett20.test/scorecard_5002", scorecard.getStringExtra("scorecardUrl"));

		// Second groups: "Upcoming Series" holds 102, "Domestic" holds 51.
		Bundle series = choose(main, Series.class);
		// MATCHES_TYPE differs by chooser, 11 here for the series and 12 below for the team; the
		// list URL carries ts and synced=0.
		assertEquals(11, series.getInt("MATCHES_TYPE"));
		assertEquals("102", series.getString("MATCHES_GENERAL_ID"));
		assertTrue(series.getString("MATCHES_LIST_URL").matches(
				"http://feeds\\.crickett20\\.test/seriesrecent_102\\?ts=\\d+&synced=0"));
		// The selection is stored after the tap, so the test polls until it loads back.
		waitFor(() -> LeagueStorageTask.loadSelectedLeague() != null);
		Series league = LeagueStorageTask.loadSelectedLeague();
		assertEquals("102", league.getId());
		assertEquals("Big Bash League", league.getName());
		assertEquals("BBL", league.getShortName());
		assertEquals(3, league.getState());

		Bundle team = choose(main, Team.class);
		assertEquals(12, team.getInt("MATCHES_TYPE"));
		assertEquals("51", team.getString("MATCHES_GENERAL_ID"));
		waitFor(() -> TeamStorageTask.loadSelectedTeam() != null);
		Team stored = TeamStorageTask.loadSelectedTeam();
		assertEquals("51", stored.getId());
		assertEquals("Sydney Sixers", stored.getName());
		assertEquals("SIX", stored.getShortName());
		// The team comes from the Domestic group and is stored as not national.
		assertFalse(stored.isNational());

		// Back does not close the screen: it shows the rating dialog instead.
		main.onBackPressed();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate APP", shadowOf(rate).getTitle().toString());
		assertFalse(main.isFinishing());
	}

	/** The card the pager shows for a position, once built. */
	private static View page(ViewPager pager, int position) {
		// The pager's children are only the pages built so far, not indexed by position, so the
		// loop matches the Integer tag; null means that position is not built yet.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (Integer.valueOf(position).equals(pager.getChildAt(i).getTag())) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	/** Taps the first item of the second group of the chooser listing type; gives the list's arguments. */
	private static Bundle choose(Activity main, Class<?> type) {
		ViewGroup pages = (ViewGroup) main.findViewById(R.id.pager_choice);
		ExpandableListView[] list = new ExpandableListView[1];
		// Both choosers use the list id team_select_list, so each page's list is checked; the one
		// with more than one group whose first child has the wanted type is picked.
		waitFor(() -> {
			for (int i = 0; i < pages.getChildCount(); i++) {
				ExpandableListView l = (ExpandableListView) pages.getChildAt(i).findViewById(R.id.team_select_list);
				if (l.getExpandableListAdapter().getGroupCount() > 1
						&& type.isInstance(l.getExpandableListAdapter().getChild(0, 0))) {
					list[0] = l;
				}
			}
			return list[0] != null;
		});
		// Group 1 must be expanded before its child has a flat list position, and performItemClick
		// takes that flat position.
		list[0].expandGroup(1);
		int position = list[0].getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
		list[0].performItemClick(null, position, 0);
		Intent intent = nextStarted(main);
		assertEquals(LiveMatchListActivity.class.getName(), intent.getComponent().getClassName());
		return intent.getBundleExtra("arguments");
	}
}
