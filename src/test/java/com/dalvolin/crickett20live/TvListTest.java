/*
 * Tests the live TV list screen, LiveVideoListActivity, reached as a user reaches it: openTvList
 * loads the config, opens the main screen and clicks its TV menu item. The static helpers wait for
 * a list to fill, tap rows, follow a row through the server ad screen and read a row's title. The
 * tests cover a list cached until the feed's stored version changes, the screen each kind of row
 * opens, the internal player when the feed lists no players, and the no-data panel whose tap
 * reloads.
 */
package com.dalvolin.crickett20live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvolin.crickett20live.feed.MatchSummary;
import com.dalvolin.crickett20live.update.UpdatePrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class TvListTest extends FeedTestBase {
	/** Loads the config, opens the main screen and takes its TV menu item, as a user does. */
	static LiveVideoListActivity openTvList() {
		ConfigLoaderActivity loader = Robolectric.buildActivity(ConfigLoaderActivity.class).setup().get();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextStarted(loader)) != null);
		CricketMatchMainActivity main = launch(next[0]);
		shadowOf(main).clickMenuItem(R.id.action_tv);
		return launch(nextStarted(main));
	}

	static ListView list(Activity activity, int id, int rows) {
		ListView list = (ListView) activity.findViewById(id);
		// Waits for an adapter holding exactly rows entries, so callers read positions of a
		// finished load rather than an empty or partial one.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}

	/** Taps a row of the list, scrolled into view so that the row is on screen. */
	static void click(ListView list, int position) {
		list.setSelection(position);
		// Idling the main looper lets the list lay out after setSelection, so the row has a child
		// view to pass to the click.
		shadowOf(Looper.getMainLooper()).idle();
		// Children are indexed from the first visible row: position 8 with row 5 first on screen
		// is child 3.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** Taps a row of the TV list that leads through RtmpServerAdActivity and taps its link. */
	static Intent clickViaServerAd(LiveVideoListActivity tv, ListView list, int position) {
		click(list, position);
		Intent ad = nextStarted(tv);
		assertEquals(RtmpServerAdActivity.class.getName(), ad.getComponent().getClassName());
		RtmpServerAdActivity screen = launch(ad);
		// The ad screen's link list must hold 3 rows; tapping its first starts the row's real
		// target, which is returned.
		click(list(screen, R.id.live_tv_links_list, 3), 0);
		return nextStarted(screen);
	}

	static String title(ListView list, int position) {
		MatchSummary match = (MatchSummary) list.getItemAtPosition(position);
		return match.getRawTitle();
	}

	@Test
	public void listIsCachedUntilTheVersionChanges() {
		LiveVideoListActivity tv = openTvList();
		// Twelve rows, with a "Rate the app" row last at position 11.
		ListView list = list(tv, R.id.list_view, 12);
		assertEquals("India v Australia - HD", title(list, 0));
		assertEquals("Rate the app", title(list, 11));

		// The check ends by storing the feed's version, after the list is shown.
		waitFor(() -> UpdatePrefs.getPref(tv, "CRICKET_TV") != null);
		// Same version: the cached list is shown and the changed feed is not fetched.
		server.replace("livetv", "{\"d\": [{\"m\": \"New feed\", \"u\": \"http://streams.crickett20.test/new.m3u8\"}]}");
		// Relaunching with the same intent gives a fresh screen, which reads the version stored by
		// the first check.
		LiveVideoListActivity again = launch(tv.getIntent());
		View indicator = again.findViewById(R.id.refresh_indicator);
		// The hidden refresh indicator shows the check has ended, so the list asserted next is the
		// final one and not one about to be replaced.
		waitFor(() -> indicator.getVisibility() == View.GONE);
		ListView cached = list(again, R.id.list_view, 12);
		assertEquals("India v Australia - HD", title(cached, 0));

		// A new version: the feed is fetched again.
		server.replace("livetvversion", "2");
		// Version 2 differs from the stored 1, so the replaced feed with its one entry is fetched
		// and shown.
		LiveVideoListActivity updated = launch(tv.getIntent());
		assertEquals("New feed", title(list(updated, R.id.list_view, 1), 0));
	}

	@Test
	public void eachKindOfClickReachesItsScreen() {
		LiveVideoListActivity tv = openTvList();
		ListView list = list(tv, R.id.list_view, 12);

		click(list, 0);
		Intent player = nextStarted(tv);
		assertEquals(CricPlayerActivity.class.getName(), player.getComponent().getClassName());
		assertEquals("rtmp://streams.crickett20.test/live/ind-aus", player.getStringExtra("data_url"));
		// The player's name is the row title with " - HD" appended once more.
		assertEquals("India v Australia - HD - HD", player.getStringExtra("name"));

		click(list, 2);
		Intent several = nextStarted(tv);
		assertEquals(MediaIntermediateScreen.class.getName(), several.getComponent().getClassName());
		// A row with two streams opens an intermediate screen carrying both.
		assertEquals(2, ((MatchSummary) several.getSerializableExtra("data")).getItems().size());

		// Rows 3 and 5 pass through the server ad screen first; row 4 opens its screen directly.
		Intent rtmpServer = clickViaServerAd(tv, list, 3);
		assertEquals(LinkFromRtmpServer.class.getName(), rtmpServer.getComponent().getClassName());
		assertEquals("India v Australia - Server 1", ((MatchSummary) rtmpServer.getSerializableExtra("data")).getRawTitle());

		click(list, 4);
		Intent mmshe = nextStarted(tv);
		assertEquals(LinkFromMMSHEServer.class.getName(), mmshe.getComponent().getClassName());
		assertEquals("India v Australia - Server 2", ((MatchSummary) mmshe.getSerializableExtra("data")).getRawTitle());

		Intent webPage = clickViaServerAd(tv, list, 5);
		assertEquals(LinkFromWebPage.class.getName(), webPage.getComponent().getClassName());
		assertEquals("India v Australia - Web", ((MatchSummary) webPage.getSerializableExtra("data")).getRawTitle());

		// A match that only announces its start shows that and opens nothing.
		click(list, 6);
		assertEquals("Starts 14 June, 14:00 GMT", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(tv));

		click(list, 7);
		Intent browser = nextStarted(tv);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.crickett20.test/live", browser.getDataString());

		// A browser link that needs an app not installed offers that app instead.
		click(list, 8);
		assertNull(nextStarted(tv));
		ShadowAlertDialog install = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Cricket Viewer", install.getTitle().toString());
		assertEquals("Install Cricket Viewer to open this link.", install.getMessage().toString());
	}

	@Test
	public void withNoPlayerALinkOpensTheInternalPlayer() throws Exception {
		String feed = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data/livetv")), "UTF-8");
		// The regex empties the feed's playerjson array, so row 1 has no player to offer and plays
		// its m3u8 address in CricPlayerActivity.
		server.replace("livetv", feed.replaceFirst("\"playerjson\": \\[[^\\]]*\\]", "\"playerjson\": []"));
		LiveVideoListActivity tv = openTvList();
		click(list(tv, R.id.list_view, 12), 1);
		Intent player = nextStarted(tv);
		assertEquals(CricPlayerActivity.class.getName(), player.getComponent().getClassName());
		assertEquals("http://streams.crickett20.test/live/ind-aus.m3u8", player.getStringExtra("data_url"));
	}

	@Test
	public void failedLoadShowsNoDataAndATapReloads() throws Exception {
		// An empty body makes the load fail, which shows the no-data panel.
		server.replace("livetv", "");
		LiveVideoListActivity tv = openTvList();
		View panel = tv.findViewById(R.id.ll_no_network_main);
		waitFor(() -> panel.getVisibility() == View.VISIBLE);
		assertEquals("NO DATA PRESENT", ((TextView) tv.findViewById(R.id.txt_nonetwork_msg)).getText().toString());

		server.replace("livetv", new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data/livetv")), "UTF-8"));
		// The real feed is back in place before the tap, so the reload fills all 12 rows and hides
		// the panel.
		tv.findViewById(R.id.ll_no_network_refresh_layout).performClick();
		list(tv, R.id.list_view, 12);
		assertEquals(View.GONE, panel.getVisibility());
	}
}
