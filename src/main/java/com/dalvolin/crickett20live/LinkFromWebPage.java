package com.dalvolin.crickett20live;

import com.android.volley.Response;
import com.dalvolin.crickett20live.feed.BattingEntry;
import com.dalvolin.crickett20live.feed.LinkScraper;
import com.dalvolin.crickett20live.network.ContentParser;
import com.dalvolin.crickett20live.network.DataRequester;

/**
 * Reads the web page of the first link of "data" and opens the stream link found in it. The
 * link's resolved URL is the page's address, and the link itself is the text that precedes the
 * stream address in the page.
 */
public class LinkFromWebPage extends LinkLookupActivity implements Response.Listener<ContentParser> {

	@Override
	protected void requestStream(BattingEntry first) {
		DataRequester.sendRequestWithParser(first.getResolvedUrl(), new LinkScraper(null, "", first.getLink(), null, null), this, this, null);
	}

	@Override
	public void onResponse(ContentParser response) {
		openStream(((LinkScraper) response).getLink());
	}
}
