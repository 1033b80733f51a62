/*
 * Checks the match list of series 101 reached through ScreenFlow: its section headers, the screens
 * its headers and rows open, and its refresh and failure handling. The served recent-matches feed
 * is edited to add a fourth, completed match, so one section holds two rows and the second hides
 * its header. header reads row i's header as its title plus "+" when the more marker shows, or
 * null when the header is hidden. openHeader taps that header and returns the Intent it starts.
 */
package com.dalvolin.crickett20live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

public class MatchListTest extends ScreenFlow {
	/** The header of row i, or null when it is hidden. */
	private static String header(ListView list, int i) {
		View row = list.getAdapter().getView(i, null, list);
		// A hidden header means the row continues the section above, as row 1 does here.
		if (row.findViewById(R.id.match_header_rlayout).getVisibility() != View.VISIBLE)
			return null;
		boolean more = row.findViewById(R.id.txt_match_haeder_more).getVisibility() == View.VISIBLE;
		return ((TextView) row.findViewById(R.id.txt_match_header_title)).getText() + (more ? "+" : "");
	}

	private static Intent openHeader(LiveMatchListActivity screen, ListView list, int i) {
		list.getAdapter().getView(i, null, list).findViewById(R.id.match_header_rlayout).performClick();
		return nextStarted(screen);
	}

	@Test
	public void seriesMatchList() throws Exception {
		String recent = new String(Files.readAllBytes(Paths.get("stubs/server/data/seriesrecent_101")), "UTF-8");
		// replaceFirst on the first "[" inserts the new match as the first element of the feed's
		// first array, giving four matches.
		String fourMatches = recent.replaceFirst("\\[", "[{\"id\":\"5000\",\"st\":3,\"stxt\":\"Australia won\",\"scope\":3,"
				+ "\"inactive\":\"0\",\"date\":\"6/10/2024\",\"time\":\"09:30\",\"t1\":\"Australia\",\"t2\":\"England\"},");
		server.replace("seriesrecent_101", fourMatches);
		LiveMatchListActivity screen = launch(seriesList());
		ListView list = matchRows(screen, 4);
		// Sorted by date: 5000 and 5002 completed, 5001 ongoing, 5003 upcoming.
		assertEquals("COMPLETED+", header(list, 0));
		assertNull(header(list, 1));
		assertEquals("ONGOING", header(list, 2));
		assertEquals("UPCOMMING+", header(list, 3));

		Bundle results = openHeader(screen, list, 0).getBundleExtra("arguments");
		assertEquals(" RESULTS", results.getString("tag"));
		assertTrue(results.getString("MATCHES_LIST_URL").startsWith("http://feeds.crickett20.test/seriesrecent_101?"));
		Intent upcoming = openHeader(screen, list, 3);
		assertTrue(upcoming.getBundleExtra("arguments").getString("MATCHES_LIST_URL").startsWith("http://feeds.crickett20.test/seriesupcoming_101?"));
		// The child list has type 1: plain rows, no headers.
		ListView upcomingList = matchRows(launch(upcoming), 2);
		// Rows of the type-1 list lack the header layout altogether, so findViewById gives null
		// rather than a hidden view.
		assertNull(upcomingList.getAdapter().getView(0, null, upcomingList).findViewById(R.id.match_header_rlayout));

		// 5003 is inactive: a toast with its status text, no screen.
		list.performItemClick(null, 3, 3);
		assertEquals("Match starts 16 Jun, 10:00 GMT", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(screen));

		// Refresh reloads the feed.
		server.restore();
		shadowOf(screen).clickMenuItem(R.id.action_refresh);
		matchRows(screen, 3);

		// A failed feed shows the no-network panel; its retry loads again.
		server.replace("seriesrecent_101", "not json");
		shadowOf(screen).clickMenuItem(R.id.action_refresh);
		View panel = screen.findViewById(R.id.ll_no_network_main);
		waitFor(() -> panel.getVisibility() == View.VISIBLE);
		assertEquals("NO DATA PRESENT", ((TextView) screen.findViewById(R.id.txt_nonetwork_msg)).getText().toString());
		server.replace("seriesrecent_101", fourMatches);
		// The retry tap hides the panel at once, before the reload answers; the four-match feed
		// then fills the list again.
		screen.findViewById(R.id.ll_no_network_refresh_layout).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		matchRows(screen, 4);
	}
}
