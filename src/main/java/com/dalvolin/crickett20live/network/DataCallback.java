package com.dalvolin.crickett20live.network;

import com.a.a.o;
import com.dalvolin.crickett20live.feed.TimedResponse;

/**
 * ResponseDispatcher calls onMatchResult for timestamped TimedResponse results and the inherited
 * a() for everything else.
 */
public interface DataCallback extends o.b<ContentParser> {

	public void onMatchResult(TimedResponse response);
}
