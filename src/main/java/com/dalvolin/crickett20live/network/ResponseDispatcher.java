package com.dalvolin.crickett20live.network;

import com.a.a.o;
import com.dalvolin.crickett20live.feed.TimedResponse;

public class ResponseDispatcher implements o.b<ContentParser> {

	private DataCallback listener = null;

	public ResponseDispatcher(DataCallback aListener) {
		listener = aListener;
	}

	@Override
	public void a(ContentParser result) {

		// Only a TimedResponse with a server timestamp above 0 goes to onMatchResult. Zero,
		// negative and all other results go to a(). listener must be non-null.
		if (result instanceof TimedResponse) {
			if (((TimedResponse) result).getServerTimestamp() > 0) {
				listener.onMatchResult((TimedResponse) result);
			} else {
				listener.a(result);
			}
		} else {
			listener.a(result);
		}
	}
}
