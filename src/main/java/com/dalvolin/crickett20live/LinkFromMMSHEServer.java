package com.dalvolin.crickett20live;

import com.android.volley.Response;
import com.dalvolin.crickett20live.feed.BattingEntry;
import com.dalvolin.crickett20live.feed.ChannelUrlParser;
import com.dalvolin.crickett20live.network.DataRequester;

/**
 * Asks an MMSHE server for the stream of the first link of "data" and opens what it names. The
 * link is "mmshe" followed by the form body to post; its resolved URL is the server's address.
 */
public class LinkFromMMSHEServer extends LinkLookupActivity implements Response.Listener<String> {

	@Override
	protected void requestStream(BattingEntry first) {
		DataRequester.sendStringRequest(first.getResolvedUrl(), first.getLink().substring(5), this, this);
	}

	@Override
	public void onResponse(String response) {
		ChannelUrlParser parser = new ChannelUrlParser();
		parser.parse(response);
		openStream(parser.url);
	}
}
