package com.dalvolin.crickett20live.network;

import com.android.volley.Response;
import com.dalvolin.crickett20live.feed.TimedResponse;

public class ResponseDispatcher implements Response.Listener<ContentParser> {

	private DataCallback listener = null;

	public ResponseDispatcher(DataCallback aListener) {
		listener = aListener;
	}

	@Override
	public void onResponse(ContentParser result) {

		// Only a TimedResponse with a server timestamp above 0 goes to onMatchResult. Zero,
		// negative and all other results go to onResponse(). listener must be non-null.
		if (result instanceof TimedResponse) {
			if (((TimedResponse) result).getServerTimestamp() > 0) {
				listener.onMatchResult((TimedResponse) result);
			} else {
				listener.onResponse(result);
			}
		} else {
			listener.onResponse(result);
		}
	}
}
