package com.dalvolin.crickett20live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalvolin.crickett20live.feed.ChannelUrlParser;
import com.dalvolin.crickett20live.feed.ContentParser;
import com.dalvolin.crickett20live.feed.LinkScraper;
import com.dalvolin.crickett20live.update.LoadRequest;
import com.dalvolin.crickett20live.update.UpdateChecker;
import com.dalvolin.crickett20live.update.UpdateConfig;
import com.dalvolin.crickett20live.update.UpdateInfo;
import com.dalvolin.crickett20live.update.UpdatePrefs;
import com.dalvolin.crickett20live.update.UpdateResultListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class TvRulesTest extends FeedTestBase {
	private static final String FEED = "http://feeds.crickett20.test/";

	/** Runs one check on this thread and gives what it reported, in order. */
	private static List<String> check(String tag, String data, String meta) {
		List<String> reports = new ArrayList<String>();
		Context context = RuntimeEnvironment.getApplication();
		new UpdateChecker(context, new LoadRequest(tag, FEED + data, FEED + meta), new ContentParser(null, context),
				new UpdateResultListener() {
					@Override
					public void onResult(UpdateInfo info, int code, UpdateConfig config) {
						reports.add("code " + code);
					}

					@Override
					public void onResult(UpdateConfig config, boolean fromCache) {
						reports.add((fromCache ? "cache " : "fetched ") + ((ContentParser) config).getEntries().size());
					}
				}).run();
		return reports;
	}

	@Test
	public void updateCheckerReportsEachOutcome() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(List.of("fetched 12"), check("TV", "livetv", "livetvversion"));
		assertEquals("1", UpdatePrefs.getPref(context, "TV"));
		// Same version: only the cached copy, then code 5.
		assertEquals(List.of("cache 12", "code 5"), check("TV", "livetv", "livetvversion"));
		// The version cannot be read: code 1, the cached copy stays.
		assertEquals(List.of("cache 12", "code 1"), check("TV", "livetv", "noversion"));
		// A new version is fetched and kept.
		server.replace("livetv", "{\"d\": []}");
		server.replace("livetvversion", "2");
		assertEquals(List.of("cache 12", "fetched 0"), check("TV", "livetv", "livetvversion"));
		assertEquals("2", UpdatePrefs.getPref(context, "TV"));

		// A body the parser rejects: code 3, and no version is stored.
		server.replace("brokentv", "<html>");
		assertEquals(List.of("code 3"), check("BROKEN", "brokentv", "livetvversion"));
		assertNull(UpdatePrefs.getPref(context, "BROKEN"));
		// A failed fetch (no such feed, or an empty answer): code 2.
		assertEquals(List.of("code 2"), check("MISSING", "notv", "livetvversion"));
		server.replace("emptytv", "");
		assertEquals(List.of("code 2"), check("EMPTY", "emptytv", "livetvversion"));
	}

	@Test
	public void parsersOnBadOrEmptyInput() throws Exception {
		ContentParser feed = new ContentParser(null, RuntimeEnvironment.getApplication());
		assertTrue(feed.isValid("{\"d\": [{\"m\": \"A\", \"u\": \"http://a\"}]}"));
		assertEquals(1, feed.getEntries().size());
		// Not JSON, or "d" not a list: rejected, and no entry of the earlier feed is kept.
		assertFalse(feed.isValid("<html>"));
		assertEquals(0, feed.getEntries().size());
		assertFalse(feed.isValid("{\"d\": 5}"));
		// A broken entry drops only itself; an entry of no known kind is skipped.
		assertTrue(feed.isValid("{\"d\": [5, {\"m\": \"A\"}, {\"m9\": \"B\", \"u9\": \"http://b\"}, {\"x\": 1}]}"));
		assertEquals(1, feed.getEntries().size());
		assertEquals("B", feed.getEntries().get(0).getRawTitle());
		assertNull(feed.getAdItems());
		// Stream addresses resolve against the "lb" root unless they are absolute already.
		feed.isValid("{\"lb\": {\"u\": \"http://root/\"}, \"d\": [{\"m\": \"A\", \"u\": \"a,b\", \"l\": \"s/a, https://x/b\"}]}");
		assertEquals("http://root/s/a", feed.getEntries().get(0).getItems().get(0).getResolvedUrl());
		assertEquals("https://x/b", feed.getEntries().get(0).getItems().get(1).getResolvedUrl());

		ChannelUrlParser channels = new ChannelUrlParser();
		channels.parse("{\"channelsList\": []}");
		assertNull(channels.url);
		channels.parse("{\"channelsList\": [{\"fmsUrl\": \"\"}, {\"name\": \"a\"}, {\"fmsUrl\": \"rtmp://b\"}]}");
		assertEquals("rtmp://b", channels.url);
		channels = new ChannelUrlParser();
		channels.parse("{\"channelsList\": broken");
		assertNull(channels.url);
		channels.parse("url=http://a?x=1");
		assertEquals("http://a?x=1", channels.url);

		LinkScraper page = new LinkScraper(null, "", "mmsfile: '", null, null);
		page.parse("<html>no player</html>");
		assertNull(page.getLink());
		// A marker whose value has no closing quote finds nothing either.
		page.parse("mmsfile: 'http://a");
		assertNull(page.getLink());
		page.parse("x = {mmsfile: 'http://a', t: \"b\"}");
		assertEquals("http://a", page.getLink());
		// Double-quoted values with no apostrophe after them: the link and the second URL.
		page = new LinkScraper(null, "", "file: \"", ".m3u8", null);
		page.parse("file: \"http://a\"; src=\"http://b/live.m3u8\"");
		assertEquals("http://a", page.getLink());
		assertEquals("http://b/live.m3u8", page.getUrl());
	}
}
