/*
 * Drives the commentary screen of match 5001 under Robolectric, reaching it through ScreenFlow's
 * chain of taps, and checks how its feed loads and refreshes. A request-finished listener on the
 * shared Volley queue records each commentary URL. The count of loads and their synced and ts
 * query parameters then show the order of requests. The test shifts the feed server's clock and
 * waits for the first rows. It then advances the main looper a minute at a time to trigger timed
 * refreshes, swapping the served commentary between a broken body, an ended match and the live
 * data.
 */
package com.dalvolin.crickett20live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.dalvolin.crickett20live.network.VolleyManager;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class CommentaryTest extends ScreenFlow {
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Whether a commentary request is waiting for its answer. */
	private static boolean commentaryPending(RequestQueue queue) {
		// A one-element array lets the lambda set a flag, since captured locals must be
		// effectively final; cancelAll serves only to visit every queued request. The filter
		// returns the running flag, so once a commentary request is seen, it and every request
		// tested after it are cancelled.
		boolean[] pending = new boolean[1];
		queue.cancelAll((RequestQueue.RequestFilter) r -> pending[0] |= r.getUrl().contains("/commentary_5001"));
		return pending[0];
	}

	@Test
	public void commentaryRefreshAndServerTime() throws Exception {
		android.content.Intent intent = commentary();
		RequestQueue queue = VolleyManager.getInstance().getRequestQueue();
		List<Uri> loads = new ArrayList<>();
		// Added before launch so even the first load is recorded; Volley calls it for failed
		// requests as well, which is why the refresh that gets "not json" still counts as a load.
		queue.addRequestFinishedListener(r -> {
			if (r.getUrl().contains("/commentary_5001"))
				loads.add(Uri.parse(r.getUrl()));
		});
		// The server's clock is a day ahead: its first answer is only Server-CurTimestamp.
		long shift = 24 * 3600 * 1000L;
		// Shifted before the screen launches, so the very first request already meets the server's
		// later clock.
		server.shiftClock(shift);
		CommentaryActivity screen = launch(intent);
		ListView list = (ListView) screen.findViewById(R.id.comm_details_list);
		// Waiting for seven rows also waits for both loads: the first, with synced=0, gets only
		// the server timestamp, and the second, with synced=1, brings the commentary.
		waitFor(() -> list.getAdapter().getCount() == 7);
		assertEquals(2, loads.size());
		assertEquals("0", loads.get(0).getQueryParameter("synced"));
		assertEquals("1", loads.get(1).getQueryParameter("synced"));
		// The retried ts must lie within a minute of local time plus the shift; for example, local
		// 1,000,000 ms expects a ts near 87,400,000 ms.
		long retryTs = Long.parseLong(loads.get(1).getQueryParameter("ts"));
		assertTrue("retried with the server time", Math.abs(retryTs - System.currentTimeMillis() - shift) < 60000);

		// Row 0 is the header view with status, score and player blocks; ball rows follow from row
		// 1.
		View header = list.getAdapter().getView(0, null, list);
		assertEquals("INDIA NEED 32 RUNS FROM 18 BALLS", text(header, R.id.match_status));
		assertEquals("IND 145/3 (CRR: 8.53)", text(header, R.id.team_1_score_header));
		assertEquals("Virat Kohli", text(header.findViewById(R.id.comm_batsmen1_info), R.id.player_name));
		assertEquals("Adam Zampa", text(header.findViewById(R.id.comm_bowler2_info), R.id.player_name));
		// Cummins: 2 wides, 1 no-ball, each in its own column.
		assertEquals("2", text(header.findViewById(R.id.comm_bowler1_info), R.id.player_wide));
		assertEquals("1", text(header.findViewById(R.id.comm_bowler1_info), R.id.player_noball));
		View ball = list.getAdapter().getView(1, null, list);
		assertEquals("17.0", text(ball, R.id.comm_row_ball_no));
		assertEquals("Cummins to Pant, 1 run, worked off the pads to deep square leg", text(ball, R.id.comm_row_txt));

		// A manual refresh reloads at once and keeps the refresh a minute later; a failed refresh
		// does not end the chain either.
		shadowOf(screen).clickMenuItem(R.id.action_refresh);
		// The menu refresh loads without any clock advance, so the third load comes from the click
		// alone.
		waitFor(() -> loads.size() == 3);
		server.replace("commentary_5001", "not json");
		// The bad body is served only after the manual load, so it reaches the timed load a minute
		// later; a fourth load shows the timed chain survived the manual refresh.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		waitFor(() -> loads.size() == 4);

		// Not ended: a refresh a minute later, still synced; it brings the ended match.
		String live = new String(Files.readAllBytes(Paths.get("stubs/server/data/commentary_5001")), "UTF-8");
		// Builds an ended version of the same feed by replacing the status and the empty result
		// strings.
		server.replace("commentary_5001", live.replace("\"Play in Progress\"", "\"Match Ended\"")
				.replace("\"result\":\"\"", "\"result\":\"Australia won by 31 runs\""));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		waitFor(() -> loads.size() == 5);
		// The fifth load is still synced=1, so the server time from the first exchange is kept
		// across refreshes.
		assertEquals("1", loads.get(4).getQueryParameter("synced"));
		View ended = list.getAdapter().getView(0, null, list);
		assertEquals("Australia won by 31 runs", text(ended, R.id.match_status));

		// Ended: no refresh any more.
		server.replace("commentary_5001", live);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(!commentaryPending(queue) && loads.size() == 5);
	}
}
