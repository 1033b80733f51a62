package com.dalvolin.crickett20live.network;

import com.android.volley.Response;
import com.dalvolin.crickett20live.feed.TimedResponse;

/**
 * ResponseDispatcher calls onMatchResult for timestamped TimedResponse results and the inherited
 * onResponse() for everything else.
 */
public interface DataCallback extends Response.Listener<ContentParser> {

	public void onMatchResult(TimedResponse response);
}
