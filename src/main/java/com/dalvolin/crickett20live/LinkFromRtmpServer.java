package com.dalvolin.crickett20live;

import com.android.volley.Response;
import com.dalvolin.crickett20live.feed.BattingEntry;
import com.dalvolin.crickett20live.feed.ChannelUrlParser;
import com.dalvolin.crickett20live.network.ContentParser;
import com.dalvolin.crickett20live.network.DataRequester;

/**
 * Asks an RTMP server for the stream of the first link of "data" and opens what it names. The
 * link's resolved URL is "mmsc" followed by the address of the server's channel list.
 */
public class LinkFromRtmpServer extends LinkLookupActivity implements Response.Listener<ContentParser> {

	@Override
	protected void requestStream(BattingEntry first) {
		DataRequester.sendRequestWithParser(first.getResolvedUrl().substring(4), new ChannelUrlParser(), this, this, null);
	}

	@Override
	public void onResponse(ContentParser response) {
		openStream(((ChannelUrlParser) response).url);
	}
}
