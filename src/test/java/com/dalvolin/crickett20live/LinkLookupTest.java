/*
 * Checks the stream look-up screens that the TV list opens, and the player they lead to. Starting
 * from TvListTest's list of twelve rows, rows 3 and 5 are opened through clickViaServerAd and row
 * 4 directly. Each successful look-up starts a CricPlayerActivity Intent whose data_url is the
 * stream found. A second test serves changed or empty look-up data. It then checks the error
 * message, that a retry looks up again and that the error panel hides once the retry succeeds.
 * FeedTestBase restores the served data after each test.
 */
package com.dalvolin.crickett20live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

public class LinkLookupTest extends FeedTestBase {
	/**
	 * Expected stream addresses: RTMP for the look-up of row 3, HLS for rows 4 and 5.
	 */
	private static final String RTMP = "rtmp://streams.crickett20.test/live/ind-aus";
	private static final String HLS = "http://streams.crickett20.test/live/ind-aus.m3u8";

	/** Starts the look-up screen and gives the player Intent it starts once the feed answered. */
	private static Intent playerFrom(Intent lookUp) {
		Activity screen = launch(lookUp);
		Intent[] next = new Intent[1];
		// nextStarted takes the started Intent off the queue, so it is kept in a one-element array
		// the lambda can write; the loop spins until the feed's answer has started the player.
		waitFor(() -> (next[0] = nextStarted(screen)) != null);
		assertEquals(CricPlayerActivity.class.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	/** Starts the look-up screen and gives the message it shows when the look-up fails. */
	private static String errorOf(Activity screen) {
		View error = screen.findViewById(R.id.ll_lookup_error);
		waitFor(() -> error.getVisibility() == View.VISIBLE);
		// When the error shows, the loading indicator must already be gone, never both at once.
		assertEquals(View.GONE, screen.findViewById(R.id.initial_loading_indicator).getVisibility());
		return ((TextView) screen.findViewById(R.id.txt_lookup_msg)).getText().toString();
	}

	private static String data(String name) throws Exception {
		return new String(Files.readAllBytes(Paths.get("stubs/server/data", name)), "UTF-8");
	}

	@Test
	public void lookUpsStartThePlayerWithTheStreamFound() {
		LiveVideoListActivity tv = TvListTest.openTvList();
		ListView list = TvListTest.list(tv, R.id.list_view, 12);

		Intent rtmp = playerFrom(TvListTest.clickViaServerAd(tv, list, 3));
		assertEquals(RTMP, rtmp.getStringExtra("data_url"));
		assertEquals("India v Australia - Server 1 - Server 1", rtmp.getStringExtra("name"));
		Intent mmshe = playerFrom(nextStartedAfterClick(tv, list, 4));
		assertEquals(HLS, mmshe.getStringExtra("data_url"));
		assertEquals(HLS, playerFrom(TvListTest.clickViaServerAd(tv, list, 5)).getStringExtra("data_url"));

		// The rtmp stream is read through RtmpDataSource, not the VideoView; the stand-in client
		// ends the stream at once, so the player says so and closes.
		CricPlayerActivity player = launch(rtmp);
		// The rtmp stream ends at once, so the player shows a toast and finishes, and the
		// VideoView is never given a URI.
		waitFor(player::isFinishing);
		assertEquals("Could not play this stream", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());

		// Any other address plays in the VideoView.
		CricPlayerActivity video = launch(mmshe);
		// A non-rtmp address is set on the VideoView directly, and the player stays open.
		assertEquals(HLS, shadowOf((VideoView) video.findViewById(R.id.video_view)).getVideoURIString());
		assertFalse(video.isFinishing());
	}

	private static Intent nextStartedAfterClick(LiveVideoListActivity tv, ListView list, int position) {
		TvListTest.click(list, position);
		return nextStarted(tv);
	}

	@Test
	public void failedOrEmptyLookUpShowsMessageAndRetry() throws Exception {
		// Renaming the server key in livetv points row 3 at a look-up name the feed does not
		// serve, so that look-up fails.
		server.replace("livetv", data("livetv").replace("rtmpserver_indaus", "rtmpserver_moved"));
		// A page with no player in it and an empty answer both count as no stream, shown as "No
		// stream found" rather than the failure text.
		server.replace("webpage_indaus", "<html><body>No player today</body></html>");
		server.replace("mmsheserver_indaus", "");
		LiveVideoListActivity tv = TvListTest.openTvList();
		ListView list = TvListTest.list(tv, R.id.list_view, 12);

		// No such server address: the error and a retry, which looks up again.
		Activity rtmpServer = launch(TvListTest.clickViaServerAd(tv, list, 3));
		assertEquals("Could not get the stream", errorOf(rtmpServer));
		// Serving the old data under the new name lets the retry succeed; child 1 of the error
		// layout is the retry button.
		server.replace("rtmpserver_moved", data("rtmpserver_indaus"));
		((ViewGroup) rtmpServer.findViewById(R.id.ll_lookup_error)).getChildAt(1).performClick();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextStarted(rtmpServer)) != null);
		assertEquals(RTMP, next[0].getStringExtra("data_url"));
		// A successful retry hides the error panel again as the player starts.
		assertEquals(View.GONE, rtmpServer.findViewById(R.id.ll_lookup_error).getVisibility());

		assertEquals("No stream found", errorOf(launch(TvListTest.clickViaServerAd(tv, list, 5))));
		assertEquals("No stream found", errorOf(launch(nextStartedAfterClick(tv, list, 4))));
	}
}
