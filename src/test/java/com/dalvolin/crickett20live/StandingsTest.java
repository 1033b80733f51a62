/*
 * Checks the points-table tab of series 101's match list: its rows grouped under group names, and
 * that a refresh replaces them with newly served data. row reads row i as header, team and points
 * joined by "|", the header left empty unless it shows.
 */
package com.dalvolin.crickett20live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class StandingsTest extends ScreenFlow {
	/** Row i as "header|team|points", the header empty when hidden. */
	private static String row(ListView list, int i) {
		View row = list.getAdapter().getView(i, null, list);
		boolean header = row.findViewById(R.id.llayout_league_standings_header).getVisibility() == View.VISIBLE;
		return (header ? text(row, R.id.txt_league_standings_header_group_name) : "") + "|"
				+ text(row, R.id.txt_standings_teamname) + "|" + text(row, R.id.txt_standings_points);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void pointsTableTab() {
		LiveMatchListActivity screen = launch(seriesList());
		((ViewPager) screen.findViewById(R.id.pager_match_list)).setCurrentItem(1);
		ListView list = (ListView) screen.findViewById(R.id.list_league_standings);
		// Five rows: Group A's three teams and Group B's two, with the group name shown only on
		// the first row of each group.
		waitFor(() -> list.getAdapter().getCount() == 5);
		assertTrue("the points table is shown", list.isShown());
		assertEquals("Group A|India|4", row(list, 0));
		assertEquals("|England|2", row(list, 1));
		assertEquals("|Australia|0", row(list, 2));
		assertEquals("Group B|New Zealand|3", row(list, 3));
		assertEquals("|South Africa|1", row(list, 4));

		// Refresh shows the indicator, reloads the feed and hides the indicator again.
		server.replace("pointstable_101", "[{\"name\":\"Final\",\"teamList\":[{\"id\":\"1\",\"name\":\"India\",\"points\":\"6\"}]}]");
		shadowOf(screen).clickMenuItem(R.id.action_refresh);
		View indicator = screen.findViewById(R.id.pg_refresh_indicator);
		// The indicator shows right after the menu tap, before the reload answers, and is gone
		// once the new rows arrive.
		assertEquals(View.VISIBLE, indicator.getVisibility());
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("Final|India|6", row(list, 0));
		assertEquals(View.GONE, indicator.getVisibility());
	}
}
